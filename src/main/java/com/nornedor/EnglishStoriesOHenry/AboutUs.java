/*
 * Shows the about layout and draws its single text view, textView1, in the font loaded from the
 * bundled MANGAL.TTF asset.
 */
package com.nornedor.EnglishStoriesOHenry;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

public class AboutUs extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		
		Typeface face=Typeface.createFromAsset(getAssets(), "MANGAL.TTF");
		
		TextView textView=(TextView) findViewById(R.id.textView1);
		textView.setTypeface(face);
		
	}

}
