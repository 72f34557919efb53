/*
 * Bridges the game core's ad calls to an AdMob helper, using the owning activity as context.
 * showInterstitial switches to the UI thread, waits 500 ms, shows the current interstitial and
 * then starts loading the next one.
 */
package heatwave.studio.game.unblockjewels;

import android.os.Handler;

import heatwave.library.ads.CommonAdsAdmob;
import heatwave.studio.game.unblockjewels.libgdx.AdController;
import heatwave.studio.game.unblockjewels.utils.AdsUtil;

public class AdInterface implements AdController {

	private MainActivity activity;
	
	public AdInterface(MainActivity act) {
		activity = act;
	}
	
	@Override
	public void loadInterstitial() {
		CommonAdsAdmob.loadInterstitialAd(activity, AdsUtil.getAdmobAdUnitInterstitialId(activity));	
	}

	@Override
	public void showInterstitial() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Created inside the UI-thread runnable, so the handler binds to the main looper
				// and the delayed show also runs on the UI thread.
				final Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						CommonAdsAdmob.showInterstitialAd();
						loadInterstitial();
					}
				}, 500);
			}
		});
	}

	@Override
	public void hideBannerAd() {
		System.out.println("BANNER AD IS NOT IMPLEMENTED YET");
	}

	@Override
	public void showBannerAd() {
		System.out.println("BANNER AD IS NOT IMPLEMENTED YET");
	}

}
