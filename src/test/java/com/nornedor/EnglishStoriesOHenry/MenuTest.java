/*
 * Checks the options menu from three sides. The settings button on each screen opens the overflow,
 * and each menu item starts its screen. A font size and colour chosen in Settings must show on the
 * list and on the story once they come back. Screens run through Robolectric activity controllers,
 * so they can be stopped while Settings is open and restarted after it, as when the user goes
 * back.
 */
package com.nornedor.EnglishStoriesOHenry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Looper;
import android.preference.ListPreference;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowViewConfiguration;

public class MenuTest extends AppTest {

	//selects an item of the screen's options menu and gives the screen it started
	String select(Activity screen, int itemId) {
		// Acts as if the item were picked from the options panel, without opening the panel first.
		screen.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, itemId, 0);
		return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void settingsButtonOpensTheMenuWhoseItemsStartTheirScreens() throws Exception {
		// a phone without a menu key, where the menu opens from the action bar
		ShadowViewConfiguration.setHasPermanentMenuKey(false);
		KahaniList list = startList();
		ShlokaDetail story = openStory(list, 0);
		GotoBookmark bookmark = Robolectric.buildActivity(GotoBookmark.class).setup().get();
		for (Activity screen : new Activity[] {list, story, bookmark}) {
			screen.findViewById(R.id.btnsettings).performClick();
			// Lets the main looper run whatever the tap posted before the menu's state is checked.
			shadowOf(Looper.getMainLooper()).idle();
			// The platform action bar's view is looked up by its name in the android package, as
			// the app's R has no entry for it.
			int actionBar = Resources.getSystem().getIdentifier("action_bar", "id", "android");
			assertTrue(((Toolbar) screen.getWindow().getDecorView().findViewById(actionBar)).isOverflowMenuShowing());

			// select takes each started intent off the queue, so the three checks never see one
			// another's screens.
			assertEquals(GotoBookmark.class.getName(), select(screen, R.id.menuBookmark));
			assertEquals(Settings.class.getName(), select(screen, R.id.menuSettings));
			assertEquals(AboutUs.class.getName(), select(screen, R.id.menuAboutUs));
		}
	}

	@Test
	public void chosenFontSizeAndColourShowWhenListAndStoryComeBack() throws Exception {
		ActivityController<KahaniList> list = Robolectric.buildActivity(KahaniList.class, startSplash()).setup();
		LinearLayout stories = (LinearLayout) list.get().findViewById(R.id.ll_smslistcontianer);
		stories.getChildAt(0).performClick();
		ActivityController<ShlokaDetail> story = Robolectric.buildActivity(ShlokaDetail.class, shadowOf(list.get()).getNextStartedActivity()).setup();
		// Stopping both now means that restart and resume below take them through the same calls
		// as a return from Settings.
		list.pause().stop();
		story.pause().stop();

		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		ListPreference size = (ListPreference) settings.findPreference("shlokafontsizelist");
		ListPreference colour = (ListPreference) settings.findPreference("shlokafontcolorlist");
		// The last entry of each list is picked, so the test holds for whatever values the
		// preference XML lists. It needs only a size that parses as a float and a colour that
		// Color.parseColor accepts.
		String chosenSize = size.getEntryValues()[size.getEntryValues().length - 1].toString();
		String chosenColour = colour.getEntryValues()[colour.getEntryValues().length - 1].toString();
		// setValue writes the string to the shared preferences at once, as a pick in the dialog
		// would.
		size.setValue(chosenSize);
		colour.setValue(chosenColour);

		// The story comes back before the list, the order in which the back stack shows them
		// again.
		story.restart().resume();
		list.restart().resume();
		for (TextView text : new TextView[] {(TextView) stories.getChildAt(0), (TextView) story.get().findViewById(R.id.tvTranslation)}) {
			// The 0.01 tolerance absorbs float rounding of the parsed size.
			assertEquals(Float.parseFloat(chosenSize), text.getTextSize(), 0.01);
			assertEquals(Color.parseColor(chosenColour), text.getCurrentTextColor());
		}
	}

	@Test
	public void aboutUsOpensFromTheMenuWithItsText() throws Exception {
		KahaniList list = startList();
		// Picks About us directly, with no menu shown first.
		list.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.menuAboutUs, 0);
		AboutUs aboutUs = follow(list, AboutUs.class);
		assertTrue(((TextView) aboutUs.findViewById(R.id.textView1)).getText().length() > 0);
	}
}
