/*
 * Shared helpers for the Robolectric tests, plus a check of what the activity sets up at start.
 * launch() builds the launcher activity found by the package manager and takes it through setup();
 * it then runs what the start posted, so callers see connects and ad loads already done. The other
 * tests use logs() to read stub output and banner() to find the AdView.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.List;
import java.util.stream.Collectors;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	/** Starts the game as Android does, from the launcher intent, and runs what the start posted. */
	public static AppActivity launch() throws Exception {
		// This depends on the manifest declaring a launcher activity for this package; a null
		// intent fails at getComponent.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("ncc.game.treesum");
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup() runs create, start and resume; the cast fails if the launcher is not an
		// AppActivity.
		AppActivity activity = (AppActivity) Robolectric.buildActivity(launcher, intent).setup().get();
		idle();
		return activity;
	}

	public static void idle() {
		// Stubs post their callbacks to the main looper, so nothing they report is visible until
		// this runs.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The messages logged under a tag so far. */
	public static List<String> logs(String tag) {
		// Only the message text is kept, in logged order, across the whole test.
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	/** The banner in the overlay that the start adds over the GL view. */
	static View banner(AppActivity activity) {
		FrameLayout gameLayout = (FrameLayout) activity.getGLSurfaceView().getParent();
		// Assumes the overlay is the GL view's parent's second child and the banner its first;
		// adding views in another order breaks this.
		return ((RelativeLayout) gameLayout.getChildAt(1)).getChildAt(0);
	}

	@Test
	public void startAddsHiddenBannerAndAsksForPlayGamesSignIn() throws Exception {
		AppActivity activity = launch();

		View banner = banner(activity);
		assertTrue(banner instanceof AdView);
		// The stub AdView reports a load after the start, yet the banner stays GONE until shown.
		assertEquals(View.GONE, banner.getVisibility());
		// 9001 is the request code of the Play Games sign-in screen opened after the failed
		// connect at launch.
		assertEquals(9001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
	}
}
