/*
 * Checks the story screen: its text, how prev and next move through the stories and stop at the
 * ends, marking read and unread, saving a bookmark, and sharing. Read state is checked in two
 * places: straight in the stories table, and in the tick drawable on the list's buttons. That way
 * each test sees what both the database and the list hold.
 */
package com.nornedor.EnglishStoriesOHenry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ShlokaDetailTest extends AppTest {

	String text(ShlokaDetail story, int id) {
		return ((TextView) story.findViewById(id)).getText().toString();
	}

	/**
	 * Opens its own connection and reads ReadStatus for the row whose _id matches, passing the id
	 * as a string argument; the result is the text 0 or 1.
	 */
	String readStatus(int id) {
		SQLiteDatabase database = SQLiteDatabase.openDatabase(context.getDatabasePath("ohenrydata").getPath(), null, 0);
		Cursor cursor = database.rawQuery("SELECT ReadStatus FROM stories WHERE _id=?", new String[] {"" + id});
		cursor.moveToFirst();
		String status = cursor.getString(0);
		database.close();
		return status;
	}

	/**
	 * The tick is the right-hand compound drawable, index 2 in left, top, right, bottom order. The
	 * resource it was made from tells tickcircle from transparent.
	 */
	int tickOf(KahaniList list, int n) {
		View button = ((LinearLayout) list.findViewById(R.id.ll_smslistcontianer)).getChildAt(n);
		return shadowOf(((TextView) button).getCompoundDrawables()[2]).getCreatedFromResId();
	}

	@Test
	public void storyShowsTitleBodyLinesAndPlaceAndMovesToItsNeighbours() throws Exception {
		ShlokaDetail story = openStory(startList(), 0);
		assertEquals("The Gift of the Magi", text(story, R.id.tv1));
		// The place reads Story n of 5 because the bundled database holds five stories.
		assertEquals("Story 1 of 5", text(story, R.id.tvHeadingtxt));
		// each line break stays, and three in a row become two
		assertTrue(text(story, R.id.tvTranslation).startsWith("A sample text stands here in place of the story.\n"
				+ "A young couple has little money at Christmas.\n\nEach sells"));

		story.findViewById(R.id.btnnext).performClick();
		assertEquals("The Last Leaf", text(story, R.id.tv1));
		assertEquals("Story 2 of 5", text(story, R.id.tvHeadingtxt));

		story.findViewById(R.id.btnprev).performClick();
		assertEquals("The Gift of the Magi", text(story, R.id.tv1));
		assertEquals("Story 1 of 5", text(story, R.id.tvHeadingtxt));
	}

	@Test
	public void prevAndNextStopAtTheFirstAndLastStory() throws Exception {
		KahaniList list = startList();
		ShlokaDetail story = openStory(list, 0);
		// Prev shows on story 1 until tapped; the tap loads nothing, hides it and stays on story 1
		assertEquals(View.VISIBLE, story.findViewById(R.id.btnprev).getVisibility());
		story.findViewById(R.id.btnprev).performClick();
		assertEquals(View.INVISIBLE, story.findViewById(R.id.btnprev).getVisibility());
		assertEquals("The Gift of the Magi", text(story, R.id.tv1));
		story.findViewById(R.id.btnmarkasread).performClick();
		// ReadStatus of story 1 turns to the text 1 at once, with no need to leave the screen.
		assertEquals("1", readStatus(1));
		story.findViewById(R.id.btnnext).performClick();
		assertEquals("Story 2 of 5", text(story, R.id.tvHeadingtxt));

		// A second story screen is opened from the same list, at its fifth button, the last story.
		ShlokaDetail last = openStory(list, 4);
		// On the last story next starts INVISIBLE, yet performClick still reaches it, and the
		// story stays at 5 of 5.
		assertEquals(View.INVISIBLE, last.findViewById(R.id.btnnext).getVisibility());
		last.findViewById(R.id.btnnext).performClick();
		assertEquals("Story 5 of 5", text(last, R.id.tvHeadingtxt));
		last.findViewById(R.id.btnprev).performClick();
		assertEquals("Story 4 of 5", text(last, R.id.tvHeadingtxt));
	}

	@Test
	public void markReadAndUnreadSwapTheButtonsAndTheListTick() throws Exception {
		ActivityController<KahaniList> list = Robolectric.buildActivity(KahaniList.class, startSplash()).setup();
		ShlokaDetail story = openStory(list.get(), 1);
		// The list is stopped while the story is in front, as on a device; restart and resume
		// later make it draw its ticks again.
		list.pause().stop();

		story.findViewById(R.id.btnmarkasread).performClick();
		assertEquals("1", readStatus(2));
		// Only one of the two buttons shows at a time: marking read hides the read button and
		// shows the unread one.
		assertEquals(View.INVISIBLE, story.findViewById(R.id.btnmarkasread).getVisibility());
		assertEquals(View.VISIBLE, story.findViewById(R.id.btnmarkasunread).getVisibility());
		list.restart().resume();
		// Button index 1 is story 2, whose ReadStatus has just become 1.
		assertEquals(R.drawable.tickcircle, tickOf(list.get(), 1));

		list.pause().stop();
		story.findViewById(R.id.btnmarkasunread).performClick();
		assertEquals("0", readStatus(2));
		assertEquals(View.VISIBLE, story.findViewById(R.id.btnmarkasread).getVisibility());
		list.restart().resume();
		assertEquals(R.drawable.transparent, tickOf(list.get(), 1));
	}

	@Test
	public void starSavesTheBookmarkFilesAndSaysSo() throws Exception {
		ShlokaDetail story = openStory(startList(), 0);
		// The scroll of 120 must reach the currentPosition file unchanged.
		saveBookmark(story, 120);

		// chapternumber holds 1, the ChapterNumber the splash passes on, and shlokanum holds the
		// story's number counting from 1.
		assertEquals("1", readFile("chapternumber"));
		assertEquals("The Gift of the Magi", readFile("shlokaname"));
		assertEquals("1", readFile("shlokanum"));
		assertEquals("120", readFile("currentPosition"));
		// The toast text is compared whole, trailing spaces and line break included.
		assertEquals("Bookmark Saved. \nPlease access bookmark from the Options Menu ", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareHandsTitleBodyAndLinkToTheChooser() throws Exception {
		ShlokaDetail story = openStory(startList(), 1);
		story.findViewById(R.id.btnshare).performClick();
		Intent shareVia = shadowOf(story).getNextStartedActivity();
		String text = shareVia.getStringExtra("SMSData");
		// The shared text is the title, a blank line, the body, then another blank line and the
		// store link.
		assertTrue(text.startsWith("The Last Leaf\n\nA sample text stands here in place of the story.\n"));
		assertTrue(text.endsWith("\n\nDownload Now Free!! https://play.google.com/store/apps/details?id=com.nornedor.EnglishStoriesOHenry"));

		// ShareVia is built from the same intent, to show the text reaches the chooser unchanged.
		Intent chooser = shadowOf(Robolectric.buildActivity(ShareVia.class, shareVia).setup().get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
