/*
 * Checks the splash on a first start, and again after its database has lost the version 2 row.
 * Both cases end with an intent that opens the list at chapter 1.
 */
package com.nornedor.EnglishStoriesOHenry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SplashTest extends AppTest {

	@Test
	public void firstStartWritesBookmarkFilesAndDatabaseThenOpensChapterOne() throws Exception {
		Intent next = startSplash();
		for (String name : new String[] {"chapternumber", "chaptertitle", "shlokanum", "shlokaname", "currentPosition"}) {
			// The file name is passed as the message, so a failure names the file.
			assertEquals(name, "0", readFile(name));
		}
		assertTrue(context.getDatabasePath("ohenrydata").exists());
		assertEquals(KahaniList.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("ChapterNumber", 0));
	}

	@Test
	public void databaseWithoutVersionTwoIsCopiedAgainAndTheListStillOpens() throws Exception {
		startSplash();
		SQLiteDatabase database = SQLiteDatabase.openDatabase(context.getDatabasePath("ohenrydata").getPath(), null, 0);
		// Emptying AppVersion makes the next start see a database without version 2.
		database.execSQL("DELETE FROM AppVersion");
		database.close();

		Intent next = startSplash();
		assertEquals(KahaniList.class.getName(), next.getComponent().getClassName());
		// Idles the main looper so that everything the splash posted, the Updating toast included,
		// has run.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Updating", ShadowToast.getTextOfLatestToast());
		database = SQLiteDatabase.openDatabase(context.getDatabasePath("ohenrydata").getPath(), null, 0);
		// The fresh copy from the assets brings back the row with ApplicationVersion 2.
		assertEquals(1, database.rawQuery("SELECT * FROM AppVersion where ApplicationVersion='2'", null).getCount());
		database.close();
	}
}
