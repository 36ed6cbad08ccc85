/*
 * Wraps the mediation SDK's global interstitial so the plugin can load it, show it by placement
 * name and query readiness, and forwards SDK events to IAdsPluginCallbacks. The isLoading flag,
 * set by loadFullscreenAd and cleared by the ready and load-failed callbacks, lets this class
 * issue at most one load request at a time. Readiness is never cached here; every check asks the
 * SDK.
 */
package com.jalnoza.pl_ads.ads_variants;

import com.jalnoza.pl_ads.IAdsPluginCallbacks;
import com.jalnoza.pl_ads.Utils;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

public class FullscreenAdManager implements LevelPlayInterstitialListener {
    // код ошибки при попытке показать незагруженную ad
    public static final int ERROR_CODE_SHOW_AD_NOT_LOADED = 4;
    private final IAdsPluginCallbacks callbacks;
    /**
     * Stays true until onAdReady or onAdLoadFailed arrives, so every load call in between returns
     * at once.
     */
    private boolean isLoading = false;

    public FullscreenAdManager(IAdsPluginCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void loadFullscreenAd() {
        Utils.printLog("===loadFullscreenAd :: isLoading: " + isLoading);

        // если в данный момент мы уже находимся в процессе загрузки
        if (isLoading) return;

        // если ad уже загружена
        if (IronSource.isInterstitialReady()) return;

        // уведомляем, что загрузка началась
        isLoading = true;

        IronSource.loadInterstitial();
    }

    /**
     * A missing ad is reported synchronously with the caller's placement name and
     * ERROR_CODE_SHOW_AD_NOT_LOADED; failures inside the SDK arrive later through onAdShowFailed
     * with the SDK's own code.
     */
    public void showFullscreenAd(String placementName) {
        Utils.printLog("===showFullscreenAd:" + placementName);

        // если ad не загружена, то показать ее сейчас нельзя
        if (!IronSource.isInterstitialReady()) {
            // возвращаем ошибку, что ad не загружена
            callbacks.onFullscreenAdFailedToShow(placementName, ERROR_CODE_SHOW_AD_NOT_LOADED, "ad not loaded");
            return;
        }

        // показываем ad
        IronSource.showInterstitial(placementName);
    }

    public boolean isFullscreenAdLoaded() {
        Utils.printLog("===isFullscreenAdLoaded: " + IronSource.isInterstitialReady());
        return IronSource.isInterstitialReady();
    }

    @Override
    public void onAdReady(AdInfo adInfo) {
        // Called when the ad was loaded successfully.
        Utils.printLog("===onInterstitialAdReady");
        isLoading = false;
        callbacks.onFullscreenAdLoaded("adInfo");
    }

    @Override
    public void onAdLoadFailed(IronSourceError ironSourceError) {
        // Called when the ad failed to load.
        Utils.printLog("===onInterstitialAdLoadFailed");
        // Cleared before the callback, so the plugin may call loadFullscreenAd again from inside
        // it.
        isLoading = false;
        callbacks.onFullscreenAdFailedToLoad("adInfo", ironSourceError.getErrorCode(), ironSourceError.getErrorMessage());
    }

    /**
     * Opened and closed become the plugin's showed and dismissed events; onAdShowSucceeded and
     * onAdClicked are only logged.
     */
    @Override
    public void onAdOpened(AdInfo adInfo) {
        Utils.printLog("===onInterstitialAdOpened");
        callbacks.onFullscreenAdShowed("adInfo");
    }

    @Override
    public void onAdClosed(AdInfo adInfo) {
        Utils.printLog("===onInterstitialAdClosed");
        callbacks.onFullscreenAdDismissed("adInfo");
    }

    @Override
    public void onAdShowSucceeded(AdInfo adInfo) {
        Utils.printLog("===onInterstitialAdShowSucceeded");
    }

    @Override
    public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
        Utils.printLog("===onInterstitialAdShowFailed");
        callbacks.onFullscreenAdFailedToShow("adInfo", ironSourceError.getErrorCode(), ironSourceError.getErrorMessage());
    }

    @Override
    public void onAdClicked(AdInfo adInfo) {
        Utils.printLog("===onInterstitialAdClicked");
    }
}
