/*
 * Plays AdColony rewarded video ads and hands the outcome to the game through static fields.
 * SetInstance must run before loadVideo, because loadVideo posts its work to that activity's UI
 * thread. loadVideo shows an ad and installs a reward listener that sets is_loader and c_Amount.
 * The game then polls checkloadvideo, which reports each success once, and reads returnAmount. The
 * Activity lifecycle methods pause and resume the AdColony session.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;

public class AdcolonyAndroid extends Activity {
	
	private static AppActivity instance = null;
	/**
	 * Set by the reward listener on success and cleared by checkloadvideo, so each successful
	 * reward is reported once.
	 */
	private static boolean is_loader = false;
	static Context context = null;
	/**
	 * A failed reward leaves the value from the last success in place, so returnAmount can report
	 * an earlier amount.
	 */
	public static int c_Amount = 0;
	private static AdColonyV4VCListener listener = null;
	
	public static void SetInstance(AppActivity _activity) {
		instance = _activity;
		context = instance;
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	
	/**
	 * Each call replaces the reward listener.
	 */
	public static void loadVideo(){
		
		instance.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
						final AdColonyV4VCAd ad = new AdColonyV4VCAd();
						ad.show();
						// The previous listener is removed before a new one is added, so repeated
						// loadVideo calls leave only one listener registered.
						AdColony.removeV4VCListener(listener);
						listener = new AdColonyV4VCListener() {
								@Override
								public void onAdColonyV4VCReward(AdColonyV4VCReward reward)  {
									if(reward.success()) {
										is_loader = true;
										c_Amount = reward.amount();
									}
									else{
										is_loader = false;
									}
							}
						};
						AdColony.addV4VCListener(listener);
			}
		});
		
	}
	
	
	
	public static int returnAmount(){
		return c_Amount;
	}
	
	
	/**
	 * After a reward succeeds, the first call returns true and clears the flag, and the next call
	 * returns false.
	 */
	public static boolean checkloadvideo(){
		boolean flag = false;
		if(is_loader){
			is_loader = false;
			flag = true;
		}
		
		return flag;
	}
	
	@Override
	public void onPause() {
	    super.onPause(); // Always call the superclass method first

	    AdColony.pause();
	}
	
	@Override
	public void onResume() {
	    super.onResume(); // Always call the superclass method first

	    // Resume the AdColony session
	    AdColony.resume(this);
	}
}
