/*
 * Holds app-wide constants: the tag and package name, a version code string, and store addresses
 * built by joining the package names into query strings.
 */
package com.jalnoza.seabattle;

public final class Dynamics {
	
	public static final String TAG = "com.jalnoza.seabattle";
	public static final String PACKAGE_NAME = "com.jalnoza.seabattle";
	public static String VERSION_CODE = "8";

	public static final String ABOUT_URL = "market://search?q=pub:\"EXAMPLEDEV\"";
	/**
	 * Built from PACKAGE_NAME, so changing the package name changes this address too.
	 */
	public static final String RATE_IT_URL = "market://details?id=" + PACKAGE_NAME;

    public static final String SEA_BATTLE_2_PACKAGE_NAME = "com.jalnoza.seabattle2";
    public static final String SEA_BATTLE_2_URL = "https://play.google.com/store/apps/details?id=" + SEA_BATTLE_2_PACKAGE_NAME + "&referrer=utm_source%3DEXAMPLEDEV%26utm_medium%3DHouseAds%26utm_campaign%3D" + PACKAGE_NAME + "_banner";

}
