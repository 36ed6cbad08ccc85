/*
 * Drives ad setup and reloading by calling an ads resolver and reacting to its callbacks. initAds
 * schedules a one-time deferred setup. That setup initializes the resolver and, unless ads were
 * removed, creates the banner and, outside instant builds, the full-screen ad. The first
 * full-screen load waits for two events, the resolver's initialization callback and a firstLoadAds
 * call, which may arrive in either order. Dismissed full-screen and rewarded ads are reloaded for
 * the same unit so one is ready for the next show.
 */
package com.jalnoza.seabattle.managers;

import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.data.AdsData;
import com.jalnoza.seabattle.interfaces.IAdsManager;
import com.jalnoza.seabattle.interfaces.IAdsResolver;
import com.jalnoza.seabattle.interfaces.IPostDelay;
import com.jalnoza.seabattle.utils.Utils;

public class AdsManager implements IAdsManager {
    private MyGdxGame gm;
    private boolean initialized;
    private IAdsResolver adsResolver;

    public AdsManager(MyGdxGame gm) {
        this.gm = gm;
    }

    /**
     * Registers this manager with the resolver so that its callbacks, such as
     * onInitializationComplete, reach this object. It must be called before the deferred task from
     * initAds runs, because that task uses this field.
     */
    public void setAdsResolver(IAdsResolver adsResolver) {
        this.adsResolver = adsResolver;
        adsResolver.setAdsManager(this);
    }

    public void initAds(boolean forceInit) {
        // Runs at most once, because initialized is set as soon as the task is scheduled, so
        // repeated calls before the task runs do not schedule another. Without policy acceptance,
        // only forceInit starts it.
        if (!initialized && (gm.platformResolver.isAcceptedPolicy() || forceInit)) {
            gm.runPostDelay(1, new IPostDelay() {
                @Override
                public void run() {
                    adsResolver.initialize();
                    if (!gm.getData().isAdsRemoved()) {
                        // Banner width is half the camera width scaled by RATIO_FACTOR, and height
                        // is 170 divided by it. For example, with a camera width of 800 and a
                        // factor of 2, width is 800 and height is 85. The int casts truncate any
                        // fraction.
                        int width = (int) (ScreenManager.CAMERA_WIDTH * 0.5f * ScreenManager.RATIO_FACTOR);
                        int height = (int) (170 / ScreenManager.RATIO_FACTOR);
                        gm.adsResolver.initBannerAd(AdsData.AD_BANNER_BASE_ID, width, height, AdsData.AD_POS_TOP_RIGHT, ScreenManager.svX, ScreenManager.svY);

                        if (!Data.IS_INSTANT) {
                            adsResolver.initFullscreenAd(AdsData.AD_FULLSCREEN_BASE_ID);
                        }
                    }
                }
            });
            initialized = true;
        }
    }

    private boolean isInitializationCompleted;
    private boolean checkFirsLoad;

    /**
     * Pairs with firstLoadAds: if the load was already requested, it is performed now.
     */
    @Override
    public void onInitializationComplete() {
        isInitializationCompleted = true;
        if (checkFirsLoad) {
            firstLoadAds();
        }
    }

    private boolean isFirsLoadCompleted;

    /**
     * Records the request even when initialization has not finished, so onInitializationComplete
     * can complete it later. isFirsLoadCompleted limits the load to one.
     */
    public void firstLoadAds() {
        checkFirsLoad = true;
        if (!isFirsLoadCompleted && isInitializationCompleted) {
            isFirsLoadCompleted = true;
            loadFullscreenAd(AdsData.AD_FULLSCREEN_BASE_ID);
        }
    }

    @Override
    public void onBannerAdLoaded() {

    }

    @Override
    public void onFullscreenAdLoaded(String adUnitId) {

    }

    @Override
    public void onFullscreenAdFailedToLoad(String adUnitId, int loadAdError, String errorMsg) {

    }

    @Override
    public void onFullscreenAdShowed(String adUnitId) {

    }

    @Override
    public void onFullscreenAdFailedToShow(String adUnitId, int adError, String errorMsg) {

    }

    /**
     * Reloads the dismissed unit so the next show has an ad ready. Instant builds never set up a
     * full-screen ad, so they skip this.
     */
    @Override
    public void onFullscreenAdDismissed(String adUnitId) {
        if (!Data.IS_INSTANT) {
            adsResolver.loadFullscreenAd(adUnitId);
        }
    }

    @Override
    public void onVideoAdLoaded(String adUnitId) {

    }

    @Override
    public void onVideoAdFailedToLoad(String adUnitId, int loadAdError, String errorMsg) {

    }

    @Override
    public void onVideoAdShowed(String adUnitId) {

    }

    @Override
    public void onVideoAdFailedToShow(String adUnitId, int adError, String errorMsg) {

    }

    /**
     * Rewarded video is reloaded after every dismissal, with no instant-build check.
     */
    @Override
    public void onVideoAdDismissed(String adUnitId) {
        adsResolver.loadRewardedVideo(adUnitId);
    }

    @Override
    public void onVideoAdRewarded(String adUnitId, String item, int amount) {
        Utils.printLog("---AdsManager onVideoAdRewarded: " + adUnitId);
    }

    public void loadRewardedVideo(String adUnitId) {
        adsResolver.loadRewardedVideo(adUnitId);
    }

    public void loadFullscreenAd(String adUnitId) {
        adsResolver.loadFullscreenAd(adUnitId);
    }

    public void update(float delta) {
    }

}
