package interstitial;

import ads.AdError;

/**
 * Stand-in for the ad SDK's load callback.
 */
public abstract class InterstitialAdLoadCallback {

	public abstract void onAdLoaded(InterstitialAd ad);

	/**
	 * Both callbacks are abstract in this stub, so a subclass must implement each, while the SDK's
	 * class gives empty defaults.
	 */
	public abstract void onAdFailedToLoad(AdError loadAdError);
}
