// Stand-in for the Facebook SDK's callback manager: it hands the login screen's result to the login callback.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Date;

public class CallbackManager {
	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}

	/** Set by LoginManager.registerCallback. */
	public FacebookCallback<LoginResult> loginCallback;

	/**
	 * A RESULT_OK from the login screen carries the extras "user_id" and "expires_in" (seconds) of the
	 * token it grants.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != LoginManager.REQUEST_CODE) {
			return false;
		}
		if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("user_id")) {
			AccessToken accessToken = new AccessToken(data.getStringExtra("user_id"),
					new Date(System.currentTimeMillis() + 1000 * data.getLongExtra("expires_in", 0)));
			AccessToken.setCurrentAccessToken(accessToken);
			loginCallback.onSuccess(new LoginResult(accessToken));
		} else if (resultCode == Activity.RESULT_CANCELED) {
			loginCallback.onCancel();
		} else {
			loginCallback.onError(new FacebookException("login failed: result " + resultCode));
		}
		return true;
	}
}
