package com.nornedor.EnglishStoriesOHenry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import app.main.DatabaseHelper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Full-screen start screen that creates the first-run bookmark files, prepares the database and,
 * after 3 seconds, opens KahaniList at chapter 1.
 */
public class Splash extends Activity {
	Thread loaderThread;
	Bundle extras;
	Cursor versionCursor;
	SQLiteDatabase database;
	FileOutputStream fileOut;
	
	String chapterNumberFile="chapternumber", chapterTitleFile ="chaptertitle", shlokaNumberFile="shlokanum", shlokaNameFile="shlokaname", positionFile="currentPosition";
	String zeroValue = "0";
	
	FileInputStream fileIn= null;
	Boolean falseFlag = false;
	
	private void copyDatabaseIfNeeded(){
		//version check and upgrade the database if needed
		String dbVersionCheckQuery = "SELECT * FROM AppVersion where ApplicationVersion='2'";
		versionCursor = database.rawQuery(dbVersionCheckQuery, null);
		int versionCheckCount = versionCursor.getCount();
		versionCursor.close();
		
		if(versionCheckCount == 0){
			//not version 2 : copy the database again
			// This runs on the loader thread, so the toast is handed to the main thread.
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(Splash.this, "Updating", Toast.LENGTH_SHORT).show();
				}
			});
			DatabaseHelper myDbHelper = new DatabaseHelper(getBaseContext(), "ohenrydata");
	        try {
				myDbHelper.copyDatabaseFromAssets();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Each bookmark file starts as the text "0"; the names match the keys ShlokaDetail writes.
	 */
	private void writeFirstRunFiles(){
		Toast.makeText(this, "Preparing First Run", Toast.LENGTH_SHORT).show();
		
        //write these values for a first run
        try {
			//first run: create the chapter number file
			fileOut = openFileOutput(chapterNumberFile, Context.MODE_PRIVATE);
			// All four writes share one try, so a failure skips the files after it.
			fileOut.write(zeroValue.getBytes());
			fileOut.close();
		
			//first run: create the chapter title file
			fileOut = openFileOutput(chapterTitleFile, Context.MODE_PRIVATE);
			fileOut.write(zeroValue.getBytes());
			fileOut.close();
		
			//first run: create the shloka number file
			fileOut = openFileOutput(shlokaNumberFile, Context.MODE_PRIVATE);
			fileOut.write(zeroValue.getBytes());
			fileOut.close();
		
			//first run: create the shloka name file
			fileOut = openFileOutput(shlokaNameFile, Context.MODE_PRIVATE);
			fileOut.write(zeroValue.getBytes());
			fileOut.close();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
			
	}
	
	private void writePositionFile(){
		//first run: create the scroll position file
		try {
			fileOut = openFileOutput(positionFile, Context.MODE_PRIVATE);
			fileOut.write(zeroValue.getBytes());
			fileOut.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	
	private void openDatabase() {
		database = openOrCreateDatabase("ohenrydata", Context.MODE_PRIVATE, null);
	}
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//don't allow the screen to go dim or turn off
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.splash);
		
        // The existence of the chapter number file means first-run setup has already happened.
        if(!getBaseContext().getFileStreamPath(chapterNumberFile).exists()){
        	writeFirstRunFiles();
        }
        
        // The position file is checked separately from the other four.
        if(!getBaseContext().getFileStreamPath(positionFile).exists()){
        	writePositionFile();
        }
        
        //copy the database if needed
        DatabaseHelper myDbHelper = new DatabaseHelper(getBaseContext(), "ohenrydata");
        try {
			// Runs before the loader thread opens the same database.
			myDbHelper.prepareDatabase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		

		loaderThread = new Thread()
		{
			@Override
			public void run() {
				try
				{

					// Thread will sleep for 3 seconds
					sleep(3*1000);
					
				} 
				catch (InterruptedException e) 
				{
					e.printStackTrace();
				} 
				finally
				{

					// Runs in finally, so an interrupted sleep still opens the database and moves
					// on.
					openDatabase();
					copyDatabaseIfNeeded();
					database.close();
					
					// After 3 seconds redirect to another intent
					Intent i = new Intent(Splash.this, KahaniList.class);
					extras = new Bundle();
					i.putExtra("clearCache", true); //making sure that all previous activitys are cleared when the homepage is opened
		            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					extras.putInt("ChapterNumber", 1);
					i.putExtras(extras);
					// onPause has finished the splash if the user left it during the wait.
					if (!isFinishing()) {
						startActivity(i);
					}

				}
			}
		};
		loaderThread.start(); // start thread
		
	}
	
	@Override
    protected void onPause() 
    {
            super.onPause();
            // startActivity leads to onPause, and finishing here keeps the splash out of the back
            // stack.
            finish();   // close this activity
    }
}
