/*
 * Tests FacebookNative against stubs: GraphRequest's static USERS and FRIENDS maps play the graph
 * and answer on the main looper, and AccessToken keeps a static current token. The native
 * callbacks are checked as messages logged under "cocos2dcpp". Each test starts from user 1 (Ann),
 * who has a named friend, 2 (Bob), and a nameless friend, 3; all of this static state is reset
 * after each test.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.AppActivityTest.idle;
import static org.cocos2dx.cpp.AppActivityTest.launch;
import static org.cocos2dx.cpp.AppActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FacebookNativeTest {
	private static final String TAG = "cocos2dcpp";

	@Before
	public void fillGraph() throws Exception {
		GraphRequest.USERS.put("1", new JSONObject().put("id", "1").put("name", "Ann"));
		// Friend 3 has no "name" field.
		GraphRequest.FRIENDS.put("1", new JSONArray().put(new JSONObject().put("id", "2").put("name", "Bob"))
				.put(new JSONObject().put("id", "3")));
	}

	@After
	public void logOut() {
		// Token and graph are static, so they are reset to keep one test's login out of the next.
		AccessToken.setCurrentAccessToken(null);
		GraphRequest.USERS.clear();
		GraphRequest.FRIENDS.clear();
	}

	private static void logIn() {
		// Expires an hour ahead, so isExpired stays false for the whole test.
		AccessToken.setCurrentAccessToken(new AccessToken("1", new Date(System.currentTimeMillis() + 3600_000)));
	}

	@Test
	public void loginSendsUserThenFriendsThenFinishedOnce() throws Exception {
		ShadowActivity activity = shadowOf(launch());
		FacebookNative.jniShowLogin();
		Intent login = activity.getNextStartedActivityForResult().intent;
		assertEquals(List.of("public_profile", "user_friends"), login.getStringArrayListExtra("permissions"));

		// The stub CallbackManager turns user_id and expires_in (seconds) into the current token;
		// the user's info, the friends and one finished call then follow, in that order.
		activity.receiveResult(login, Activity.RESULT_OK,
				new Intent().putExtra("user_id", "1").putExtra("expires_in", 3600L));
		idle();

		assertEquals(List.of("nativeUpdateUserInfo 1 Ann", "nativeUpdateFriendsList 2: 2 Bob null",
				"nativeLoginFinished"), logs(TAG));
	}

	@Test
	public void cancelledLoginSendsNothingAndValidTokenOpensNoLogin() throws Exception {
		ShadowActivity activity = shadowOf(launch());
		activity.getNextStartedActivityForResult(); // Play Games' sign-in screen, opened by the start
		FacebookNative.jniShowLogin();
		// A cancelled login reaches onCancel, and nothing is sent to native code.
		activity.receiveResult(activity.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		idle();
		assertEquals(List.of(), logs(TAG));

		logIn();
		// With an unexpired token already set, the login screen is skipped.
		FacebookNative.jniShowLogin();
		assertNull(activity.getNextStartedActivityForResult());
	}

	@Test
	public void refreshSendsUserAndFriendsWithANamelessOneAsNull() throws Exception {
		launch();
		logIn();
		FacebookNative.jniUpdateUserInfo();
		FacebookNative.jniUpdateFriendsList();
		idle();

		assertEquals(List.of("nativeUpdateUserInfo 1 Ann", "nativeUpdateFriendsList 2: 2 Bob null"), logs(TAG));
	}

	@Test
	public void refreshWithoutTokenSendsNothing() throws Exception {
		launch();
		// Without a current token, neither refresh sends anything.
		FacebookNative.jniUpdateUserInfo();
		FacebookNative.jniUpdateFriendsList();
		idle();

		assertEquals(List.of(), logs(TAG));
	}

	@Test
	public void pageOpensTheWebWithoutTheAppAndTheAppWhenInstalled() throws Exception {
		AppActivity activity = launch();
		FacebookNative.jniShowPage("123");
		assertEquals("https://www.facebook.com/123", shadowOf(activity).getNextStartedActivity().getDataString());

		PackageInfo app = new PackageInfo();
		app.packageName = "com.facebook.katana";
		shadowOf(activity.getPackageManager()).installPackage(app);
		FacebookNative.jniShowPage("123");
		assertEquals("fb://page/123", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void shareOpensTheDialogWithTheGameLink() throws Exception {
		AppActivity activity = launch();
		FacebookNative.jniShareInfor();

		// The stub ShareDialog puts the title and description in extras and the link in the
		// Intent's data.
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals("Kids Run City", share.getStringExtra("title"));
		assertEquals("Funny Game", share.getStringExtra("description"));
		assertEquals("http://play.google.com/store/apps/details?id=com.example.kidsgame&hl=en", share.getDataString());
	}
}
