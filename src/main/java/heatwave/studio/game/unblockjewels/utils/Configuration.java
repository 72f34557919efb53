/*
 * Holds compile-time build switches and constants; AdsUtil reads DEVELOPER_MODE to turn the ad
 * testing modes on or off.
 */
package heatwave.studio.game.unblockjewels.utils;

public class Configuration {
	
	public static final boolean DEVELOPER_MODE = false;
	public final static boolean MARKET_SAMSUNG = false;
	public static final int NUMBER_OF_STARTS_BEFORE_RATE_APP_DIALOG_IS_SHOWN = 2;
	public final static String SHARED_PREFERENCES_NAME = "SharedPreferencesName";
	
}
