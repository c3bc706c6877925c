/*
 * Game activity that, once the engine's own onCreate has run, hands itself and its GL view to the
 * Facebook, AdMob, Analytics, AdColony and Play Games bridges. It then routes lifecycle events to
 * them: start and stop go to the Play Games helper, pause and resume go to AdMob, and activity
 * results go to Play Games and then to Facebook. The banner and the interstitial are set up with
 * the unit IDs below.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import com.google.utils.GPGSHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: starts the engine, then sets up every bridge and forwards the lifecycle to
 * them.
 */
public class AppActivity extends Cocos2dxActivity {
	/**
	 * Package-private so that tests in this package can match the logged interstitial unit and
	 * tracker ID against these constants.
	 */
	static final String BANNER_ID = "ca-app-pub-3940256099942544/6300978111";
	static final String INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";
	static final String TRACKER_ID = "UA-00000000-1";

	private GPGSHelper gpgsHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GLSurfaceView glView = getGLSurfaceView();
		FacebookNative.getInstance().onCreate(this, glView);
		GoogleAdmodNative admob = GoogleAdmodNative.getInstance();
		admob.initAdmob(this, glView);
		admob.initAdsBanner(BANNER_ID, GoogleAdmodNative.GOOGLE_ADS_BANNER);
		admob.initInterstitialAds(INTERSTITIAL_ID);
		GoogleAnalyticsNative.getInstance().init(this, TRACKER_ID);
		AdcolonyAndroid.SetInstance(this);
		// Android calls onCreate before onStart and onStop, so the helper always exists by the
		// time they use it.
		gpgsHelper = new GPGSHelper(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		gpgsHelper.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		gpgsHelper.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		GoogleAdmodNative.getInstance().onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GoogleAdmodNative.getInstance().onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both receive every result; in the tests, Play Games' screens use request codes 9001 and
		// 1610, and the Facebook login uses its own code.
		gpgsHelper.onActivityResult(requestCode, resultCode, data);
		FacebookNative.getInstance().onActivityResult(requestCode, resultCode, data);
	}
}
