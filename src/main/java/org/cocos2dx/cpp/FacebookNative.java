/*
 * Connects the game's native code to Facebook login, Graph queries, page opening and link sharing,
 * through a lazily created singleton. onCreate must run first: it stores the activity and GL
 * surface, initializes the SDK and registers the login callbacks on callbackManager. Those
 * callbacks fire only when the activity passes its results to onActivityResult. A successful login
 * requests the user and the friends list. Graph replies become UserInfo objects and are passed to
 * native code on the GL thread through queueEvent, and nativeLoginFinished is called once both
 * first replies have arrived. The static jni methods forward to the singleton.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookNative {
	/**
	 * Classes
	 */

	public class UserInfo {
		private String userid;
		private String username;

		public UserInfo(String userid, String username) {
			this.userid = userid;
			this.username = username;
		}

		public String getUserID() {
			return this.userid;
		}

		public String getUsername() {
			return username;
		}
	}

	/**
	 * C functions
	 */

	private static native void nativeLoginFinished();

	/**
	 * count is the length of the friends array, including any slots left null while parsing.
	 */
	private static native void nativeUpdateFriendsList(UserInfo[] friends, int count);

	private static native void nativeUpdateUserInfo(UserInfo user);

	/**
	 * Member variable
	 */
	private static FacebookNative mInstance = null;
	private Activity gameActivity;
	private GLSurfaceView gameSurfaceView;
	private CallbackManager callbackManager;
	private ProfileTracker profileTracker; 
	private AccessTokenTracker acessTokenTracker;

	/**
	 * Reset to 0 on each login; the user and friends handlers each add one for their first reply,
	 * and the second increment triggers nativeLoginFinished.
	 */
	private int loginReplyCount;
	private boolean updateUserData = false;
	private boolean updateFriendData = false;

	private FacebookNative() {
	}

	public static FacebookNative getInstance() {
		if (mInstance == null) {
			mInstance = new FacebookNative();
		}
		return mInstance;
	}

	public void onCreate(Activity gameActivity, GLSurfaceView gameSurfaceView) {

		this.gameSurfaceView = gameSurfaceView;
		this.gameActivity = gameActivity;

		// init Facebook SDK
		FacebookSdk.sdkInitialize(gameActivity);
		FacebookSdk.setIsDebugEnabled(true);

		callbackManager =  CallbackManager.Factory.create();

		LoginManager.getInstance().registerCallback(callbackManager,new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {
				onLoginSuccess(loginResult);
			}

			@Override
			public void onCancel() {
				onLoginCancel();
			}

			@Override
			public void onError(FacebookException exception) {
				onLoginError(exception);
			}
		});
	}

	/**
	 * Returns whether the SDK handled the result; login results that are not passed through here
	 * never reach the callbacks registered in onCreate.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	public void onDestroy() {

	
	}

	/**
	 * loginReplyCount counts the two replies, user info and friends list; nativeLoginFinished fires
	 * when it reaches 2.
	 */
	private void onLoginSuccess(LoginResult loginResult) {
		updateUserData = true;
		updateFriendData = true;
		loginReplyCount = 0;
		updateUserInfo();
		updateFriendsList();
	}

	private void onLoginCancel() {
	}

	private void onLoginError(FacebookException exception) {
	}

	/**
	 * A null array sends nothing to native code and does not count toward loginReplyCount. An
	 * entry whose id or name cannot be read stays null in the list, while n still counts it.
	 */
	private void onUpdateFriendsList(JSONArray data) {
		if (data != null) {
			final int n = data.length();
			final UserInfo list[] = new UserInfo[n];
			for (int i = 0; i < n; i++) {
				try {
					JSONObject user = data.getJSONObject(i);
					String userid = user.getString("id");
					String username = user.getString("name");
					list[i] = new UserInfo(userid, username);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Runs on the GL thread, where native code runs, so the login counter is also updated
			// there.
			this.gameSurfaceView.queueEvent(new Runnable() {
				@Override
				public void run() {

					nativeUpdateFriendsList(list, n);
					// Only the first friends reply after a login counts; later refreshes just
					// resend the list.
					if(updateFriendData){
						updateFriendData = false;
						loginReplyCount++;
						if(loginReplyCount==2)
							nativeLoginFinished();
					}
				}
			});
		}
	}

	/**
	 * If id or name is missing, the JSONException is caught and nothing is queued, so this reply
	 * never counts toward loginReplyCount.
	 */
	private void onUpdateUserInfo(JSONObject data) {
		if (data != null) {
			try {
				final String userid = data.getString("id");
				final String username = data.getString("name");
				final UserInfo user = new UserInfo(userid, username);
				this.gameSurfaceView.queueEvent(new Runnable() {
					@Override
					public void run() {

						nativeUpdateUserInfo(user);
						
						// Only the first reply after a login counts toward loginReplyCount; later
						// refreshes only update the user.
						if(updateUserData){
							updateUserData = false;
							loginReplyCount++;
							if(loginReplyCount==2)
								nativeLoginFinished();
						}

					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Starts a login only when there is no token or it has expired; with a valid token nothing
	 * happens and no callback fires.
	 */
	public void showLogin() {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();

		if (accessToken == null || accessToken.isExpired()) {

			gameActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					LoginManager.getInstance().logInWithReadPermissions(gameActivity, Arrays.asList("public_profile", "user_friends"));
				}
			});
		}
	}

	/**
	 * Does nothing without a valid token. Otherwise it builds and starts the friends request on
	 * the UI thread, and onUpdateFriendsList receives the reply.
	 */
	private void updateFriendsList() {
		final AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if (accessToken != null && !accessToken.isExpired()) {

			gameActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					GraphRequest graphRequest = GraphRequest.newMyFriendsRequest(accessToken,
							new GraphRequest.GraphJSONArrayCallback() {
								@Override
								public void onCompleted(JSONArray objects, GraphResponse response) {
									onUpdateFriendsList(objects);
								}
							});
					graphRequest.executeAsync();
				}
			});

		}
	}

	/**
	 * Does nothing without a valid token. Otherwise it starts the request for the current user on
	 * the UI thread, and its reply goes to onUpdateUserInfo.
	 */
	private void updateUserInfo() {

		final AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if (accessToken != null && !accessToken.isExpired()) {
			gameActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					GraphRequest graphRequest = GraphRequest.newMeRequest(accessToken,
							new GraphRequest.GraphJSONObjectCallback() {

								@Override
								public void onCompleted(JSONObject object, GraphResponse response) {
									// A null object, as from a failed request, is dropped, so the
									// login counter does not advance.
									if (object != null) {
										onUpdateUserInfo(object);
									}
								}
							});
					graphRequest.executeAsync();
				}
			});
		}
	}

	/**
	 * The package lookup throws when the Facebook app is missing, and the catch then opens the
	 * page's web address. Any exception from the first startActivity also falls back to the web
	 * address.
	 */
	private void showPage(final String pageID) {
		gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {

					gameActivity.getPackageManager().getPackageInfo("com.facebook.katana", 0);

					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + pageID));
					gameActivity.startActivity(i);

				} catch (Exception e) {

					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + pageID));
					gameActivity.startActivity(i);
				}
			}
		});
	}

	private void shareInfor() {
		gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ShareDialog shareDialog = new ShareDialog(gameActivity);
				// When the dialog cannot show link content, nothing is shared and the call returns
				// silently.
				if (ShareDialog.canShow(ShareLinkContent.class)) {
					
	        		ShareLinkContent linkContent=
	    					new ShareLinkContent.Builder().setContentTitle("Kids Run City")
	    							.setContentDescription("Funny Game")
	    							.setContentUrl(Uri.parse("http://play.google.com/store/apps/details?id=com.example.kidsgame&hl=en"))
	    							.build();
					shareDialog.show(linkContent);
				}
			}
		});
	}

	/**
	 * JNI functions
	 */

	public static void jniShowLogin() {
		// The jni methods are static entry points for native code; each one creates the singleton
		// on first use and forwards to it.
		getInstance().showLogin();
	}

	public static void jniUpdateFriendsList() {
		getInstance().updateFriendsList();
	}

	public static void jniUpdateUserInfo() {
		getInstance().updateUserInfo();
	}

	public static void jniShowPage(String pageID) {
		getInstance().showPage(pageID);
	}

	public static void jniShareInfor() {
		getInstance().shareInfor();
	}
}
