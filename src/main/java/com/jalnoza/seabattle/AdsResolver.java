/*
 * Adapts the game's IAdsResolver calls to one PluginAds instance built in the constructor, and
 * passes plugin events back to an IAdsManager. Request, query and lifecycle methods forward their
 * arguments unchanged to the plugin method of the same name and return its result. Each plugin
 * event is wrapped in a Runnable and posted with Gdx.app.postRunnable, so the IAdsManager methods
 * run on the libGDX render thread on a later frame, not on the thread that raised the event.
 * Events go to an AdsManagerSt until setAdsManager replaces it.
 */
package com.jalnoza.seabattle;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.jalnoza.pl_ads.IPluginCallbacks;
import com.jalnoza.pl_ads.PluginAds;
import com.jalnoza.seabattle.interfaces.IAdsManager;
import com.jalnoza.seabattle.interfaces.IAdsResolver;
import com.jalnoza.seabattle.resolvers.AdsManagerSt;

public class AdsResolver implements IAdsResolver {
    /**
     * Each posted Runnable reads this field when it runs, not when it is posted, so an event
     * queued before setAdsManager but run after it reaches the new manager.
     */
    private IAdsManager pIAdsManager = new AdsManagerSt();
    private final PluginAds mPluginAds;

    public AdsResolver(Activity activity, RelativeLayout layout) {
        // The callback object is handed to the plugin once, here. Every event method below follows
        // the same pattern: it posts a Runnable that calls the matching IAdsManager method with
        // the same arguments.
        mPluginAds = new PluginAds(activity, layout, true, false, "YOUR_APP_KEY", false,  new IPluginCallbacks() {
            @Override
            public void onInitializationComplete() {
                // Posting defers the call to the libGDX loop, so the manager runs on the same
                // thread as the rest of the game logic.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIAdsManager.onInitializationComplete();
                    }
                });
            }
            @Override
            public void onBannerAdLoaded() {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIAdsManager.onBannerAdLoaded();
                    }
                });
            }

            @Override
            public void onFullscreenAdLoaded(final String adUnitId) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIAdsManager.onFullscreenAdLoaded(adUnitId);
                    }
                });
            }
            @Override
            public void onFullscreenAdShowed(final String adUnitId) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIAdsManager.onFullscreenAdShowed(adUnitId);
                    }
                });
            }
            @Override
            public void onFullscreenAdDismissed(final String adUnitId) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIAdsManager.onFullscreenAdDismissed(adUnitId);
                    }
                });
            }
            @Override
            public void onFullscreenAdFailedToLoad(final String adUnitId, final int errorCode, final String message) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIAdsManager.onFullscreenAdFailedToLoad(adUnitId, errorCode, message);
                    }
                });
            }
            @Override
            public void onFullscreenAdFailedToShow(final String adUnitId, final int errorCode, final String message) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIAdsManager.onFullscreenAdFailedToShow(adUnitId, errorCode, message);
                    }
                });
            }

            @Override
            public void onVideoAdLoaded(final String adUnitId) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIAdsManager.onVideoAdLoaded(adUnitId);
                    }
                });
            }
            @Override
            public void onVideoAdShowed(final String adUnitId) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIAdsManager.onVideoAdShowed(adUnitId);
                    }
                });
            }
            @Override
            public void onVideoAdDismissed(final String adUnitId) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIAdsManager.onVideoAdDismissed(adUnitId);
                    }
                });
            }
            @Override
            public void onVideoAdRewarded(final String adUnitId, final String rewardedItemName, final int rewardedItemAmount) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIAdsManager.onVideoAdRewarded(adUnitId, rewardedItemName, rewardedItemAmount);
                    }
                });
            }
            @Override
            public void onVideoAdFailedToLoad(final String adUnitId, final int errorCode, final String message) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIAdsManager.onVideoAdFailedToLoad(adUnitId, errorCode, message);
                    }
                });
            }
            @Override
            public void onVideoAdFailedToShow(final String adUnitId, final int errorCode, final String message) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIAdsManager.onVideoAdFailedToShow(adUnitId, errorCode, message);
                    }
                });
            }
        });
    }

    @Override
    public void initialize() {
        // Starts the plugin; completion arrives later through onInitializationComplete, posted to
        // the manager like every other event.
        mPluginAds.initialize();
    }

    @Override
    public void setAdsManager(IAdsManager pIAdsManager) {
        // Expects a non-null manager, because the posted Runnables call it without a null check.
        this.pIAdsManager = pIAdsManager;
    }

    @Override
    public void initNativeAdSB2(String adUnitId, int sizePosition, int indent_x , int indent_y, int dpWidth, int dpHeight) {
        mPluginAds.initNativeAdSB2(adUnitId, sizePosition, indent_x, indent_y, dpWidth, dpHeight);
    }

    @Override
    public void initNativeAdDJ(String adUnitId, int sizePosition, int indent_x , int indent_y, int dpWidth, int dpHeight) {
        mPluginAds.initNativeAdDJ(adUnitId, sizePosition, indent_x, indent_y, dpWidth, dpHeight);
    }

    @Override
    public void initNativeAdDM(String adUnitId, int sizePosition, int indent_x , int indent_y, int dpWidth, int dpHeight) {
        mPluginAds.initNativeAdDM(adUnitId, sizePosition, indent_x, indent_y, dpWidth, dpHeight);
    }

    @Override
    public void requestNativeAd() {
        mPluginAds.requestNativeAd();
    }

    @Override
    public void setPositionNativeAd(int pos) {
        // Forwarded as given; no state about the native ad is kept here.
        mPluginAds.setPositionNativeAd(pos);
    }

    @Override
    public void setVisibleNativeAd(boolean visible) {
        mPluginAds.setVisibleNativeAd(visible);
    }

    @Override
    public void closeNativeAd() {
        mPluginAds.closeNativeAd();
    }


    @Override
    public void initBannerAd(String adUnitId, int sizePosition, int indent_x, int indent_y, int width, int height) {
        mPluginAds.initBannerAd(adUnitId, sizePosition, indent_x, indent_y, width, height);
    }

    @Override
    public void initCustomSizeBannerAd(String adUnitId, int sizePosition, int indent_x , int indent_y, int dpWidth, int dpHeight) {
        mPluginAds.initCustomSizeBannerAd(adUnitId, sizePosition, indent_x, indent_y, dpWidth, dpHeight);
    }

    @Override
    public void initAdaptiveBannerAd(String adUnitId, float widthNormal, int sizePosition, int indent_x, int indent_y) {
        mPluginAds.initAdaptiveBannerAd(adUnitId, widthNormal, sizePosition, indent_x, indent_y);
    }

    @Override
    public int getWidthBannerAd() {
        // The size comes straight from the plugin on the calling thread; no value is cached here.
        return mPluginAds.getWidthBannerAd();
    }

    @Override
    public int getHeightBannerAd() {
        return mPluginAds.getHeightBannerAd();
    }

    @Override
    public void requestBannerAd() {
        mPluginAds.requestBannerAd();
    }

    @Override
    public void setPositionBannerAd(int pos) {
        mPluginAds.setPositionBannerAd(pos);
    }

    @Override
    public void setXYBannerAd(int x, int y) {
        // Moves the banner to x, y in the plugin's coordinates; the two single-axis setters below
        // forward likewise.
        mPluginAds.setXYBannerAd(x, y);
    }

    @Override
    public void setXBannerAd(int x) {
        mPluginAds.setXBannerAd(x);
    }

    @Override
    public void setYBannerAd(int y) {
        mPluginAds.setYBannerAd(y);
    }

    @Override
    public void setVisibleBannerAd(boolean visible) {
        mPluginAds.setVisibleBannerAd(visible);
    }

    @Override
    public void closeBannerAd() {
        mPluginAds.closeBannerAd();
    }


    @Override
    public void initFullscreenAd(String adUnitId) {
        // Fullscreen ads are addressed by unit id through init, load and show; load results come
        // back later via onFullscreenAdLoaded or onFullscreenAdFailedToLoad.
        mPluginAds.initFullscreenAd(adUnitId);
    }

    @Override
    public void loadFullscreenAd(String adUnitId) {
        mPluginAds.loadFullscreenAd(adUnitId);
    }

    @Override
    public void showFullscreenAd(String adUnitId) {
        mPluginAds.showFullscreenAd(adUnitId);
    }

    @Override
    public boolean isFullscreenAdLoaded(String adUnitId) {
        // The plugin answers this synchronously, unlike the posted events, so a caller can check
        // it before calling showFullscreenAd.
        return mPluginAds.isFullscreenAdLoaded(adUnitId);
    }

    @Override
    public void initRewardedVideo(String adUnitId) {
        // Rewarded video follows the same init, load, show and loaded-check sequence by unit id,
        // with its events arriving through the onVideoAd methods.
        mPluginAds.initRewardedVideo(adUnitId);
    }

    @Override
    public void loadRewardedVideo(String adUnitId) {
        mPluginAds.loadRewardedVideo(adUnitId);
    }

    @Override
    public void showRewardedVideo(String adUnitId) {
        mPluginAds.showRewardedVideo(adUnitId);
    }

    @Override
    public boolean isRewardedVideoLoaded(String adUnitId) {
        return mPluginAds.isRewardedVideoLoaded(adUnitId);
    }

    @Override
    public void onPause() {
        // The five lifecycle methods only relay lifecycle calls to the plugin; they do not touch
        // the manager.
        mPluginAds.onPause();
    }

    @Override
    public void onResume() {
        mPluginAds.onResume();
    }

    @Override
    public void onStart() {
        mPluginAds.onStart();
    }

    @Override
    public void onStop() {
        mPluginAds.onStop();
    }

    @Override
    public void onDestroy() {
        mPluginAds.onDestroy();
    }
}
