/*
 * Platform-side ad operations that shared game code calls. Fullscreen and rewarded video ads each
 * have separate init, load, loaded-check and show steps keyed by a block id. Banner and native ads
 * are placed by size, coordinates and an int alignment code, and can then be moved, hidden or
 * closed. The IAdsManager passed to setAdsManager is the receiver for the outcome callbacks that
 * interface declares. The final five methods let the host forward its lifecycle events.
 */
package com.jalnoza.seabattle.interfaces;

public interface IAdsResolver {

    void setAdsManager(IAdsManager adsManager);

    void initialize();

    void initFullscreenAd(String blockAdID);

    void loadFullscreenAd(String blockAdID);

    /**
     * Returns a boolean, so a caller can check readiness for the same block id before calling
     * showFullscreenAd.
     */
    boolean isFullscreenAdLoaded(String blockAdID);

    void showFullscreenAd(String blockAdID);

    void initRewardedVideo(String blockAdID);

    void loadRewardedVideo(String blockAdID);

    boolean isRewardedVideoLoaded(String blockAdID);

    void showRewardedVideo(String blockAdID);

    /**
     * The SB2, DM and DJ native initializers share one parameter order (width, height, y, x,
     * align), which differs from the banner initializers' align, x, y order.
     */
    void initNativeAdSB2(String blockAdID, int width, int height, int y, int x, int align);

    void closeNativeAd();

    void setPositionNativeAd(int align);

    void setVisibleNativeAd(boolean visible);

    void initNativeAdDM(String blockAdID, int width, int height, int y, int x, int align);

    void requestNativeAd();

    void initNativeAdDJ(String blockAdID, int width, int height, int y, int x, int align);

    /**
     * Unlike the other banner initializers, this takes a float y followed by an int align, then a
     * separate int y1 and an int x.
     */
    void initAdaptiveBannerAd(String blockAdID, float y, int align, int y1, int x);

    /**
     * The parameter order here is width, height, align, x, y, and initCustomSizeBannerAd has the
     * same order, so swapping x and y goes unnoticed by the compiler.
     */
    void initBannerAd(String blockAdID, int width, int height, int align, int x, int y);

    void initCustomSizeBannerAd(String blockAdID, int width, int height, int align, int x, int y);

    void setPositionBannerAd(int align);

    void setVisibleBannerAd(boolean visible);

    void setXYBannerAd(int x, int y);

    void setXBannerAd(int x);

    void setYBannerAd(int y);

    int getWidthBannerAd();

    int getHeightBannerAd();

    void requestBannerAd();

    void closeBannerAd();

    void onResume();

    void onPause();

    void onStart();

    void onStop();

    void onDestroy();
}
