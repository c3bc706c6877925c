// Stand-in for an AdColony rewarded video: showing it hands the watched video's reward to every listener.
package com.jirbo.adcolony;

import android.os.Handler;
import android.os.Looper;

public class AdColonyV4VCAd {
	/** The reward that watching the video earns; only a test's own call sets it. Unset, the video is not finished. */
	public static AdColonyV4VCReward watchedReward = null;

	public void show() {
		AdColonyV4VCReward reward = watchedReward != null ? watchedReward : new AdColonyV4VCReward(false, 0);
		new Handler(Looper.getMainLooper()).post(() -> {
			for (AdColonyV4VCListener listener : AdColony.listeners) {
				listener.onAdColonyV4VCReward(reward);
			}
		});
	}
}
