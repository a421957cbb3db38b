package com.nornedor.EnglishStoriesOHenry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;

public class ShlokaDetailTest extends AppTest {

	String text(ShlokaDetail story, int id) {
		return ((TextView) story.findViewById(id)).getText().toString();
	}

	@Test
	public void storyShowsTitleBodyLinesAndPlaceAndMovesToItsNeighbours() throws Exception {
		ShlokaDetail story = openStory(startList(), 0);
		assertEquals("The Gift of the Magi", text(story, R.id.tv1));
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
}
