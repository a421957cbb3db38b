package app.main;

/**
 * Base of the story list, with the options menu of every screen.
 */
public class MainMenuActivity extends BaseActivity {
}
