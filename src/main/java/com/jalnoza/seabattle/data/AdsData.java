/*
 * Constants for the ad setup: an app ID, native and fullscreen unit IDs in instant and primary
 * sets, public base IDs for banner, rewarded video and fullscreen units, and integer codes for six
 * banner positions.
 */
package com.jalnoza.seabattle.data;

public final class AdsData {

    public static final String AD_APP_ID = "YOUR_AD_APP_ID";

    // Instant IDs
    private static final String AD_NATIVE_ADVANCED_INSTANT_ID = "YOUR_AD_NATIVE_ADVANCED_INSTANT_ID";
    private static final String AD_FULLSCREEN_START_INSTANT_ID = "YOUR_AD_FULLSCREEN_START_INSTANT_ID";

    private static final String AD_FULLSCREEN_BASE_INSTANT_ID = "YOUR_AD_FULLSCREEN_BASE_INSTANT_ID";

    // Primary IDs
    private static final String AD_NATIVE_ADVANCED_PRIMARY_ID = "YOUR_AD_NATIVE_ADVANCED_PRIMARY_ID";
    private static final String AD_FULLSCREEN_START_PRIMARY_ID = "YOUR_AD_FULLSCREEN_START_PRIMARY_ID";

    private static final String AD_FULLSCREEN_BASE_PRIMARY_ID = "YOUR_AD_FULLSCREEN_BASE_PRIMARY_ID";

    public static final String AD_BANNER_BASE_ID = "AD_BANNER_BASE_ID";
    public static final String AD_REWARDED_VIDEO_BASE_ID = "AD_REWARDED_VIDEO_BASE_ID";
    public static final String AD_FULLSCREEN_BASE_ID = "AD_FULLSCREEN_BASE_ID";


    /**
     * Bottom-row positions are 0 to 2 and top-row positions 3 to 5, each running left to right.
     */
    public static final int AD_POS_BOTTOM_LEFT = 0;
    public static final int AD_POS_BOTTOM_CENTER = 1;
    public static final int AD_POS_BOTTOM_RIGHT = 2;
    public static final int AD_POS_TOP_LEFT = 3;
    public static final int AD_POS_TOP_CENTER = 4;
    public static final int AD_POS_TOP_RIGHT = 5;
}
