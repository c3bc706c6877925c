// Stand-in for the AdColony SDK: it keeps the reward listeners; no ad network is reached.
package com.jirbo.adcolony;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AdColony {
	static final List<AdColonyV4VCListener> listeners = new ArrayList<>();

	public static void addV4VCListener(AdColonyV4VCListener listener) {
		listeners.add(listener);
	}

	public static void removeV4VCListener(AdColonyV4VCListener listener) {
		listeners.remove(listener);
	}

	public static void pause() {
	}

	public static void resume(Activity activity) {
	}
}
