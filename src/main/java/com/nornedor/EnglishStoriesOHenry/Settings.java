/*
 * Shows the preference screen from R.xml.preferences, and PreferenceActivity itself saves each
 * change to the default shared preferences.
 */
package com.nornedor.EnglishStoriesOHenry;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Font size and colour of the stories, saved as strings under shlokafontsizelist and
 * shlokafontcolorlist, where KahaniList and ShlokaDetail read them.
 */
public class Settings extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
