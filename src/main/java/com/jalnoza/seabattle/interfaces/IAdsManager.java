/*
 * Receiver for ad outcomes, passed to IAdsResolver.setAdsManager, covering initialization, banner
 * loading, and each load, show, dismiss and failure stage of fullscreen and video ads. The
 * fullscreen and video callbacks carry an ad type string, so one receiver can tell the ad kinds
 * apart. Each failure callback also gets an int error type and a message.
 */
package com.jalnoza.seabattle.interfaces;

public interface IAdsManager {

    void onInitializationComplete();

    void onBannerAdLoaded();

    void onFullscreenAdLoaded(String messageAdsType);

    void onFullscreenAdFailedToLoad(String messageAdsType, int errorType, String message);

    void onFullscreenAdShowed(String messageAdsType);

    void onFullscreenAdDismissed(String messageAdsType);

    void onFullscreenAdFailedToShow(String messageAdsType, int errorType, String message);

    void onVideoAdLoaded(String messageAdsType);

    void onVideoAdFailedToLoad(String messageAdsType, int errorType, String message);

    /**
     * Only video ads have a reward form: it adds a string key and an int amount after the ad type.
     */
    void onVideoAdRewarded(String messageAdsType, String key, int amount);

    void onVideoAdDismissed(String messageAdsType);

    void onVideoAdFailedToShow(String messageAdsType, int errorType, String message);

    void onVideoAdShowed(String messageAdsType);
}
