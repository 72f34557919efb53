/*
 * Robolectric tests that start MainActivity and check what it sets up and how it asks for a
 * rating. The rate prompt depends on an integer in the "SharedPreferencesName" preferences. A
 * dialog titled "Rate us" appears on the third start, its three buttons store either -1 or a
 * count, and a stored -1 stops the prompting. Ads are checked through log messages under the
 * "CommonAdsAdmob" tag and through AdsUtil's ids for each installing store. Game wiring is read
 * back from the libGDX application listener that the activity installs.
 */
package heatwave.studio.game.unblockjewels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import heatwave.library.commonutilities.HeatwaveCommonUtilities;
import heatwave.studio.game.unblockjewels.libgdx.MyGdxGame;
import heatwave.studio.game.unblockjewels.libgdx.SceneManager;
import heatwave.studio.game.unblockjewels.utils.AdsUtil;
import heatwave.studio.game.unblockjewels.utils.Configuration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static final String PACKAGE = "heatwave.studio.game.unblockjewels";

	private MainActivity start() {
		// setup() runs the activity through create, start and resume, so its launch work is done
		// when it is returned.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * 0 is the default when nothing has been stored yet.
	 */
	private int storedRateValue() {
		return HeatwaveCommonUtilities.getPreferencesMy(RuntimeEnvironment.getApplication(), "SharedPreferencesName")
				.getInt(MainActivity.KEY_RATE_APP, 0);
	}

	private List<String> adLog() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CommonAdsAdmob")) {
			messages.add(item.msg);
		}
		return messages;
	}

	private AlertDialog rateDialogOnThirdStart() {
		start();
		start();
		// No dialog after two starts shows that the prompt on the third start comes from the
		// stored count.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		start();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Rate us", shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	@Test
	public void startBuildsTheGameFullScreenAndAsksForAnInterstitial() {
		MainActivity activity = start();
		MyGdxGame game = (MyGdxGame) Gdx.app.getApplicationListener();
		assertTrue(game.facebook instanceof FacebookInterface);
		assertTrue(game.adController instanceof AdInterface);
		assertEquals(PACKAGE, MyGdxGame.packageName);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals("interstitial ready for " + activity.getString(R.string.admob_ad_unit_interstitial_id), adLog().get(0));
	}

	@Test
	public void rateYesStoresMinusOneAndOpensTheMarketPage() {
		rateDialogOnThirdStart().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Click handlers may post work to the main looper; idling runs that work before the stored
		// value is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(-1, storedRateValue());
		Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("market://details?id=" + PACKAGE, market.getDataString());
		assertTrue((market.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// A further start after choosing yes must keep -1, so the prompt is not counted again.
		start();
		assertEquals(-1, storedRateValue());
	}

	@Test
	public void rateNoStoresTheValueReadPlusOne() {
		rateDialogOnThirdStart().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The negative button adds one to the value read on the third start, which gives 3.
		assertEquals(3, storedRateValue());
	}

	@Test
	public void rateNeverStoresMinusOneAndSaysSo() {
		rateDialogOnThirdStart().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(-1, storedRateValue());
		assertEquals("You will not be asked again to rate this app.", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void aStoredMinusOneNeverPrompts() {
		// Stores -1 before any start, the same value that yes or never leaves behind.
		HeatwaveCommonUtilities.updateSharedPreferencesInt(RuntimeEnvironment.getApplication(), "SharedPreferencesName", MainActivity.KEY_RATE_APP, -1);
		start();
		start();
		start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(-1, storedRateValue());
	}

	@Test
	public void activityResultWithoutAGameScreenDoesNothing() {
		MainActivity activity = start();
		MyGdxGame game = (MyGdxGame) Gdx.app.getApplicationListener();
		game.moreMoves = true;
		// With no game screen, the result handler must leave the scene unset and not throw, even
		// with moreMoves set.
		SceneManager.gameScene = null;
		activity.onActivityResult(1, 0, null);
		assertNull(SceneManager.gameScene);
	}

	@Test
	public void adIdsFollowTheInstallingMarket() {
		MainActivity activity = start();
		String[] installers = {"com.android.vending", "com.amazon.venezia", "com.sec.android.app.samsungapps", "other.store"};
		for (int market = 0; market < installers.length; market++) {
			activity.getPackageManager().setInstallerPackageName(PACKAGE, installers[market]);
			// Indexes 0 to 3 expect getMarket values 1, 2, 3 and 0, which (market + 1) % 4
			// produces. Only index 1 expects the ids with the "-amazon" suffix.
			assertEquals((market + 1) % 4, HeatwaveCommonUtilities.getMarket(activity));
			String amazon = market == 1 ? "-amazon" : "";
			assertEquals("revmob-app-id" + amazon, AdsUtil.getRevmobAppId(activity));
			assertEquals("chartboost-app-id" + amazon, AdsUtil.getChartboostAppId(activity));
			assertEquals("chartboost-app-signature" + amazon, AdsUtil.getChartboostAppSignature(activity));
			assertEquals("admob-banner-unit", AdsUtil.getAdmobAdUnitID(activity));
			assertEquals("amazon-app-key", AdsUtil.getAmazonAppKey(activity));
		}
		// The testing flags follow DEVELOPER_MODE whichever store installed the app.
		assertEquals(Configuration.DEVELOPER_MODE, AdsUtil.getAmazonAdsTesting());
		assertEquals(Configuration.DEVELOPER_MODE, AdsUtil.getRevmobAdsTesting());
		assertEquals("1000000", AdsUtil.getAmazonAdTargetingOptions().getAdvancedOption("ec"));
	}

	@Test
	public void showInterstitialShowsAfterHalfASecondAndLoadsTheNext() {
		start();
		MyGdxGame game = (MyGdxGame) Gdx.app.getApplicationListener();
		// Clears the startup "ready" message so that index 0 of the log is the show message.
		ShadowLog.clear();
		game.adController.showInterstitial();
		// Idling 499 ms and then 1 ms more shows that the interstitial is posted with a 500 ms
		// delay and that the next one is requested right after it is shown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
		assertTrue(adLog().isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals("interstitial shown for admob-interstitial-unit", adLog().get(0));
		assertEquals("interstitial ready for admob-interstitial-unit", adLog().get(1));
	}
}
