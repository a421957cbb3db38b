/*
 * Gives every screen that extends it one options menu, inflated from R.menu.optionsmenu. Picking
 * Bookmark, Settings or About us starts that screen. Any other item falls through to the
 * platform's own handling.
 */
package app.main;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.nornedor.EnglishStoriesOHenry.AboutUs;
import com.nornedor.EnglishStoriesOHenry.GotoBookmark;
import com.nornedor.EnglishStoriesOHenry.R;
import com.nornedor.EnglishStoriesOHenry.Settings;

/**
 * Base of the screens that have the options menu: the bookmark, the settings screen and About us.
 */
public class BaseActivity extends Activity {

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.optionsmenu, menu);
		// Returning true lets the menu show; returning false would keep it hidden.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menuBookmark:
			startActivity(new Intent(this, GotoBookmark.class));
			return true;
		case R.id.menuSettings:
			startActivity(new Intent(this, Settings.class));
			return true;
		case R.id.menuAboutUs:
			startActivity(new Intent(this, AboutUs.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
