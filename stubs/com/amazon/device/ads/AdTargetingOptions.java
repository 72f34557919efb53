/*
 * Stand-in for the Amazon Mobile Ads SDK's targeting options, which is not rebuilt here: it only
 * keeps the advanced options that the app sets.
 */
package com.amazon.device.ads;

import java.util.HashMap;
import java.util.Map;

public class AdTargetingOptions {

	private final Map<String, String> advancedOptions = new HashMap<String, String>();

	public AdTargetingOptions setAdvancedOption(String key, String value) {
		advancedOptions.put(key, value);
		return this;
	}

	public String getAdvancedOption(String key) {
		return advancedOptions.get(key);
	}
}
