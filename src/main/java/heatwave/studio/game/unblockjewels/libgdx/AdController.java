/*
 * Ad operations the game core calls; AdInterface implements them on Android.
 */
package heatwave.studio.game.unblockjewels.libgdx;

public interface AdController {
	void hideBannerAd();
	void showBannerAd();
	void loadInterstitial();
	void showInterstitial();
}
