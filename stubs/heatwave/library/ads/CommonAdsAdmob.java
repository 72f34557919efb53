/*
 * Stand-in for the studio's AdMob library (heatwave.library.ads), which is not rebuilt here: no ad
 * network is reached. It keeps the unit of the interstitial it was asked to load and logs the show.
 */
package heatwave.library.ads;

import android.app.Activity;
import android.util.Log;

public class CommonAdsAdmob {

	private static final String TAG = "CommonAdsAdmob";
	private static String readyAdUnitId;

	public static void loadInterstitialAd(Activity activity, String adUnitId) {
		readyAdUnitId = adUnitId;
		Log.i(TAG, "interstitial ready for " + adUnitId);
	}

	/** Shows the ready interstitial once. */
	public static void showInterstitialAd() {
		if (readyAdUnitId == null) {
			Log.i(TAG, "no interstitial ready");
			return;
		}
		Log.i(TAG, "interstitial shown for " + readyAdUnitId);
		readyAdUnitId = null;
	}
}
