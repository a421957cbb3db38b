/*
 * Checks through the stub ads that the list, story and bookmark screens each put an AdView first
 * in layoutAd. It also checks that paging in a story brings up the interstitial dialog on the
 * tenth tap.
 */
package com.nornedor.EnglishStoriesOHenry;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import ads.AdView;

public class AdsTest extends AppTest {

	/**
	 * Only the first child counts, so a banner placed anywhere else in layoutAd fails the check.
	 */
	boolean holdsBanner(Activity screen) {
		return ((LinearLayout) screen.findViewById(R.id.layoutAd)).getChildAt(0) instanceof AdView;
	}

	@Test
	public void listStoryAndBookmarkScreensHoldTheBannerAndStoriesShowTheInterstitial() throws Exception {
		KahaniList list = startList();
		ShlokaDetail story = openStory(list, 0);
		assertTrue(holdsBanner(list));
		assertTrue(holdsBanner(story));
		assertTrue(holdsBanner(Robolectric.buildActivity(GotoBookmark.class).setup().get()));

		// every tenth prev or next tap shows the interstitial
		for (int i = 0; i < 9; i++) {
			story.findViewById(R.id.btnnext).performClick();
		}
		assertNull(ShadowDialog.getLatestDialog());
		// The tenth tap is a prev tap after nine next taps, so prev and next share one counter.
		story.findViewById(R.id.btnprev).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
