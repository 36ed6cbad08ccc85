/*
 * Wraps the mediation SDK's global rewarded video so the plugin can load it, show it by placement
 * name and query availability, forwarding SDK events to IAdsPluginCallbacks. isLoading is set by
 * loadRewardedVideo and cleared by the availability callbacks, so repeated load calls are ignored
 * while one is pending. Availability is always read from the SDK rather than stored here.
 */
package com.jalnoza.pl_ads.ads_variants;

import com.jalnoza.pl_ads.IAdsPluginCallbacks;
import com.jalnoza.pl_ads.Utils;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

public class RewardedVideoAdManager implements LevelPlayRewardedVideoListener {
    // код ошибки при попытке показать незагруженную ad
    public static final int ERROR_CODE_SHOW_AD_NOT_LOADED = 4;
    private final IAdsPluginCallbacks callbacks;
    /**
     * Cleared only by onAdAvailable and onAdUnavailable; no other callback resets it.
     */
    private boolean isLoading = false;

    public RewardedVideoAdManager(IAdsPluginCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void loadRewardedVideo() {
        Utils.printLog("===loadRewardedVideo :: isLoading: " + isLoading);

        // если в данный момент мы уже находимся в процессе загрузки
        if (isLoading) return;

        // если ad уже загружена
        if (IronSource.isRewardedVideoAvailable()) return;

        // уведомляем, что загрузка началась
        isLoading = true;

        // если видео нет, запрашиваем его еще раз
        IronSource.loadRewardedVideo();
    }

    /**
     * A missing video is reported at once with the caller's placement name and
     * ERROR_CODE_SHOW_AD_NOT_LOADED, without asking the SDK to load one.
     */
    public void showRewardedVideo(String placementName)
    {
        Utils.printLog("===showRewardedVideo: " + placementName);

        // если ad не загружена, то показать ей сейчас нельзя
        if (!IronSource.isRewardedVideoAvailable()) {
            // возвращаем ошибку, что ad не загружена
            callbacks.onVideoAdFailedToShow(placementName, ERROR_CODE_SHOW_AD_NOT_LOADED, "ad not loaded");
            return;
        }

        // показываем ad
        IronSource.showRewardedVideo(placementName);
    }

    public boolean isRewardedVideoLoaded() {
        Utils.printLog("===isRewardedVideoAvailable: " + IronSource.isRewardedVideoAvailable());
        return IronSource.isRewardedVideoAvailable();
    }

    @Override
    public void onAdAvailable(AdInfo adInfo) {
        Utils.printLog("===onRewardedVideoAvailable");
        isLoading = false;
        callbacks.onVideoAdLoaded("adInfo");
    }

    /**
     * Unavailability is not forwarded to the plugin; it only lets loadRewardedVideo issue a new
     * request.
     */
    @Override
    public void onAdUnavailable() {
        Utils.printLog("===onRewardedVideoUnavailable");
        isLoading = false;
    }

    /**
     * Opened and closed become the plugin's showed and dismissed events.
     */
    @Override
    public void onAdOpened(AdInfo adInfo) {
        Utils.printLog("===onRewardedVideoAdOpened");
        callbacks.onVideoAdShowed("adInfo");
    }

    @Override
    public void onAdClosed(AdInfo adInfo) {
        Utils.printLog("===onRewardedVideoAdClosed");
        callbacks.onVideoAdDismissed("adInfo");
    }

    /**
     * A null placement still produces a reward callback, with an empty placement name, an empty
     * reward name and an amount of 0.
     */
    @Override
    public void onAdRewarded(Placement placement, AdInfo adInfo) {
        Utils.printLog("===onRewardedVideoAdRewarded: " + placement);
        callbacks.onVideoAdRewarded(placement != null ? placement.getPlacementName() : "",
                placement != null ? placement.getRewardName() : "",
                placement != null ? placement.getRewardAmount() : 0);
    }

    @Override
    public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
        Utils.printLog("===onRewardedVideoAdShowFailed");
        callbacks.onVideoAdFailedToShow("adInfo", ironSourceError.getErrorCode(), ironSourceError.getErrorMessage());
    }

    /**
     * Clicks are only logged; the plugin gets no click event.
     */
    @Override
    public void onAdClicked(Placement placement, AdInfo adInfo) {
        Utils.printLog("===onRewardedVideoAdClicked: " + placement);
    }
}
