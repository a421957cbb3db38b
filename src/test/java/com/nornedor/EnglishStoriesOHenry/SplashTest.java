package com.nornedor.EnglishStoriesOHenry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

public class SplashTest extends AppTest {

	@Test
	public void firstStartWritesBookmarkFilesAndDatabaseThenOpensChapterOne() throws Exception {
		Intent next = startSplash();
		for (String name : new String[] {"chapternumber", "chaptertitle", "shlokanum", "shlokaname", "currentPosition"}) {
			assertEquals(name, "0", readFile(name));
		}
		assertTrue(context.getDatabasePath("ohenrydata").exists());
		assertEquals(KahaniList.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("ChapterNumber", 0));
	}
}
