/*
 * Lists rows of the local "stories" table in pages of 30 buttons, and each button opens
 * ShlokaDetail with that row's id. onCreate opens the database, counts the rows, loads the font
 * preferences and builds the first page through setupViews. onResume rereads the preferences and
 * redraws the current page, so text size, colour and completion ticks pick up changes made
 * elsewhere. currentPage, pageStart, pageEnd and pageCount hold the page window that the
 * navigation methods share. The single cursor is the query that populateButtons and showPage step
 * through row by row. Prev and next clicks also count toward an interstitial ad, shown every
 * adInterval clicks.
 */
package com.nornedor.EnglishStoriesOHenry;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.main.MainMenuActivity;

import ads.AdError;
import ads.AdRequest;
import ads.AdSize;
import ads.AdView;

import interstitial.InterstitialAd;
import interstitial.InterstitialAdLoadCallback;

public class KahaniList extends MainMenuActivity implements View.OnClickListener  {

	// controls
	TextView headingView;
	
	ScrollView scrollView;
	
	LinearLayout storiesContainer;
	
	ImageButton prevButton,nextButton,settingsButton;
	
	// counters and storage	variables
	int currentPage=1;
	/**
	 * pageStart is the first row of the page and pageEnd is one past the last row. For example, 65
	 * stories give the windows [0,30), [30,60) and [60,65).
	 */
	int pageSize=30;
	int pageStart=0;
	int pageEnd,pageCount,totalStories;
	int storyCount;
	/**
	 * Value of column 3 for the row being drawn; 1 adds a tick icon to that button.
	 */
	int completedFlag;	
	/**
	 * Read from preferences by loadPreferences and applied to every button on each redraw.
	 */
	String fontColor;
	float fontSize;
	
	Bundle intentExtras;
	
	int categoryNumber,categoryType;
	
	Typeface typeface,headingTypeface;
	Intent chapterIntent;
	Bundle chapterExtras;
		
	// database variables
	SQLiteDatabase database;	
	Cursor cursor;
	
	SharedPreferences prefs;
	
	private AdView adView;
	AdRequest adRequest;
	private InterstitialAd interstitialAd;
	
	/**
	 * Counts prev and next clicks. When it reaches adInterval (100), the interstitial is shown if
	 * one has loaded, and the count resets to 0.
	 */
	int clickCount=0;
	int adInterval=100;
	
	/**
	 * Each call closes the cursor and replaces it with a fresh query positioned before the first
	 * row, so callers must move it afterwards.
	 */
	private void countStories() {		
		// reloadPage calls this on every redraw, so closing the old cursor first keeps earlier
		// queries from staying open.
		if (cursor != null) {
			cursor.close();
		}
		cursor = database.rawQuery("SELECT * FROM stories ORDER BY _id",
				null);
		// The row count sets the upper limit for pageEnd and is passed on as TotalShlokas.
		storyCount = cursor.getCount();		
		
	}
	
	private void goToNextPage() {
        // On the last page nothing changes. Otherwise the window moves forward one page and
        // pageEnd is clamped. For example, from [30,60) with 65 rows it moves to [60,90), which is
        // clamped to [60,65).
        if (currentPage>=pageCount) {
                currentPage=pageCount;
        }
        else {
                currentPage++;
                pageStart=pageEnd;
                pageEnd=pageStart+pageSize;
                if (pageEnd>storyCount) {
                        pageEnd=storyCount;
                }
                // Queries again and places the cursor just before pageStart, so the first
                // moveToNext lands on the page's first row.
                reloadPage();
        }
	}
	
	private void goToPrevPage() {
        if (currentPage<1) {
                currentPage=1;
        }
        else {
                // Moves the window back: pageEnd takes the old pageStart, and pageStart drops by
                // pageSize but not below 0. For example, [60,65) becomes [30,60).
                currentPage--;
                pageEnd=pageStart;
                pageStart=pageEnd-pageSize;
                if (pageStart<0) {
                        pageStart=0;
                }
                showPage();
        }
	}
	
	private void setupViews() {
		typeface = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");
		headingTypeface = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");
		
        // set heading
		totalStories = storyCount;
		headingView = (TextView) findViewById(R.id.tvHeadingtxt);
		
		headingView.setTypeface(headingTypeface);
		
        // Rounds up so a partial last page counts: 65/30 ≈ 2.17 gives 3, 60 rows give 2, and 0
        // rows give 0.
        pageCount = (int) Math.ceil((double) totalStories / pageSize);					

        // get reference to main container
        storiesContainer = (LinearLayout) findViewById(R.id.ll_smslistcontianer);
		
        prevButton = (ImageButton) findViewById(R.id.btnprev);
		settingsButton = (ImageButton) findViewById(R.id.btnsettings);
		nextButton = (ImageButton) findViewById(R.id.btnnext);
    	
		prevButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
        
        // One intent and one bundle are shared by every button. Each click only overwrites
        // ShlokaNumber before starting the activity.
        chapterIntent = new Intent(this, ShlokaDetail.class);
        chapterExtras = new Bundle();
        
        chapterIntent.putExtra("clearCache", true);  		   
		chapterIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		
		chapterExtras.putInt("CategoryID", categoryNumber);
		chapterExtras.putInt("FromFav", 0);
		chapterExtras.putInt("ChapterNumber", 1);
		chapterExtras.putInt("TotalShlokas", storyCount);

		// initialising variables for first page
		pageStart = 0;
		pageEnd = pageSize;		
		if (pageEnd>storyCount) {
			pageEnd=storyCount;
		}
		
		reloadPage();
	}
		
	private void loadInterstitial() {
		// The callback stores the loaded ad, or null on failure, and showInterstitial checks for
		// null. onResume starts a new load each time.
		InterstitialAd.load(KahaniList.this, "YOUR_LIST_INTERSTITIAL_AD_UNIT_ID", adRequest,
				new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd ad) {
				interstitialAd = ad;			
			}

			@Override
			public void onAdFailedToLoad(AdError loadAdError) {
				interstitialAd = null;
			}
		});
		
	}
	
	private void openDatabase() {	
		// Opens the app-private database file, creating it if it does not exist.
		database=openOrCreateDatabase("ohenrydata",MODE_PRIVATE,null);
	}
	
	private void populateButtons() {               
		
        // Clears the previous page's buttons so that pages do not pile up in the container.
        if (storiesContainer.getChildCount() > 0) {
            storiesContainer.removeAllViews();
        }        	
		
		// The second heading line shows the page position, such as "Page  2 / 3", in smaller text.
		headingView.setText(Html.fromHtml("Stories by O.Henry"+"<br>"+"<small>Page  "+currentPage+" / "+pageCount+"</small>"));
    	headingView.setTypeface(typeface);
								
		for (int i=pageStart;i < pageEnd;i++){
			Button btnTag = new Button(this);
			// The caller must leave the cursor one row before pageStart. Each loop step advances
			// one row, so button i shows row i.
			cursor.moveToNext();
			
			// The label is numbered from 1 (i+1), followed by the title from column 1.
			btnTag.setText((i+1)+". "+cursor.getString(1));
        	btnTag.setGravity(Gravity.CENTER_VERTICAL);
        	btnTag.setTextAppearance(this, R.style.btnChapt);
			// Column 0 is parsed into the view id, and the click listener reads it back as
			// ShlokaNumber.
			btnTag.setId(Integer.parseInt(cursor.getString(0)));
			btnTag.setTypeface(typeface);
			btnTag.setSingleLine(true);
			btnTag.setEllipsize(TextUtils.TruncateAt.END);

			btnTag.setBackgroundResource(R.drawable.stylebtnchapter);

			completedFlag=Integer.parseInt(cursor.getString(3));    		
			if (completedFlag==1)
				btnTag.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tickcircle, 0);
			else
				btnTag.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.transparent, 0);
	                
			btnTag.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					int id = v.getId();						
					chapterExtras.putInt("ShlokaNumber", id);
					chapterIntent.putExtras(chapterExtras);
					startActivity(chapterIntent);
				}
			});
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 2, 0, 0);
			btnTag.setPadding(10, 8, 5, 8);
			btnTag.setLayoutParams(params);
			btnTag.setTextSize(fontSize);
			// Color.parseColor takes the preference string, such as the default "#500000".
			btnTag.setTextColor(Color.parseColor(fontColor));
				                
			storiesContainer.addView(btnTag);
		}
		
        // position the scrollview
        scrollView.scrollTo(0, 0);
        
        updateNavButtons();		
		
	}

	private void showPage() {
		
        if (storiesContainer.getChildCount() > 0) {
            storiesContainer.removeAllViews();
        }        	
		
		headingView.setText(Html.fromHtml("Stories by O.Henry"+"<br>"+"<small>Page  "+currentPage+" / "+pageCount+"</small>"));
    	headingView.setTypeface(typeface);
								
		// Positions the cursor from currentPage instead of querying again. For example, page 2
		// gives 2*30-30-1 = 29, so the first moveToNext reaches row 30, which is pageStart.
		cursor.moveToPosition((currentPage*pageSize)-pageSize-1);
		
		for (int i=pageStart;i < pageEnd;i++){
			Button btnTag = new Button(this);
			cursor.moveToNext();
			
			btnTag.setText((i+1)+". "+cursor.getString(1));
        	btnTag.setGravity(Gravity.CENTER_VERTICAL);
        	btnTag.setTextAppearance(this, R.style.btnChapt);
			btnTag.setId(Integer.parseInt(cursor.getString(0)));
			btnTag.setTypeface(typeface);
			btnTag.setSingleLine(true);
			btnTag.setEllipsize(TextUtils.TruncateAt.END);

			btnTag.setBackgroundResource(R.drawable.stylebtnchapter);

			completedFlag=Integer.parseInt(cursor.getString(3));    		
			if (completedFlag==1)
				btnTag.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tickcircle, 0);
			else
				btnTag.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.transparent, 0);
	                
			btnTag.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					int id = v.getId();						
					chapterExtras.putInt("ShlokaNumber", id);
					chapterIntent.putExtras(chapterExtras);
					startActivity(chapterIntent);
				}
			});
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 2, 0, 0);
			btnTag.setPadding(10, 8, 5, 8);
			btnTag.setLayoutParams(params);
			btnTag.setTextSize(fontSize);
			btnTag.setTextColor(Color.parseColor(fontColor));
				                
			storiesContainer.addView(btnTag);		}
		
        // position the scrollview
        scrollView.scrollTo(0, 0);
        
        updateNavButtons();		
		
	}	
	
    private void reloadPage() {
		countStories();
		
		// On the first page this is -1, which is before the first row.
		cursor.moveToPosition(pageStart-1);
		
		populateButtons();
	}
    
    private void updateNavButtons() {
        // The first page hides prev and the last page hides next. The check below hides both
        // buttons when pageCount is 1.
        if (currentPage == 1) {
                prevButton.setVisibility(View.INVISIBLE);
                nextButton.setVisibility(View.VISIBLE);
        } else if (currentPage == pageCount) {
                nextButton.setVisibility(View.INVISIBLE);
                prevButton.setVisibility(View.VISIBLE);
        } else {
                prevButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
        }
        // special case for only one page
        if (currentPage == 1) {
                if (currentPage == pageCount) {
                        prevButton.setVisibility(View.INVISIBLE);
                        nextButton.setVisibility(View.INVISIBLE);

                }
        }
	}
	
    private void loadPreferences() {
    	prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // Both values are stored as strings, so the size is parsed; the defaults are "22" and
        // "#500000".
        fontSize = Float.parseFloat(prefs.getString("shlokafontsizelist", "22"));
        fontColor = prefs.getString("shlokafontcolorlist", "#500000");
    }	
	
    public void showInterstitial() {
        // Show the ad if it's ready.
        if (interstitialAd != null) {
        	interstitialAd.show(KahaniList.this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }	
    
	public void fitLayoutToScreen() {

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
	


  @Override
  protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.kahanilist);
	  
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("YOUR_LIST_BANNER_AD_UNIT_ID");
        LinearLayout layout = (LinearLayout)findViewById(R.id.layoutAd);
        layout.addView(adView);     
        // This request is for the banner only. The field set below is kept for the interstitial
        // loads that onResume repeats.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);		
        
        this.adRequest = new AdRequest.Builder().build();        
        loadInterstitial();	 
	  
	  // The extras must include CategoryNumber; the number is passed on to ShlokaDetail as
	  // CategoryID.
	  intentExtras= getIntent().getExtras();
	  categoryNumber = intentExtras.getInt("CategoryNumber");
	  categoryType = intentExtras.getInt("CategoryType");

	  scrollView = (ScrollView) findViewById(R.id.scrollView1);	
	  
	  openDatabase();	
	  // countStories must come before setupViews, which derives pageCount from storyCount.
	  // loadPreferences must also come first, because the first redraw uses fontSize and
	  // fontColor.
	  countStories();
	  loadPreferences();
	  setupViews();
	  
	  fitLayoutToScreen();
	  
  }
 
  	@Override
  public void onResume() {
	  super.onResume();
	  if (adView != null) {
          adView.resume();
      }
	  loadInterstitial();
	  
	  loadPreferences();
	  
	  // Queries again on every return to this screen, so completion flags changed in ShlokaDetail
	  // show up as ticks.
	  reloadPage();
  } 
  	
	@Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // The cursor and the database stay open for the whole life of the activity and are
        // released only here.
        cursor.close();
        database.close();
        super.onDestroy();
    }		

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.btnprev:			
			clickCount++;
			if (clickCount >= adInterval) {
				showInterstitial();
				clickCount = 0;
			}
			// Preferences are reread before each page change so new font settings apply to the
			// next page.
			loadPreferences();
			goToPrevPage();		
			break;			
			
		case R.id.btnnext:			
			clickCount++;
			if (clickCount >= adInterval) {
				showInterstitial();
				clickCount = 0;
			}
			loadPreferences();
			goToNextPage();
			break;
			
		case R.id.btnsettings:
			openOptionsMenu();
			break;
				
		default:
			break;
		}
	}		

}
