/*
 * Checks AdcolonyAndroid's video reward against the stub AdColonyV4VCAd, whose static
 * watchedReward decides what a played video reports; a null reward stands for an unfinished video.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.AppActivityTest.idle;
import static org.cocos2dx.cpp.AppActivityTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCReward;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdcolonyAndroidTest {
	@After
	public void forgetReward() {
		// Static, so it is cleared after each test to keep a reward from leaking into the next.
		AdColonyV4VCAd.watchedReward = null;
	}

	@Test
	public void watchedVideoRewardIsReadOnceWithItsAmount() throws Exception {
		launch();
		AdColonyV4VCAd.watchedReward = new AdColonyV4VCReward(true, 25);
		AdcolonyAndroid.loadVideo();
		idle();

		// The reward is reported once: true, then false, while returnAmount still gives its 25.
		assertTrue(AdcolonyAndroid.checkloadvideo());
		assertFalse(AdcolonyAndroid.checkloadvideo());
		assertEquals(25, AdcolonyAndroid.returnAmount());
	}

	@Test
	public void unfinishedVideoGivesNoReward() throws Exception {
		launch();
		AdcolonyAndroid.loadVideo();
		idle();

		assertFalse(AdcolonyAndroid.checkloadvideo());
	}
}
