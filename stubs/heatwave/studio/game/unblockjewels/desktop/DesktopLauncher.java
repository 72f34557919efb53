/*
 * Stand-in for the phone: opens the game in a 480x800 desktop window through libGDX's LWJGL3
 * backend, with its own plain Facebook and ad hooks (the Android ones need an Activity). Internal
 * files come from assets/, which the build puts on the class path.
 */
package heatwave.studio.game.unblockjewels.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import heatwave.studio.game.unblockjewels.libgdx.AdController;
import heatwave.studio.game.unblockjewels.libgdx.Facebook;
import heatwave.studio.game.unblockjewels.libgdx.MyGdxGame;

public class DesktopLauncher {

	/** Like FacebookInterface: does nothing and is not social. */
	public static class DesktopFacebook implements Facebook {
		public void loginFacebook() {
		}

		public void shareOnFacebook() {
		}

		public void inviteFriends() {
		}

		public boolean isSocial() {
			return false;
		}
	}

	/** Logs each ad call; no ad network is reached. */
	public static class DesktopAds implements AdController {
		public void hideBannerAd() {
			Gdx.app.log("Ads", "hideBannerAd");
		}

		public void showBannerAd() {
			Gdx.app.log("Ads", "showBannerAd");
		}

		public void loadInterstitial() {
			Gdx.app.log("Ads", "loadInterstitial");
		}

		public void showInterstitial() {
			Gdx.app.log("Ads", "showInterstitial");
		}
	}

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Unblock Jewels");
		config.setWindowedMode(480, 800);
		config.setResizable(false);
		new Lwjgl3Application(new MyGdxGame(new DesktopFacebook(), new DesktopAds(), "heatwave.studio.game.unblockjewels"), config);
	}
}
