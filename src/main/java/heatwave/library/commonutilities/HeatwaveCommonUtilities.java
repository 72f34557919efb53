package heatwave.library.commonutilities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

/**
 * The studio's shared helpers: preferences, the market page, toasts and the installing store.
 */
public class HeatwaveCommonUtilities {

	public static SharedPreferences getPreferencesMy(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static void updateSharedPreferencesInt(Context context, String name, String key, int value) {
		getPreferencesMy(context, name).edit().putInt(key, value).commit();
	}

	/**
	 * Opens the app's market page as a new task, since callers pass the application context.
	 */
	public static void goToMarket(Context context, String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			showToastMessageLong(context, context.getString(R.string.couldnt_launch_the_market_try_again_later));
		}
	}

	public static void showToastMessageLong(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * The store that installed the app: 1 Google Play, 2 Amazon, 3 Samsung, 0 any other.
	 */
	public static int getMarket(Context context) {
		String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
		if ("com.android.vending".equals(installer)) {
			return 1;
		} else if ("com.amazon.venezia".equals(installer)) {
			return 2;
		} else if ("com.sec.android.app.samsungapps".equals(installer)) {
			return 3;
		}
		return 0;
	}
}
