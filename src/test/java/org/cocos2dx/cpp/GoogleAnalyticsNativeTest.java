/*
 * Checks that sendTrackerEvent sets the screen and sends category, action and label through the
 * tracker made at launch with AppActivity's tracker ID; the stub Tracker logs each hit.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.AppActivityTest.launch;
import static org.cocos2dx.cpp.AppActivityTest.logs;
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoogleAnalyticsNativeTest {
	@Test
	public void eventHitIsSentWithItsScreen() throws Exception {
		launch();
		GoogleAnalyticsNative.getInstance().sendTrackerEvent("game", "win", "level 3", "GameScene");

		assertEquals(List.of(AppActivity.TRACKER_ID + " screen=GameScene {category=game, action=win, label=level 3}"),
				logs("Tracker"));
	}
}
