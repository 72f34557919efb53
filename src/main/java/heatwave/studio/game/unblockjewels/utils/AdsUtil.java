/*
 * Supplies ad network identifiers and settings. Each string getter reads an app string resource
 * through the given Context on every call, stores it in a static field and returns it. Revmob and
 * Chartboost values depend on the market code from HeatwaveCommonUtilities.getMarket: code 2
 * selects the *_amazon resources, and any other code selects the default ones. The testing flags
 * return Configuration.DEVELOPER_MODE.
 */
package heatwave.studio.game.unblockjewels.utils;

import android.content.Context;

import com.amazon.device.ads.AdTargetingOptions;

import heatwave.library.commonutilities.HeatwaveCommonUtilities;
import heatwave.studio.game.unblockjewels.R;

public class AdsUtil {

	/**
	 * These static fields only hold the last value returned. Each getter reassigns its field
	 * before reading it, so no value is reused between calls.
	 */
	private static String admobAdUnitID;
	private static String admobAdUnitInterstitialId;
	private static String amazonAppKey;
	private static String revmobAppId;
	private static String chartboostAppId;
	private static String chartboostAppSignature;

	public static String getAdmobAdUnitID(Context context){
		admobAdUnitID = context.getString(R.string.admob_ad_unit_id);
		return admobAdUnitID;
	}
	
	public static String getAdmobAdUnitInterstitialId(Context context) {
		admobAdUnitInterstitialId = context.getString(R.string.admob_ad_unit_interstitial_id);
		return admobAdUnitInterstitialId;
	}
	
	public static String getAmazonAppKey(Context context){
		amazonAppKey = context.getString(R.string.amazon_app_key);
		return amazonAppKey;
	}
	
	/**
	 * Returns the value of Configuration.DEVELOPER_MODE, which is false as that class sets it.
	 */
	public static boolean getAmazonAdsTesting(){
		if(Configuration.DEVELOPER_MODE){
			return true;
		}else{
			return false;
		}
	}

	public static AdTargetingOptions getAmazonAdTargetingOptions() {
		// Builds a new options object on each call with one advanced option key/value pair, passed
		// as given to the Amazon ads SDK.
		AdTargetingOptions adTargetingOptions = new AdTargetingOptions().setAdvancedOption("ec", "1000000");
		return adTargetingOptions;
	}
	
	public static boolean getRevmobAdsTesting(){
		if(Configuration.DEVELOPER_MODE){
			return true;
		}else{
			return false;
		}
	}

	public static String getRevmobAppId(Context context) {
		// For example, market 2 returns revmob_app_id_amazon, while markets 1, 3, 0 or any other
		// value all return revmob_app_id.
		int market = HeatwaveCommonUtilities.getMarket(context);
		if(market == 1){
			revmobAppId = context.getString(R.string.revmob_app_id);
		}else if(market == 2){
			revmobAppId = context.getString(R.string.revmob_app_id_amazon);
		}else if(market == 3){
			revmobAppId = context.getString(R.string.revmob_app_id);
		}else{
			revmobAppId = context.getString(R.string.revmob_app_id);
		}
		return revmobAppId;
	}
	
	public static String getChartboostAppId(Context context) {
		int market = HeatwaveCommonUtilities.getMarket(context);
		if(market == 1){
			chartboostAppId = context.getString(R.string.chartboost_app_id);
		}else if(market == 2){
			chartboostAppId = context.getString(R.string.chartboost_app_id_amazon);
		}else if(market == 3){
			chartboostAppId = context.getString(R.string.chartboost_app_id);
		}else{
			chartboostAppId = context.getString(R.string.chartboost_app_id);
		}
		return chartboostAppId;
	}
	
	/**
	 * Uses the same market rule as getChartboostAppId, so the id and signature for a market always
	 * come from matching resources.
	 */
	public static String getChartboostAppSignature(Context context) {
		int market = HeatwaveCommonUtilities.getMarket(context);
		if(market == 1){
			chartboostAppSignature = context.getString(R.string.chartboost_app_signature);
		}else if(market == 2){
			chartboostAppSignature = context.getString(R.string.chartboost_app_signature_amazon);
		}else if(market == 3){
			chartboostAppSignature = context.getString(R.string.chartboost_app_signature);
		}else{
			chartboostAppSignature = context.getString(R.string.chartboost_app_signature);
		}
		return chartboostAppSignature;
	}
	
}
