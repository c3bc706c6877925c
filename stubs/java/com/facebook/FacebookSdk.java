// Stand-in for the Facebook SDK's entry point: there is nothing to set up here.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
	public static void sdkInitialize(Context context) {
	}

	public static void setIsDebugEnabled(boolean enabled) {
	}
}
