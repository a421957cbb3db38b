/*
 * Has no layout of its own: onCreate builds a text/plain ACTION_SEND and offers it through the
 * chooser.
 */
package com.nornedor.EnglishStoriesOHenry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Hands the text passed in "SMSData" to the system's share chooser, then closes.
 */
public class ShareVia extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, getIntent().getExtras().getString("SMSData"));
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
		// Finishing at once means the user comes back to the screen that opened this one, not to
		// an empty screen.
		finish();
	}
}
