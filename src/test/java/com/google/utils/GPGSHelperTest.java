/*
 * Drives GPGSHelper through the stub GoogleApiClient, whose static playerSignedIn flag decides
 * whether each posted connect succeeds or reports SIGN_IN_REQUIRED with a sign-in Intent. Each
 * test launches AppActivity, whose start makes the first connect, then calls the static native
 * entry points. The outcome is read from started activities and from logs under the helper's tag
 * and the "Games" tag the stub writes unlocks to.
 */
package com.google.utils;

import static org.cocos2dx.cpp.AppActivityTest.idle;
import static org.cocos2dx.cpp.AppActivityTest.launch;
import static org.cocos2dx.cpp.AppActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GPGSHelperTest {
	private static final String TAG = "GooglePlayServicesHelper";

	/**
	 * The flag is static, so it is reset after each test; otherwise a signed-in player would leak
	 * into the next test.
	 */
	@After
	public void signOut() {
		GoogleApiClient.playerSignedIn = false;
	}

	private static AppActivity launchSignedIn() throws Exception {
		// Set before launch so that the connect made during start succeeds without opening the
		// sign-in screen.
		GoogleApiClient.playerSignedIn = true;
		return launch();
	}

	@Test
	public void signInScreenResultOkConnects() throws Exception {
		ShadowActivity activity = shadowOf(launch());
		Intent signIn = activity.getNextStartedActivityForResult().intent;

		// The connect at launch failed and opened the sign-in screen; setting the flag before
		// returning RESULT_OK makes the reconnect after that result succeed.
		GoogleApiClient.playerSignedIn = true;
		activity.receiveResult(signIn, Activity.RESULT_OK, null);
		idle();

		assertTrue(logs(TAG).contains("GoogleApiClient is connected"));
	}

	@Test
	public void unlockMapsTheFiveIdsToAchievements() throws Exception {
		launchSignedIn();
		for (int id : new int[] { 15, 25, 35, 40, 45 }) {
			GPGSHelper.nativeUnlockAchivement(id);
		}
		// idle() runs what the calls posted to the main looper before the log is read.
		idle();

		assertEquals(List.of("unlocked ACHIEVEMENT_ID_1", "unlocked ACHIEVEMENT_ID_2", "unlocked ACHIEVEMENT_ID_3",
				"unlocked ACHIEVEMENT_ID_4", "unlocked ACHIEVEMENT_ID_5"), logs("Games"));
	}

	@Test
	public void achievementsScreenOpensAndItsResult10001Disconnects() throws Exception {
		ShadowActivity activity = shadowOf(launchSignedIn());
		GPGSHelper.jniShowAchiment();
		idle();
		ShadowActivity.IntentForResult screen = activity.getNextStartedActivityForResult();
		// The achievements screen is opened for result with 1610; a result of 10001 on that code
		// disconnects the helper, so afterwards neither the screen nor an unlock goes through.
		assertEquals(1610, screen.requestCode);

		activity.receiveResult(screen.intent, 10001, null);
		GPGSHelper.jniShowAchiment();
		GPGSHelper.nativeUnlockAchivement(15);
		idle();

		assertNull(activity.getNextStartedActivityForResult());
		assertEquals(List.of(), logs("Games"));
	}

	@Test
	public void unknownIdIsOnlyLogged() throws Exception {
		launchSignedIn();
		GPGSHelper.nativeUnlockAchivement(7);
		idle();

		assertTrue(logs(TAG).contains("achivement 7"));
		assertEquals(List.of(), logs("Games"));
	}

	@Test
	public void failureWhileResolvingOpensNoSecondSignInScreen() throws Exception {
		ShadowActivity activity = shadowOf(launch());
		// The sign-in screen from the failed connect at launch is still unanswered; an unlock in
		// this state must not open a second one.
		activity.getNextStartedActivityForResult();

		GPGSHelper.nativeUnlockAchivement(15);
		idle();

		assertNull(activity.getNextStartedActivityForResult());
	}

	@Test
	public void cancelledSignInLeavesCallsOnlyConnecting() throws Exception {
		ShadowActivity activity = shadowOf(launch());
		activity.receiveResult(activity.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertTrue(logs(TAG).contains("GoogleApiClient sign-in failure"));

		GPGSHelper.nativeUnlockAchivement(15);
		GPGSHelper.jniShowAchiment();
		idle();

		assertEquals(List.of(), logs("Games"));
		assertNull(activity.getNextStartedActivityForResult());
		// Error code 4 is SIGN_IN_REQUIRED in the stub; three logs of it mean one failed connect
		// at launch and one for each of the two calls, which only reconnected.
		assertEquals(3, logs(TAG).stream().filter("4"::equals).count());
	}
}
