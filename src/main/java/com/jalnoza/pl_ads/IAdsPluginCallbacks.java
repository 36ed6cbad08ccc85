/*
 * Declares every event the ad plugin reports back to its host: consent and options results, SDK
 * start, banner loads, the fullscreen and rewarded video lifecycle, rewards granted, and
 * per-impression revenue.
 */
package com.jalnoza.pl_ads;

public interface IAdsPluginCallbacks {
    void onConsentGranted(boolean isChanged);
    void onConsentRejected(String reason);
    void onOptionsSelected(boolean isChanged);

    void onInitializationComplete();

    void onBannerAdLoaded();

    void onFullscreenAdLoaded(final String networkName);
    void onFullscreenAdFailedToLoad(final String networkName, final int errorCode, final String message);
    void onFullscreenAdShowed(final String networkName);
    void onFullscreenAdFailedToShow(final String networkName, final int errorCode, final String message);
    void onFullscreenAdDismissed(final String networkName);

    void onVideoAdLoaded(final String networkName);
    void onVideoAdShowed(final String networkName);
    void onVideoAdFailedToShow(final String networkName, final int errorCode, final String message);
    void onVideoAdDismissed(final String networkName);
    void onVideoAdRewarded(final String name, final String type, final int amount);

    /**
     * In the shown code this is called only by ImpressionDataManager, which always passes "USD" as
     * the currency and forwards revenue exactly as the impression data returns it.
     */
    void onImpressionSuccess(final String adNetwork, final String adUnit, final String instanceName, final String currency, final Double revenue);
}
