/*
 * Checks the AdMob bridge's banner placement and its interstitial cycle. Placement is checked as
 * the RelativeLayout rules on the banner's layout params. For the interstitial, the stub
 * InterstitialAd loads on a posted task; a shown ad is logged under "InterstitialAd" with its unit
 * ID, clears its loaded flag, and posts onAdClosed at once.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.AppActivityTest.banner;
import static org.cocos2dx.cpp.AppActivityTest.idle;
import static org.cocos2dx.cpp.AppActivityTest.launch;
import static org.cocos2dx.cpp.AppActivityTest.logs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoogleAdmodNativeTest {
	private static final String SHOWN = "shown " + AppActivity.INTERSTITIAL_ID;

	/** The layout rules of the banner once shown at this position. */
	private static int[] rulesAt(AppActivity activity, int position) {
		// The show is posted, so idle() runs it before the rules are read.
		GoogleAdmodNative.jniShowBanner(position);
		idle();
		return ((RelativeLayout.LayoutParams) banner(activity).getLayoutParams()).getRules();
	}

	private static int[] rules(int... verbs) {
		RelativeLayout.LayoutParams expected = new RelativeLayout.LayoutParams(0, 0);
		for (int verb : verbs) {
			// Every other rule stays 0, so comparing whole arrays also catches extra rules left
			// over from an earlier position.
			expected.addRule(verb, RelativeLayout.TRUE);
		}
		return expected.getRules();
	}

	@Test
	public void bannerShowsAtItsPositionAndHides() throws Exception {
		AppActivity activity = launch();
		assertArrayEquals(rules(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_BOTTOM),
				rulesAt(activity, GoogleAdmodNative.ADBANNER_BOTTOM_CENTER));
		assertEquals(View.VISIBLE, banner(activity).getVisibility());

		GoogleAdmodNative.jniHideBanner();
		idle();
		assertEquals(View.GONE, banner(activity).getVisibility());
	}

	@Test
	public void eachPositionGetsItsRulesAndAnUnknownOneNone() throws Exception {
		AppActivity activity = launch();
		int left = RelativeLayout.ALIGN_PARENT_LEFT, right = RelativeLayout.ALIGN_PARENT_RIGHT;
		int top = RelativeLayout.ALIGN_PARENT_TOP, bottom = RelativeLayout.ALIGN_PARENT_BOTTOM;
		int center = RelativeLayout.CENTER_HORIZONTAL;
		assertArrayEquals(rules(left, top), rulesAt(activity, GoogleAdmodNative.ADBANNER_TOP_LEFT));
		assertArrayEquals(rules(right, top), rulesAt(activity, GoogleAdmodNative.ADBANNER_TOP_RIGHT));
		assertArrayEquals(rules(left, bottom), rulesAt(activity, GoogleAdmodNative.ADBANNER_BOTTOM_LEFT));
		assertArrayEquals(rules(center, top), rulesAt(activity, GoogleAdmodNative.ADBANNER_TOP_CENTER));
		assertArrayEquals(rules(right, bottom), rulesAt(activity, GoogleAdmodNative.ADBANNER_BOTTOM_RIGHT));
		// Position 1, the unknown one in this test, leaves every rule at 0, including those set by
		// the positions before it.
		assertArrayEquals(rules(), rulesAt(activity, 1));
	}

	@Test
	public void loadedInterstitialIsShown() throws Exception {
		launch();
		// launch() has already run the load posted at start, so the first show succeeds.
		assertTrue(GoogleAdmodNative.jniShowInterstitial());
		assertEquals(List.of(SHOWN), logs("InterstitialAd"));
	}

	@Test
	public void interstitialAskedBeforeItLoadsIsNotShownAndTheNextLoadsAfterAClose() throws Exception {
		launch();
		GoogleAdmodNative.jniShowInterstitial();
		// Trace: the first show clears the loaded flag and posts onAdClosed; running only that
		// task lets the next load be asked for but not yet run, so the second show returns false,
		// and after idle() the third is shown.
		shadowOf(Looper.getMainLooper()).runOneTask();

		assertFalse(GoogleAdmodNative.jniShowInterstitial());
		idle();
		assertTrue(GoogleAdmodNative.jniShowInterstitial());
		assertEquals(List.of(SHOWN, SHOWN), logs("InterstitialAd"));
	}
}
