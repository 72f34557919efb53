/*
 * Starts the libGDX game inside a full-screen Android activity, wires in the Facebook and ad
 * bridges, and preloads an interstitial. A start counter kept in shared preferences under
 * KEY_RATE_APP decides when to ask for a rating. A value of -1 means never ask again; any other
 * value grows by one per start until it reaches a multiple of the configured interval. The dialog
 * buttons write the next counter value, and onActivityResult hands purchased moves back to the
 * game.
 */
package heatwave.studio.game.unblockjewels;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import heatwave.library.commonutilities.HeatwaveCommonUtilities;
import heatwave.studio.game.unblockjewels.libgdx.MyGdxGame;
import heatwave.studio.game.unblockjewels.utils.Configuration;

public class MainActivity extends AndroidApplication {

	private MyGdxGame game;
	public final static String KEY_RATE_APP = "rate_app";
	/**
	 * Counter read at start-up; the dialog's No button writes this value plus one, so it must be
	 * set before showRateAppDialog runs.
	 */
	int rateAppValue = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        cfg.useGL30 = false;

        FacebookInterface facebook = new FacebookInterface(this);
		AdInterface adInterface = new AdInterface(this);
        cfg.useAccelerometer = false;
        cfg.useCompass = false;
        String packageName = getApplicationContext().getPackageName();
        game = new MyGdxGame(facebook, adInterface, packageName);
        RelativeLayout layout = new RelativeLayout(this);
		View gameView = initializeForView(game, cfg);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		layout.addView(gameView);
        try {
        	// A missing key reads as 0, and 0 is excluded from the dialog check, so a first start
        	// just writes 1; any exception from the preference calls is swallowed so start-up
        	// continues.
        	rateAppValue = HeatwaveCommonUtilities.getPreferencesMy(this, Configuration.SHARED_PREFERENCES_NAME).getInt(KEY_RATE_APP, 0);
        	if (rateAppValue != -1) {
        		// When the dialog is shown the counter is not incremented here, and only a button
        		// writes a new value. For example, with an interval of 5, a stored 5 shows the
        		// dialog and No stores 6, so the next prompt comes at 10. Closing the dialog
        		// without a button leaves 5, so it shows again on the next start.
        		if (rateAppValue != 0 && rateAppValue % Configuration.NUMBER_OF_STARTS_BEFORE_RATE_APP_DIALOG_IS_SHOWN == 0) {
        			showRateAppDialog();
        		} else {
        			HeatwaveCommonUtilities.updateSharedPreferencesInt(this, Configuration.SHARED_PREFERENCES_NAME, KEY_RATE_APP, rateAppValue + 1);
        		}
        	}
        } catch (Exception e) {
			
		}
		
        setContentView(layout);
        adInterface.loadInterstitial();
		onPause();
		onResume();
		layout.refreshDrawableState();
    }
    
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The flag is read but not cleared here, so any activity result while it is set forwards
		// to the game, which does nothing if no game screen exists.
		if (game.moreMoves) {
			game.moreMoves();
		}
    }
    
    private void showRateAppDialog() {
		View layout = View.inflate(this, R.layout.dialog_rate_app, null);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle(getString(R.string.rate_us));
		builder.setView(layout);
		
		builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int arg1) {
				// Yes and Never both store -1, which the start-up check treats as opted out.
				HeatwaveCommonUtilities.updateSharedPreferencesInt(MainActivity.this, Configuration.SHARED_PREFERENCES_NAME, KEY_RATE_APP, -1);
				HeatwaveCommonUtilities.goToMarket(getApplicationContext(), getApplicationContext().getPackageName());
			}
		});
		builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int arg1) {
				// Uses the counter read in onCreate, so the next prompt comes one full interval
				// later.
				HeatwaveCommonUtilities.updateSharedPreferencesInt(MainActivity.this, Configuration.SHARED_PREFERENCES_NAME, KEY_RATE_APP, rateAppValue + 1);
			}
		});
		builder.setNeutralButton(getString(R.string.never), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int arg1) {
				HeatwaveCommonUtilities.updateSharedPreferencesInt(MainActivity.this, Configuration.SHARED_PREFERENCES_NAME, KEY_RATE_APP, -1);
				HeatwaveCommonUtilities.showToastMessageLong(MainActivity.this, getString(R.string.you_will_not_be_asked_again_to_rate_this_app));
			}
		});
		
		builder.create().show();
	}
}
