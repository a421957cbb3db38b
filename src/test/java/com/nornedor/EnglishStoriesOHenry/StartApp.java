/*
 * Runs the app in Robolectric from its launcher intent, through the splash, to the screen the
 * splash opens, then reports that screen as text and as a picture. Each activity class comes from
 * its intent's component, so whatever the manifest names as launcher, and whatever the splash
 * starts, is the one built. Native graphics mode lets the decor view draw real pixels into the
 * bitmap.
 */
package com.nornedor.EnglishStoriesOHenry;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of a start: launches the app's launcher activity, lets the splash finish, starts
 * the screen it asks for, prints what that screen shows and saves it as target/start.png.
 * Run by the README's start command; kept out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@SuppressWarnings("unchecked")
	Activity start(Intent intent) throws Exception {
		// The unchecked cast holds only while the component names a subclass of Activity.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage finds the manifest's launcher activity, and the cast requires
		// it to be Splash.
		Splash splash = (Splash) start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
		// As in AppTest's startSplash: interrupt cuts the loader's wait short, and join waits
		// until it has started the next screen.
		splash.loaderThread.interrupt();
		splash.loaderThread.join();
		Activity screen = start(shadowOf(splash).getNextStartedActivity());

		System.out.println(((TextView) screen.findViewById(R.id.tvHeadingtxt)).getText());
		// Reads the heading and story container by id, so the screen the splash opened must be the
		// list.
		LinearLayout stories = (LinearLayout) screen.findViewById(R.id.ll_smslistcontianer);
		for (int i = 0; i < stories.getChildCount(); i++) {
			System.out.println("  " + ((TextView) stories.getChildAt(i)).getText());
		}

		View decor = screen.getWindow().getDecorView();
		// The bitmap takes the decor's size in pixels, ARGB_8888 at four bytes a pixel.
		Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(picture));
		// The path is relative to the folder the run starts in. PNG is lossless, so the quality of
		// 100 is ignored, and try-with-resources closes the file even when compress throws.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved as target/start.png");
	}
}
