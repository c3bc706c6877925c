/*
 * Sends Google Analytics events through a lazily created singleton. init must run before
 * sendTrackerEvent: it creates a tracker for the given ID, with automatic activity tracking and
 * advertising-ID collection turned on. sendTrackerEvent then sends events through that tracker.
 */
package org.cocos2dx.cpp;

import android.app.Activity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GoogleAnalyticsNative {

	private static GoogleAnalyticsNative instance = null;
	
	private GoogleAnalytics mAnalytics = null;
	private Tracker mTracker = null;
	private Activity mActivity = null;
	
	public static GoogleAnalyticsNative getInstance() {
		if (instance == null) {
			instance = new GoogleAnalyticsNative();
		}
		return instance;
	}
	
	private GoogleAnalyticsNative() {
		
	}
	
	public void init(Activity activity, String trackerID) {
		mActivity = activity;
		mAnalytics = GoogleAnalytics.getInstance(mActivity);
		mTracker = mAnalytics.newTracker(trackerID);
		mTracker.enableAutoActivityTracking(true);
		mTracker.enableAdvertisingIdCollection(true);
	}
	
	/**
	 * The screen name stays set on the tracker, so later hits also carry it. One event is then
	 * sent with the given category, action and label.
	 */
	public void sendTrackerEvent(String category, String action, String label, String screenName) {
	     
		mTracker.setScreenName(screenName);
	    // Send Tracker data to Google Analytics server.
	    mTracker.send(new HitBuilders.EventBuilder()
	                         .setCategory(category)
	                         .setAction(action)
	                         .setLabel(label)
	                         .build());
	    
	}
}
