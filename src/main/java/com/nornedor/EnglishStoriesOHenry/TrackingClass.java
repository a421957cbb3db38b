package com.nornedor.EnglishStoriesOHenry;

import android.app.Application;

/**
 * Application subclass with no members, so it behaves as a plain Application.
 */
public class TrackingClass extends Application{
	
}
