/*
 * Checks the story list against the bundled database of five stories. After more rows are
 * inserted, it also checks paging of thirty buttons a page. Each page is read through a new cursor
 * that the list keeps in its cursor field. The prev and next buttons hide on the first and last
 * page.
 */
package com.nornedor.EnglishStoriesOHenry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class KahaniListTest extends AppTest {

	String heading(KahaniList list) {
		return ((TextView) list.findViewById(R.id.tvHeadingtxt)).getText().toString();
	}

	LinearLayout stories(KahaniList list) {
		return (LinearLayout) list.findViewById(R.id.ll_smslistcontianer);
	}

	@Test
	public void listShowsOneButtonPerStoryAndOpensTheTappedOne() throws Exception {
		KahaniList list = startList();
		// The heading may hold two spaces before Page, so they are squeezed to one before
		// comparing.
		assertEquals("Stories by O.Henry\nPage 1 / 1", heading(list).replace("  ", " "));
		assertEquals(5, stories(list).getChildCount());
		assertEquals("2. The Last Leaf", ((Button) stories(list).getChildAt(1)).getText().toString());
		// With five stories there is a single page, so next is INVISIBLE, keeping its place in the
		// layout rather than GONE.
		assertEquals(View.INVISIBLE, list.findViewById(R.id.btnnext).getVisibility());

		stories(list).getChildAt(1).performClick();
		Intent story = shadowOf(list).getNextStartedActivity();
		assertEquals(ShlokaDetail.class.getName(), story.getComponent().getClassName());
		// The extra carries the story's number counting from 1, not the button index: child 1
		// sends 2, and the default 0 would mean the extra is missing.
		assertEquals(2, story.getIntExtra("ShlokaNumber", 0));
	}

	@Test
	public void nextAndPrevPageThroughThirtyAtATime() throws Exception {
		Intent start = startSplash();
		// Flags 0 opens the database read-write; the splash has already put the file in place.
		SQLiteDatabase database = SQLiteDatabase.openDatabase(context.getDatabasePath("ohenrydata").getPath(), null, 0);
		// Rows 6 to 36 make 36 stories. Page 1 shows stories 1 to 30 and page 2 the last 6, so 36
		// / 30 rounds up to 2 pages.
		for (int i = 6; i <= 36; i++) {
			ContentValues row = new ContentValues();
			row.put("title", "Story " + i);
			row.put("body", "Body");
			// ReadStatus is stored as text, with 0 for unread, as the story screen reads and
			// writes it.
			row.put("ReadStatus", "0");
			database.insert("stories", null, row);
		}
		database.close();
		// The list is built only after the inserts, so the new rows are in the table it reads.
		KahaniList list = Robolectric.buildActivity(KahaniList.class, start).setup().get();
		assertEquals(30, stories(list).getChildCount());
		assertEquals(View.INVISIBLE, list.findViewById(R.id.btnprev).getVisibility());

		// the next page asks for a new cursor and closes the one before
		Cursor firstPage = list.cursor;
		list.findViewById(R.id.btnnext).performClick();
		assertTrue(firstPage.isClosed());
		assertEquals("Stories by O.Henry\nPage 2 / 2", heading(list).replace("  ", " "));
		assertEquals(6, stories(list).getChildCount());
		// Numbering runs on across pages, so the first button of page 2 is story 31.
		assertEquals("31. Story 31", ((Button) stories(list).getChildAt(0)).getText().toString());
		assertEquals(View.INVISIBLE, list.findViewById(R.id.btnnext).getVisibility());

		list.findViewById(R.id.btnprev).performClick();
		assertEquals(30, stories(list).getChildCount());
		assertEquals("1. The Gift of the Magi", ((Button) stories(list).getChildAt(0)).getText().toString());
		assertEquals(View.INVISIBLE, list.findViewById(R.id.btnprev).getVisibility());
	}
}
