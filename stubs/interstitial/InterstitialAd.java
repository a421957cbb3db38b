package interstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import ads.AdRequest;

/**
 * Stand-in for the ad SDK's full-screen ad: it loads at once and shows as a plain "Ad" dialog.
 */
public class InterstitialAd {

	public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
		// Succeeds at once here, while the SDK loads over the network, calls back later and may
		// fail.
		callback.onAdLoaded(new InterstitialAd());
	}

	public void show(Activity activity) {
		new AlertDialog.Builder(activity).setMessage("Ad").setCancelable(true).show();
	}
}
