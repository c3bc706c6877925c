package com.google.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Bridges Google Play Games sign-in and achievements to the native game; the host activity must
 * forward onStart, onStop and onActivityResult here.
 */
public class GPGSHelper implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {
	/**
	 * Static so the JNI entry points can reach it; each new helper replaces it, and it stays null
	 * until the first helper is constructed.
	 */
	private static Handler mHandler;
	// Request code to use when launching the resolution activity
	private static final int RC_SIGN_IN = 9001;
	private static final int GPGS_HELPER_UNLOCK_ACHIVEMENT = 1;
	private static final int GPGS_HELPER_SHOW_ACHIMENT = 2;
	private static final int REQUEST_ACHIEVEMENTS = 1610;

	private Cocos2dxActivity mActivity;
	private static final String TAG = "GooglePlayServicesHelper";

	private GoogleApiClient mGoogleApiClient;
	// Flag to track whether the sign-in process has started to resolve a
	// connection error.
	private boolean mResolvingConnectionFailure = false;

	// Flag to track whether the sign-in button has been clicked
	private boolean mSignInClicked = false;

	// Automatically start the sign-in flow when the Activity starts
	private boolean mAutoStartSignInFlow = true;

	@SuppressLint("HandlerLeak")
	public GPGSHelper(Cocos2dxActivity activity) {
		mActivity = activity;
		buildGoogleApiClient();
		// A no-argument Handler binds to the constructing thread's looper, so unlocks and the
		// achievements screen run on that thread, not the caller's.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case GPGS_HELPER_UNLOCK_ACHIVEMENT:

					// The id arrives as a decimal string, e.g. 25 becomes "25" and is parsed back
					// to 25.
					int achivementID = Integer.parseInt((String) msg.obj);
					unlockAchivement(achivementID);
					break;
				case GPGS_HELPER_SHOW_ACHIMENT:

					showAchiement();
					break;
				}
				super.handleMessage(msg);
			}

		};
	}

	public void unlockAchivement(int achivementID) {
		// When not connected this only starts a connection; the achievement is not unlocked by
		// this call.
		if (!mGoogleApiClient.isConnected()) {
			mGoogleApiClient.connect();
		} else {
			Log.e(TAG, "achivement first");
			String gameID = null;
			// Only these five values map to an achievement; any other value is logged and ignored.
			switch (achivementID) {
			case 15:
				gameID = "ACHIEVEMENT_ID_1";
				Log.e(TAG, "achivement 1");
				break;
			case 25:
				gameID = "ACHIEVEMENT_ID_2";
				Log.e(TAG, "achivement 2");
				break;
			case 35:
				gameID = "ACHIEVEMENT_ID_3";
				Log.e(TAG, "achivement 3");
				break;
			case 40:
				gameID = "ACHIEVEMENT_ID_4";
				Log.e(TAG, "achivement 4");
				break;
			case 45:
				gameID = "ACHIEVEMENT_ID_5";
				Log.e(TAG, "achivement 5");
				break;

			default:
				Log.e(TAG, "achivement " + achivementID);
				break;
			}
			if (gameID != null) {
				Games.Achievements.unlock(mGoogleApiClient, gameID);
			}
		}
	}

	public void showAchiement() {
		if (!mGoogleApiClient.isConnected()) {
			mGoogleApiClient.connect();
		} else {
			mActivity.startActivityForResult(
					Games.Achievements.getAchievementsIntent(mGoogleApiClient),
					REQUEST_ACHIEVEMENTS);
		}
	}

	public void onResume() {
	}

	public void onPause() {

	}

	public void onStart() {
		mGoogleApiClient.connect();
	}

	public void onStop() {
		mGoogleApiClient.disconnect();
	}

	public void onDestroy() {

	}

	/**
	 * Clearing mResolvingConnectionFailure lets the next connection failure start a new
	 * resolution.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == RC_SIGN_IN) {
			// If the error resolution was not successful we should not resolve
			// further.
			mSignInClicked = false;
			mResolvingConnectionFailure = false;
			if (resultCode == Activity.RESULT_OK) {

				mGoogleApiClient.connect();
			} else {

				Log.e(TAG, "GoogleApiClient sign-in failure");
			}

		}
		// A 10001 result from the achievements screen drops the connection; the next unlock or
		// show call reconnects.
		if (resultCode == 10001) {
			if (requestCode == REQUEST_ACHIEVEMENTS) {
				mGoogleApiClient.disconnect();
			}
		}
	}

	@Override
	public void onConnected(Bundle connectionHint) {

		Log.i(TAG, "GoogleApiClient is connected");
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		Log.e(TAG, "" + result.getErrorCode());
		// Prevents a second resolution screen while one is still pending.
		if (mResolvingConnectionFailure) {
			// already resolving
			return;
		}

		// If the sign in button was clicked or if auto sign-in is enabled,
		// launch the sign-in flow
		if (mSignInClicked || mAutoStartSignInFlow) {
			// Clearing mAutoStartSignInFlow means only the first failure opens the sign-in flow
			// automatically.
			mAutoStartSignInFlow = false;
			mSignInClicked = false;
			mResolvingConnectionFailure = true;
			if (result.hasResolution()) {
				try {
					// The outcome comes back through onActivityResult with RC_SIGN_IN.
					result.startResolutionForResult(mActivity, RC_SIGN_IN);
				} catch (IntentSender.SendIntentException e) {
					mGoogleApiClient.connect();
					e.printStackTrace();
				}
			}

			Log.e(TAG, "GoogleApiClient connection fail");
		}
	}

	@Override
	public void onConnectionSuspended(int cause) {
		// GoogleApiClient.connect() to re-establish the connection or
		// appropriately disable UI elements that expect it to be connected.
		mGoogleApiClient.connect();
	}

	/**
	 * Builds an GoogleApiClient. Uses the addApi() method to request the Google
	 * Play games API and the addOnConnectionFailedListener() method to register
	 * a listener for connection failures.
	 */
	private void buildGoogleApiClient() {
		mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).addApi(Games.API)
				.addScope(Games.SCOPE_GAMES).build();
	}

	
    public static void jniShowAchiment()
    {
	     	Message msg = new Message();
			msg.what = GPGS_HELPER_SHOW_ACHIMENT;
			mHandler.sendMessage(msg);
    }
	public static void nativeUnlockAchivement(int idAchivement)
	{
		
		Message msg = new Message();
		msg.what = GPGS_HELPER_UNLOCK_ACHIVEMENT;
		msg.obj = ""+idAchivement;
		mHandler.sendMessage(msg);
	}
}
