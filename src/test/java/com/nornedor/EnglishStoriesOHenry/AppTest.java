/*
 * Gives the screen tests one way into the app: run the splash to its end, start the list with the
 * intent the splash sent, tap into a story, and start whatever a screen asks for next. Each step
 * builds the next activity from the intent Robolectric recorded. The steps therefore run in order,
 * and each recorded intent is used once.
 */
package com.nornedor.EnglishStoriesOHenry;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.nio.file.Files;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app as its launcher does and follows the intents its screens start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * The application Robolectric builds for the test; readFile and the tests' database paths
	 * resolve under it.
	 */
	Context context = RuntimeEnvironment.getApplication();

	//runs the splash to its end and gives the intent it started
	Intent startSplash() throws InterruptedException {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// interrupt ends any wait the loader thread is in, and join blocks until the thread is
		// done, so the intent it started is recorded before it is read.
		splash.loaderThread.interrupt();
		splash.loaderThread.join();
		return shadowOf(splash).getNextStartedActivity();
	}

	KahaniList startList() throws InterruptedException {
		// Passing the splash's own intent keeps its extras, such as ChapterNumber, for the list.
		return Robolectric.buildActivity(KahaniList.class, startSplash()).setup().get();
	}

	//starts the activity that the given one asked for
	<T extends Activity> T follow(Activity from, Class<T> type) {
		// getNextStartedActivity takes the intent off Robolectric's queue, so a second follow for
		// the same tap finds nothing.
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	//taps the n-th story button of the list and opens the story it asks for
	ShlokaDetail openStory(KahaniList list, int n) {
		((LinearLayout) list.findViewById(R.id.ll_smslistcontianer)).getChildAt(n).performClick();
		// Button n is the child at index n counting from 0, so n = 1 opens story 2.
		return follow(list, ShlokaDetail.class);
	}

	//scrolls the story and taps the star
	void saveBookmark(ShlokaDetail story, int scrollY) {
		ScrollView scrollView = (ScrollView) story.findViewById(R.id.scrollView1);
		scrollView.scrollTo(0, scrollY);
		// the frame after a scroll tells the scroll listeners, as a device does
		ReflectionHelpers.callInstanceMethod(scrollView.getViewTreeObserver(), "dispatchOnScrollChanged");
		story.findViewById(R.id.btnbookmark).performClick();
	}

	String readFile(String name) throws Exception {
		// Files written to the app's files folder are read back whole as one string in the
		// platform's default charset.
		return new String(Files.readAllBytes(context.getFileStreamPath(name).toPath()));
	}
}
