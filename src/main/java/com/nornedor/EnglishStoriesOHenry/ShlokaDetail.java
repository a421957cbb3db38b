package com.nornedor.EnglishStoriesOHenry;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.main.BaseActivity;

import java.io.FileOutputStream;

import ads.AdError;
import ads.AdRequest;
import ads.AdSize;
import ads.AdView;

import interstitial.InterstitialAd;
import interstitial.InterstitialAdLoadCallback;

/**
 * Shows one story from the chapter's table, with prev/next navigation, read-status toggles, a
 * bookmark saved to private files, sharing and ads.
 */
public class ShlokaDetail extends BaseActivity implements View.OnClickListener {
	
	//initilization of objects for database
	FileOutputStream outputStream;
	SQLiteDatabase database;
	Bundle intentExtras;
	SharedPreferences prefs;
	Typeface regularTypeface,boldTypeface;
    Cursor storyCursor,allStoriesCursor;
	
	private AdView bannerAd;
    private InterstitialAd interstitialAd;
    AdRequest adRequest;

	int clickCount = 0;
    int adInterval = 10; //adjust how often an interstitial should be displayed
    int arrayLength = 1;//length of the index array
    
    int chapterNumber,totalShlokas,shlokaNumber,sectionNumber,recordCount,totalStories,storyCount;
	int scrollPosition;//for keeping track of the current scroll position of the shloka
	int movePosition;//scroll position to move to once the story is shown
	int[] indexArray;//array for holding index values
	String shlokaName,htmlContent,chapterName,shareText,fontColor;
	String chapterNumberKey = "chapternumber";//These keys are the names of the files that saves the last accessed index
	String chapterTitleKey = "chaptertitle";
	String shlokaNumberKey = "shlokanum";
	String shlokaNameKey = "shlokaname";
	String positionKey = "currentPosition";
	float fontSize;
	
	TextView titleView,headingView,sanskritView,translationView,translationHeadView,shlokaHeadView;
	ImageButton prevButton,nextButton,settingsButton,bookmarkButton,shareButton,markReadButton,markUnreadButton;
	ScrollView scrollView;
	
	private void formatContent(){
	
		// Html.fromHtml treats plain newlines as spaces, so each one becomes <br>. Then three
		// breaks in a row become two, e.g. "\n\n\n" ends up as "<br><br>".
		String addBreaks = storyCursor.getString(2);
		addBreaks= addBreaks.replaceAll("\n","<br>");
		addBreaks= addBreaks.replaceAll("<br><br><br>", "<br><br>");
		htmlContent = addBreaks;
	}
	private void markAsRead(){
		String updateQuery = "";
		  
		// Chapter 1 rows are in the stories table and chapter 2 rows in upanayas. countStories and
		// loadStory use the same split.
		switch (chapterNumber){
		case 1:
			// shlokaNumber is used directly as the row _id.
			updateQuery = "UPDATE stories SET ReadStatus = '1' WHERE _id="+shlokaNumber;
			   
			break;
		case 2:
			updateQuery = "UPDATE upanayas SET ReadStatus = '1' WHERE _id="+shlokaNumber;
			   
			break;
		}
		  
		database.execSQL(updateQuery);
		Toast.makeText(this, "Story marked as read", Toast.LENGTH_LONG).show();
		
		//swap the read/unread buttons
		markReadButton.setVisibility(View.INVISIBLE);
		markUnreadButton.setVisibility(View.VISIBLE);
	}
	private void markAsUnread(){
		String updateQuery ="";
		
		//update the read status based on the current chapter
		switch (chapterNumber){
		case 1:
			updateQuery = "UPDATE stories SET ReadStatus = '0' WHERE _id="+shlokaNumber;
		
		break;
		case 2:
			updateQuery = "UPDATE upanayas SET ReadStatus = '0' WHERE _id="+shlokaNumber;
		
		break;
		}
		
		database.execSQL(updateQuery);
		Toast.makeText(this, "Story marked as Unread", Toast.LENGTH_LONG).show();
		
		//swap the read/unread buttons
		markReadButton.setVisibility(View.VISIBLE);
		markUnreadButton.setVisibility(View.INVISIBLE);
	}
	
	//Get the count of total number of stories in this chapter
	private void countStories(){
		switch (chapterNumber){
		case 1:
			allStoriesCursor = database.rawQuery("SELECT * FROM stories order by _id", null);
			break;
		case 2:
			allStoriesCursor = database.rawQuery("SELECT * FROM upanayas order by _id", null);
			break;
		}
		// This row count becomes totalStories, so "Story n of total" and the next-button limit
		// assume _id runs from 1 to the count without gaps.
		storyCount = allStoriesCursor.getCount();
	}
	
	private void loadInterstitialAd() {
        // interstitialAd stays null until a load succeeds and is set back to null on failure,
        // which is why showInterstitialAd checks it.
        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(AdError loadError) {
                interstitialAd = null;
            }
        });
    }
	
	//open or create a database using the name given
	private void openDatabase() {
		database = openOrCreateDatabase("ohenrydata", Context.MODE_PRIVATE, null);
	}

	//update the header data
	private void updateHeader(){
		
		titleView.setTypeface(regularTypeface);
		headingView.setText("Story "+ shlokaNumber + " of "+ totalStories);
		headingView.setTypeface(boldTypeface);
		shlokaHeadView.setTypeface(regularTypeface);
		sanskritView.setTypeface(boldTypeface);

		translationView.setTypeface(boldTypeface);
		translationHeadView.setTypeface(regularTypeface);

		shlokaHeadView.setVisibility(View.GONE);
		
	}

	//update the state of the navigation buttons based on where the current shloka is
	private void updateNavButtons(){
		
		// This branch only hides prev; next keeps whatever visibility it already had.
		if (shlokaNumber <=1){
			prevButton.setVisibility(View.INVISIBLE);
		}
		else if (shlokaNumber == totalStories){
			nextButton.setVisibility(View.INVISIBLE);
			prevButton.setVisibility(View.VISIBLE);
		}
		else {
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
		}
	}
	
	//retrieve the saved settings for font size and color and apply it to the text views
	private void applyFontPreferences(){
		
		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// Both preferences are stored as strings. The size is in sp, e.g. "22" gives 22.0, and
		// parseFloat throws on a non-numeric value.
		fontSize=Float.parseFloat(prefs.getString("shlokafontsizelist","22"));
		sanskritView.setTextSize(fontSize);
		translationView.setTextSize(fontSize);
		
		
		// Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws otherwise. Only the body
		// text is recolored.
		fontColor = prefs.getString("shlokafontcolorlist", "#500000");
		translationView.setTextColor(Color.parseColor(fontColor));
		
	}
	
	private void loadStory(){
		if (storyCursor != null) {
			storyCursor.close();
		}
		switch (chapterNumber){
		case 1:
			storyCursor = database.rawQuery("SELECT * FROM stories where _id="+shlokaNumber+" order by _id", null);
			break;
		case 2:
			storyCursor = database.rawQuery("SELECT * FROM upanayas where _id="+shlokaNumber+" order by _id", null);
			break;
		
		}
		
		recordCount = storyCursor.getCount();
		
		//display a message if no records exist and return
		if(recordCount == 0){
			showAlert("Error","No records found");
			return;
		}

		//go through the matching records
		while (storyCursor.moveToNext()){
			// Column 3 holds ReadStatus as text, written as '1' or '0' by markAsRead and
			// markAsUnread. Column 1 is the title and column 2 the body.
			if(Integer.parseInt(storyCursor.getString(3))==1){
				//check the read flag and update the buttons
				markReadButton.setVisibility(View.INVISIBLE);
				markUnreadButton.setVisibility(View.VISIBLE);
			}
			else{
				markReadButton.setVisibility(View.VISIBLE);
				markUnreadButton.setVisibility(View.INVISIBLE);
			}
			
			titleView.setText(""+storyCursor.getString(1));
			sanskritView.setText(storyCursor.getString(1));
			// The title is hidden here but is still the first part of the shared text.
			sanskritView.setVisibility(View.GONE);
			shlokaName = storyCursor.getString(1);
			formatContent();
			translationView.setText(Html.fromHtml(htmlContent));
			
		}
		
		//move the position of the scroll view
		scrollView.post(new Runnable() { 
            @Override
            public void run() {
            	//scroll the view to the requested position
                scrollView.scrollTo(0, movePosition); 
            } 
        });
	}

	@Override
	public void onClick(View v) {
		
		//creating an intent
		Intent intent = null;
		
		switch(v.getId())
		{
		
		case R.id.btnshare:
			intent = new Intent(this, ShareVia.class);
			Bundle dataBundle = new Bundle();
			// The hidden title, the body without markup and the store link are joined with blank
			// lines.
			shareText = "";
			shareText = shareText + sanskritView.getText().toString()+"\n\n";
			shareText = shareText + translationView.getText().toString()+"\n\n";
			shareText = shareText + "Download Now Free!! "+"https://play.google.com/store/apps/details?id=com.nornedor.EnglishStoriesOHenry";
			dataBundle.putString("SMSData", shareText);
			intent.putExtras(dataBundle);
			
			startActivity(intent);

			break;
		// Prev and next taps share clickCount. On every 10th tap an interstitial is shown if one
		// has loaded, and the counter resets either way.
		case R.id.btnprev:
			shlokaNumber = shlokaNumber - 1;
			// Before the first story nothing is loaded and the number is clamped back to 1.
			if(shlokaNumber > 0){
				updateHeader();
				loadStory();
				
			}
			else{
				shlokaNumber=1;
			}
			//display interstitial Ad if it's time
			clickCount++;
            //show an interstitial if the click count equals the ad interval
            if (clickCount >= adInterval) {
                //display the interstitial
                showInterstitialAd();

                //reset the counter
                clickCount = 0;
            }
			updateNavButtons();
			movePosition = 0;
			break;
		case R.id.btnnext:
			shlokaNumber = shlokaNumber + 1;
			// Past the last story nothing is loaded and the number is clamped back to
			// totalStories.
			if(shlokaNumber <= totalStories){
				updateHeader();
				loadStory();
			}
			else{
				shlokaNumber=totalStories;
			}
			//display interstitial Ad if it's time
			clickCount++;
            //show an interstitial if the click count equals the ad interval
            if (clickCount >= adInterval) {
                //display the interstitial
                showInterstitialAd();

                //reset the counter
                clickCount = 0;
            }
			updateNavButtons();
			movePosition = 0;
			break;
		case R.id.btnsettings:
			openOptionsMenu();
			break;
		case R.id.btnbookmark:
			//save bookmark variables to files in the app's folder using openFileOutput
			//bookmark the current chapter number
			try {
				// Each bookmark value goes to its own private file as text, replacing the last
				// one. The names match the files Splash creates on first run, and each write
				// succeeds or fails on its own.
				outputStream = openFileOutput(chapterNumberKey, Context.MODE_PRIVATE);
				outputStream.write(Integer.toString(chapterNumber).getBytes());
				outputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			//bookmark the current chapter's name
			try {
				outputStream = openFileOutput(chapterTitleKey, Context.MODE_PRIVATE);
				outputStream.write(chapterName.getBytes());
				outputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			//bookmark the current story name
			try {
				outputStream = openFileOutput(shlokaNameKey,Context.MODE_PRIVATE);
				outputStream.write(shlokaName.getBytes());
				outputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			//bookmark the current shloka number
			try {
				outputStream = openFileOutput(shlokaNumberKey,Context.MODE_PRIVATE);
				outputStream.write(Integer.toString(shlokaNumber).getBytes());
				outputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			//bookmark the current scroll position
			try {
				outputStream = openFileOutput(positionKey, Context.MODE_PRIVATE);
				outputStream.write(Integer.toString(scrollPosition).getBytes());
				outputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			//Display message that Bookmark was saved
			Toast.makeText(ShlokaDetail.this, "Bookmark Saved. \nPlease access bookmark from the Options Menu ", Toast.LENGTH_LONG).show();
			
			break;
		case R.id.btnmarkasread:
			markAsRead();
			break;
		case R.id.btnmarkasunread:
			markAsUnread();
			break;
		
		}
		
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//don't allow the screen to go dim or turn off
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
        setContentView(R.layout.shlokadetail);
        scrollView = (ScrollView) findViewById(R.id.scrollView1);


        // The banner is built in code and added to layoutAd. Its lifecycle is forwarded in
        // onPause, onResume and onDestroy.
        bannerAd = new AdView(this);
		bannerAd.setAdSize(AdSize.BANNER);
		bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");


// Add the banner view to the view hierarchy. The view will have no size
// until the ad is loaded.
		LinearLayout layout = (LinearLayout)findViewById(R.id.layoutAd);
		layout.addView(bannerAd);

// Create an ad request.
		AdRequest bannerRequest = new AdRequest.Builder().build();



// Start loading the ad in the background.
		bannerAd.loadAd(bannerRequest);

		//Interstitial Ad
		adRequest = new AdRequest.Builder().build();
		//Load the interstitial ad
		loadInterstitialAd();
		
		//getting the intent's extras
		intentExtras = getIntent().getExtras();
		//getting the values passed by the previous activity
		chapterNumber = intentExtras.getInt("ChapterNumber");
		totalShlokas = intentExtras.getInt("TotalShlokas");
		chapterName = intentExtras.getString("ChapterName");
		shlokaNumber = intentExtras.getInt("ShlokaNumber");
		sectionNumber = intentExtras.getInt("SectionNumber");
		// Scroll offset to restore, applied once after the first story loads.
		movePosition = intentExtras.getInt("currentMovePosition");
		
		// Both typefaces load the same font file.
		regularTypeface = Typeface.createFromAsset(getAssets(), "MANGAL.TTF"); 
		boldTypeface = Typeface.createFromAsset(getAssets(),"MANGAL.TTF"); 
		
		//initialize the index array
		indexArray = new int[arrayLength];
		
        titleView = (TextView) findViewById(R.id.tv1);
        headingView = (TextView) findViewById(R.id.tvHeadingtxt);
        sanskritView = (TextView) findViewById(R.id.tvSanskritTxt);
        translationView = (TextView) findViewById(R.id.tvTranslation);
        translationHeadView = (TextView) findViewById(R.id.tvTranslationHead);
        shlokaHeadView = (TextView) findViewById(R.id.tvShlokaHead);
		
        prevButton = (ImageButton) findViewById(R.id.btnprev);
        nextButton = (ImageButton) findViewById(R.id.btnnext);
        settingsButton = (ImageButton) findViewById(R.id.btnsettings);
        bookmarkButton = (ImageButton) findViewById(R.id.btnbookmark);
        shareButton = (ImageButton) findViewById(R.id.btnshare);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        bookmarkButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        
        markReadButton = (ImageButton) findViewById(R.id.btnmarkasread);
        markUnreadButton = (ImageButton) findViewById(R.id.btnmarkasunread);
        markReadButton.setOnClickListener(this);
        markUnreadButton.setOnClickListener(this);
        
        openDatabase();
        countStories();
        loadStory();
        // totalStories is set only after loadStory. loadStory doesn't read it, but updateHeader
        // must come after this line so the header shows the real total.
        totalStories = storyCount;
		updateHeader();
		
		//check the previous/next button status
		if(shlokaNumber != 1){
			updateNavButtons();
		}
		
		//apply font Size and color settings
		applyFontPreferences();

        //listener to check the current position of the scroll
		scrollView.getViewTreeObserver().addOnScrollChangedListener(
			    new ViewTreeObserver.OnScrollChangedListener() {
			        @Override
			        public void onScrollChanged() {
			            
			                // Tracked continuously so a bookmark saves the current offset.
			                scrollPosition = scrollView.getScrollY();
			            
			        }
			});
		
		//set the layout height to be the full screen
		adjustLayoutHeight();
		
	}//end of onCreate method
	
	@Override
	public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        storyCursor.close();
        allStoriesCursor.close();
        database.close();
        super.onDestroy();
    }

	@Override
    public void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

	@Override
    protected void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
        
		 //reload the interstitial ad
        loadInterstitialAd();
        
        //apply font size and color settings
        applyFontPreferences();
    }

    public void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
        else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }


	public void adjustLayoutHeight(){
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

        //find the height of the screen minus the status bar
        int statusBarHeight;//will hold the status bar height in pixels
        //find the status bar's height in pixels
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId>0){
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        else{
            statusBarHeight=0;
        }

        //adjust the layout parameters of the linear layout container
        LinearLayout container = (LinearLayout) findViewById(R.id.mainContainer);
		 
		ViewGroup.LayoutParams params = container.getLayoutParams();
		 
		params.height = outMetrics.heightPixels-statusBarHeight;
		container.setLayoutParams(params);
		
	}
	
	/**
	 * Cancelable alert with no buttons, shown when no story row matches.
	 */
	public void showAlert(String title,String message){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.show();
		
	}
}
