/*
 * Checks the bookmark screen with and without a saved bookmark, and checks its share and info
 * buttons. A bookmark is made as a user makes one, by scrolling a story and tapping its star. The
 * other tests run only the splash first, which writes the bookmark files with zeros, so the screen
 * finds no bookmark.
 */
package com.nornedor.EnglishStoriesOHenry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GotoBookmarkTest extends AppTest {

	GotoBookmark openBookmark() {
		return Robolectric.buildActivity(GotoBookmark.class).setup().get();
	}

	String text(GotoBookmark bookmark, int id) {
		return ((TextView) bookmark.findViewById(id)).getText().toString();
	}

	@Test
	public void savedBookmarkReopensTheStoryAtItsScrollPosition() throws Exception {
		// The scroll of 150 pixels is saved to currentPosition and must come back unchanged below.
		saveBookmark(openStory(startList(), 0), 150);
		GotoBookmark bookmark = openBookmark();
		assertEquals("The Gift of the Magi", text(bookmark, R.id.tvShlokaHead));

		bookmark.findViewById(R.id.btnGotoBookmark).performClick();
		// The Go button starts a story intent, which follow picks up; the story then opens at the
		// saved scroll.
		ShlokaDetail story = follow(bookmark, ShlokaDetail.class);
		assertEquals("The Gift of the Magi", ((TextView) story.findViewById(R.id.tv1)).getText().toString());
		assertEquals(150, ((ScrollView) story.findViewById(R.id.scrollView1)).getScrollY());
	}

	@Test
	public void withoutBookmarkItSaysSoAndHidesTheButton() throws Exception {
		// Only the splash runs, so the bookmark files hold its zeros and no story has been saved.
		startSplash();
		GotoBookmark bookmark = openBookmark();
		assertEquals("Bookmark not found.", text(bookmark, R.id.tvShlokaHead));
		assertEquals(View.GONE, bookmark.findViewById(R.id.btnGotoBookmark).getVisibility());
	}

	@Test
	public void shareButtonSharesTheAppAsPlainText() throws Exception {
		startSplash();
		GotoBookmark bookmark = openBookmark();
		bookmark.findViewById(R.id.btnshare).performClick();
		Intent chooser = shadowOf(bookmark).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real send intent in EXTRA_INTENT. Only the action and type are
		// checked here, not the shared text.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
	}

	@Test
	public void infoButtonOpensAboutAppThroughTheManifest() throws Exception {
		startSplash();
		GotoBookmark bookmark = openBookmark();
		bookmark.findViewById(R.id.btninfo).performClick();
		Intent about = shadowOf(bookmark).getNextStartedActivity();
		// Info starts an action rather than a class, so the manifest's intent filter decides which
		// activity opens, and resolveActivity shows it is AboutApp.
		assertEquals("com.nornedor.EnglishStoriesOHenry.ABOUTAPP", about.getAction());
		String found = context.getPackageManager().resolveActivity(about, 0).activityInfo.name;
		assertEquals(AboutApp.class.getName(), found);

		// Building AboutApp from that same intent checks that its layout fills textView1.
		AboutApp aboutApp = Robolectric.buildActivity(AboutApp.class, about).setup().get();
		assertTrue(((TextView) aboutApp.findViewById(R.id.textView1)).getText().length() > 0);
	}
}
