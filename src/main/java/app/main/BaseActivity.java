package app.main;

import android.app.Activity;

/**
 * Base of the screens that have the options menu.
 */
public class BaseActivity extends Activity {
}
