/*
 * Reads a saved reading position from five private app files and offers to reopen the story at
 * that point. onCreate binds the views and fonts, calls loadBookmark to fill five string fields,
 * then calls showBookmark to show either a not-found message or the saved titles, and finally
 * wires the buttons and a banner ad. A chapter number of "0" marks that no bookmark exists, and
 * both showBookmark and the click handler test for it. Pressing the bookmark button parses the
 * numeric strings into int extras for ShlokaDetail. onPause finishes the activity, so each visit
 * builds it again and rereads the files.
 */
package com.nornedor.EnglishStoriesOHenry;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.main.BaseActivity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import ads.AdRequest;
import ads.AdSize;
import ads.AdView;

public class GotoBookmark extends BaseActivity implements View.OnClickListener {
	Button bookmarkButton;
	
	ImageButton shareButton,settingsButton,infoButton;
	private AdView adView;
	
	Typeface headTypeface;
	Typeface textTypeface;
	
	/**
	 * Names of the private files that loadBookmark reads, each holding one value of the bookmark.
	 */
	String chapterNumberFile="chapternumber";
	String chapterTitleFile="chaptertitle";
	String shlokaNumberFile="shlokanum";
	String shlokaNameFile="shlokaname";
	String positionFile="currentPosition";
	
	/**
	 * Trimmed file contents. Three of them are parsed as ints when the bookmark is opened, and a
	 * chapterNumberNumeric of "0" means there is no bookmark.
	 */
	String chapterNumberNumeric,chapterName,shlokaNumberNumeric,shlokaName,currentPosition;
	
	FileInputStream chapterStream = null;
	FileInputStream chapterNameStream = null;
	FileInputStream shlokaStream = null;
	FileInputStream shlokaNameStream = null;
	FileInputStream positionStream = null;
	
	TextView chapterNameLabel,chapterNameTxt,shlokaHeadTxt,chapterHeadTxt;
	
	StringBuffer fileText;  
	
	byte[] buffer;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnGotoBookmark:
			
			// "0" means nothing was saved, so a toast replaces navigation; the message matches the
			// one showBookmark puts on screen.
			if (chapterNumberNumeric.equals("0")) {
				Toast.makeText(GotoBookmark.this, "Bookmark not found. \nPlease save bookmark by pressing star icon on the Story Page.", Toast.LENGTH_SHORT).show();				
			}
			else {
				Intent intent=new Intent(this, ShlokaDetail.class);
				Bundle extras=new Bundle();
				// Integer.parseInt throws NumberFormatException unless the trimmed text is a plain
				// integer. For example, "12" parses but an empty string does not.
				extras.putInt("ChapterNumber", Integer.parseInt(chapterNumberNumeric));
				extras.putString("ChapterName", chapterName);
				extras.putInt("ShlokaNumber", Integer.parseInt(shlokaNumberNumeric));
				extras.putString("ShlokaName", shlokaName);		
				// The saved position is passed on so ShlokaDetail can return to the same spot in
				// the story.
				extras.putInt("currentMovePosition", Integer.parseInt(currentPosition));			
				intent.putExtras(extras);
				startActivity(intent);
			}
			
			break;
		
		case R.id.btnsettings:
			openOptionsMenu();
			break;
		
		case R.id.btninfo:
			// Starts whichever activity answers this action string, rather than naming a class
			// directly.
			startActivity(new Intent("com.nornedor.EnglishStoriesOHenry.ABOUTAPP"));
			break;
			
			
		case R.id.btnshare:
			// Sends plain text through a chooser, so the user picks the target app each time.
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			String shareBody = "Download Romeo and Juliet By Shakespeare. Download Now Free!!! https://play.google.com/store/apps/details?id=com.nornedor.EnglishStoriesOHenry";
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Romeo and Juliet Free!!!");
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(sharingIntent, "Share via"));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getbookmark);
		bookmarkButton = (Button) findViewById(R.id.btnGotoBookmark);
		chapterNameTxt = (TextView) findViewById(R.id.tvChapterName);
		
		chapterNameLabel = (TextView) findViewById(R.id.tv1);
		
		shlokaHeadTxt = (TextView) findViewById(R.id.tvShlokaHead);
				
		chapterHeadTxt = (TextView) findViewById(R.id.tvChapterHead);

		// Both typefaces come from the same asset file; the heading and body views only keep them
		// in separate fields.
		headTypeface = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");
		textTypeface = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");
		
		chapterNameTxt.setTypeface(textTypeface);
		chapterNameLabel.setTypeface(textTypeface);
		
		shlokaHeadTxt.setTypeface(headTypeface);
		chapterHeadTxt.setTypeface(headTypeface);
		bookmarkButton.setTypeface(textTypeface);
		
		// loadBookmark must run before showBookmark, which reads chapterNumberNumeric.
		loadBookmark();
		showBookmark();
		
    	bookmarkButton.setOnClickListener(this);
        
        // The banner is created in code and added to the layoutAd container, because the layout
        // itself holds no ad view.
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("YOUR_BOOKMARK_BANNER_AD_UNIT_ID");
        
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.layoutAd);
        linearLayout.addView(adView);     
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);		
		
		shareButton = (ImageButton) findViewById(R.id.btnshare);
		settingsButton = (ImageButton) findViewById(R.id.btnsettings);
		infoButton = (ImageButton) findViewById(R.id.btninfo);
	
		shareButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		infoButton.setOnClickListener(this);
		
		// Runs last, once the layout and its views are in place.
		fitLayoutToScreen();
		
	}
	
	/**
	 * Reads each file in 1024-byte chunks and trims the result. Each stream is opened once, read to
	 * its end and closed.
	 */
	private void loadBookmark() {
		// All five streams are opened before any is read. A missing file only prints a stack trace
		// and leaves its stream null.
		try {
			chapterStream = openFileInput(chapterNumberFile);
			chapterNameStream = openFileInput(chapterTitleFile);
			shlokaStream = openFileInput(shlokaNumberFile);
			shlokaNameStream = openFileInput(shlokaNameFile);
			positionStream = openFileInput(positionFile);			
		} 
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		//chapterNumberNumeric				
		fileText = new StringBuffer(""); 
		// Each file gets a fresh buffer and a fresh StringBuffer, so no text carries over from the
		// previous file.
		buffer = new byte[1024];
		try {
			while (chapterStream.read(buffer) != -1) {
				// new String(buffer) decodes all 1024 bytes, including the zero bytes after the
				// data. For example, a file holding "3" gives "3" followed by 1023 NUL characters.
				fileText.append(new String(buffer));
			}
			chapterStream.close();
		} 
		catch (IOException e) {
			e.printStackTrace();
		}		
		// trim removes every character up to U+0020, which includes NUL, so the example "3" plus
		// its padding becomes "3".
		chapterNumberNumeric=fileText.toString().trim();
		
		//chapterName
		fileText = new StringBuffer(""); 
		buffer = new byte[1024];
		try {
			while (chapterNameStream.read(buffer) != -1) {
				fileText.append(new String(buffer));
			}
			chapterNameStream.close();
		} 
		catch (IOException e) {
			e.printStackTrace();
		}		
		chapterName=fileText.toString().trim();

		//shlokaNumberNumeric
		fileText = new StringBuffer(""); 
		buffer = new byte[1024];
		try {
			while (shlokaStream.read(buffer) != -1) {
				fileText.append(new String(buffer));
			}
			shlokaStream.close();
		} 
		catch (IOException e) {
			e.printStackTrace();
		}		
		shlokaNumberNumeric=fileText.toString().trim();
		
		//shlokaName
		fileText = new StringBuffer(""); 
		buffer = new byte[1024];
		try {
			while (shlokaNameStream.read(buffer) != -1) {
				fileText.append(new String(buffer));
			}
			shlokaNameStream.close();
		} 
		catch (IOException e) {
			e.printStackTrace();
		}		
		shlokaName=fileText.toString().trim();
		
		//currentPosition		
		fileText = new StringBuffer(""); 
		buffer = new byte[1024];
		try {
			while (positionStream.read(buffer) != -1) {
				fileText.append(new String(buffer));
			}
			positionStream.close();
		} 
		catch (IOException e) {
			e.printStackTrace();
		}		
		currentPosition=fileText.toString().trim();
		
	}
	
	public void fitLayoutToScreen() {
		
		// Sets mainContainer to the screen height minus the status bar height. For example, 1920 -
		// 72 gives 1848 px; if the dimen resource is not found, the status bar height stays 0.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenheight = dm.heightPixels;
		int statusbarheight = 0;
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			statusbarheight = getResources().getDimensionPixelSize(resourceId);
		}
		LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.mainContainer);
		ViewGroup.LayoutParams params = mLinearLayout.getLayoutParams();
		params.height = screenheight - (statusbarheight);
		mLinearLayout.setLayoutParams(params);
	}
	
	private void showBookmark() {
		// bookmark check
		
		if (chapterNumberNumeric.equals("0")) {
			// No bookmark: the chapter name and the button are hidden, and the two heading views
			// carry the not-found message instead.
			chapterNameTxt.setVisibility(View.GONE);
			bookmarkButton.setVisibility(View.GONE);
			shlokaHeadTxt.setText("Bookmark not found.");
			chapterHeadTxt.setVisibility(View.VISIBLE);
			chapterHeadTxt.setText("Please save bookmark by pressing star icon on the Story Page.");
		}
		else {
			// Bookmark present: the views hidden in the other branch are made visible again, with
			// the story name as the heading and the chapter name below it.
			chapterNameTxt.setVisibility(View.VISIBLE);
			bookmarkButton.setVisibility(View.VISIBLE);
			shlokaHeadTxt.setText(shlokaName);
			chapterNameTxt.setText(chapterName);
		}
		
	}
	
  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onStart() {
    super.onStart();
  }
  
  
	@Override
  protected void onResume() {
	  super.onResume();
	  // adView is checked for null because the lifecycle methods may run before onCreate has
	  // assigned it.
	  if (adView != null) {
          adView.resume();
      }
  }  
	
	@Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        // Finishing on every pause means the screen never stays in the back stack. Returning here
        // always runs onCreate again with freshly read files.
        finish();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // Releases the banner before the activity is torn down.
            adView.destroy();
        }
        super.onDestroy();
    }	
	
}
