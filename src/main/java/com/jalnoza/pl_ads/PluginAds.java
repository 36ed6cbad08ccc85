/*
 * Acts as the host-facing entry point for an IronSource-mediated ad setup. The constructor builds
 * one manager per enabled ad format, and initialize registers those managers and the chosen ad
 * units with the SDK and starts it. Consent is handled through a shared PoliciesManager, and
 * initialize does nothing while that manager reports that ads cannot be requested. Banner and
 * rewarded video calls are forwarded only when their manager exists and otherwise do nothing or
 * return 0 or false, while fullscreen calls always forward. onPause and onResume pass the activity
 * lifecycle on to the SDK.
 */
package com.jalnoza.pl_ads;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.jalnoza.pl_ads.ads_variants.BannerAdManager;
import com.jalnoza.pl_ads.ads_variants.FullscreenAdManager;
import com.jalnoza.pl_ads.ads_variants.RewardedVideoAdManager;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;

import java.util.ArrayList;
import java.util.List;

public class PluginAds {
    private final Activity activity;
    private final IAdsPluginCallbacks callbacks;
    /**
     * App key handed to IronSource.init when initialize runs.
     */
    private final String isAppKey;
    private final boolean useRewardedVideo;
    private final boolean useBannerAd;
    /**
     * One instance is shared by initialize, checkPolicies and showPoliciesOptions, so the consent
     * check reads state from the same object the consent forms were shown through.
     */
    private final PoliciesManager policiesManager = new PoliciesManager();
    private final FullscreenAdManager fullscreenAdManager;
    /**
     * Stays null unless useRewardedVideo was true at construction; every rewarded method checks
     * for that.
     */
    private RewardedVideoAdManager rewardedVideoAdManager;
    /**
     * Stays null unless useBannerAd was true; the banner methods then do nothing and the size
     * getters return 0.
     */
    private BannerAdManager bannerAdManager;

    public PluginAds(final Activity activity,
                     final RelativeLayout parentView,
                     final boolean useBannerAd,
                     final boolean useRewardedVideo,
                     final String isAppKey,
                     final boolean isTestMode,
                     final IAdsPluginCallbacks callbacks) {
        this.activity = activity;
        this.callbacks = callbacks;
        this.isAppKey = isAppKey;
        this.useRewardedVideo = useRewardedVideo;
        this.useBannerAd = useBannerAd;
        // This is a static flag, so a later PluginAds instance overwrites it for all code that
        // reads Utils.TEST_MODE.
        Utils.TEST_MODE = isTestMode;

        // Built unconditionally because initialize always registers the interstitial unit and its
        // listener.
        fullscreenAdManager = new FullscreenAdManager(callbacks);
        if (useRewardedVideo) {
            rewardedVideoAdManager = new RewardedVideoAdManager(callbacks);
        }

        if (useBannerAd) {
            bannerAdManager = new BannerAdManager(activity, parentView, callbacks);
        }
    }

    public void initialize() {
        Utils.printLog("**initialize");
        if (!policiesManager.canRequestAds()) {
            Utils.printLog("Ads can't be requested because policies were rejected");
            return;
        }
        // Setup runs on the UI thread, so initialize may return before it finishes;
        // onInitializationComplete is fired from this block right after IronSource.init returns.
        activity.runOnUiThread(() -> {
            // Metadata, listeners and the unit list are all set before IronSource.init further
            // down in this block.
            IronSource.setMetaData("UnityAds_coppa", "true");
            IronSource.setMetaData("Yandex_COPPA", "true");
            // A new listener object is created on every call to initialize.
            IronSource.addImpressionDataListener(new ImpressionDataManager(callbacks));
            final List<IronSource.AD_UNIT> adUnits = new ArrayList<>();
            IronSource.setLevelPlayInterstitialListener(fullscreenAdManager);
            // Interstitial is always the first unit; for example, with rewarded video on and
            // banners off the array becomes {INTERSTITIAL, REWARDED_VIDEO}, and with both on
            // BANNER is appended third.
            adUnits.add(IronSource.AD_UNIT.INTERSTITIAL);
            if (useRewardedVideo) {
                IronSource.setLevelPlayRewardedVideoListener(rewardedVideoAdManager);
                adUnits.add(IronSource.AD_UNIT.REWARDED_VIDEO);
            }
            if (useBannerAd) {
                // Banners only add their unit here; no banner listener is registered in this
                // method.
                adUnits.add(IronSource.AD_UNIT.BANNER);
            }
            // The list is copied into an exactly sized array because IronSource.init takes the
            // units as an array.
            IronSource.AD_UNIT[] adUnitsArray = new IronSource.AD_UNIT[adUnits.size()];
            adUnits.toArray(adUnitsArray);
            IronSource.init(activity, isAppKey, adUnitsArray);
            // Integration validation runs only when test mode was requested at construction.
            if (Utils.TEST_MODE) {
                IntegrationHelper.validateIntegration(activity);
            }
            Utils.printLog("**onInitializationComplete");
            callbacks.onInitializationComplete();
        });
    }

    public void checkPolicies() {
        Utils.printLog("**checkPolicies");

        policiesManager.requestUserConsent(activity, callbacks);
    }

    public void showPoliciesOptions() {
        Utils.printLog("**showPoliciesOptions");

        policiesManager.showOptionsForm(activity, callbacks);
    }

    /**
     * Like all banner methods below, the call is logged and then ignored if banners were disabled
     * at construction.
     */
    public void initBannerAd(final String adPlacementName, final int posX, final int posY, final int bannerWidth,
                             final int bannerHeight, final int adPosition) {
        Utils.printLog("**initBannerAd");

        if (bannerAdManager != null) {
            bannerAdManager.initBannerAd(adPlacementName, posX, posY, bannerWidth, bannerHeight, adPosition);
        }
    }

    public void initCustomSizeBannerAd(final String adPlacementName, final int posX, final int posY, final int bannerWidth,
                                       final int bannerHeight, final int adPosition) {
        Utils.printLog("**initCustomSizeBannerAd");

        if (bannerAdManager != null) {
            bannerAdManager.initCustomSizeBannerAd(adPlacementName, posX, posY, bannerWidth, bannerHeight, adPosition);
        }
    }

    /**
     * Returns 0 rather than failing when banners are disabled, and the height getter below does
     * the same.
     */
    public int getWidthBannerAd() {
        return bannerAdManager != null ? bannerAdManager.getWidthBannerAd() : 0;
    }

    public int getHeightBannerAd() {
        return bannerAdManager != null ? bannerAdManager.getHeightBannerAd() : 0;
    }

    public void requestBannerAd() {
        Utils.printLog("**requestBannerAd");

        if (bannerAdManager != null) {
            bannerAdManager.requestBannerAd();
        }
    }

    public void setPositionBannerAd(final int adPosition) {
        Utils.printLog("**setPositionBannerAd: " + adPosition);

        if (bannerAdManager != null) {
            bannerAdManager.setPositionBannerAd(adPosition);
        }
    }

    public void setXYBannerAd(final int x, final int y) {
        Utils.printLog("**setXYBannerAd: " + x + " " + y);

        if (bannerAdManager != null) {
            bannerAdManager.setXYBannerAd(x, y);
        }
    }

    public void setMarginsBannerAd(final int left, final int top, final int right, final int bottom) {
        Utils.printLog("**setMarginsBannerAd: " + left + " " + top + " " + right + " " + bottom);

        if (bannerAdManager != null) {
            bannerAdManager.setMarginsBannerAd(left, top, right, bottom);
        }
    }

    public void setLeftMarginBannerAd(final int leftMargin) {
        Utils.printLog("**setLeftMarginBannerAd: " + leftMargin);

        if (bannerAdManager != null) {
            bannerAdManager.setLeftMarginBannerAd(leftMargin);
        }
    }

    public void setRightMarginBannerAd(final int rightMargin) {
        Utils.printLog("**setRightMarginBannerAd: " + rightMargin);

        if (bannerAdManager != null) {
            bannerAdManager.setRightMarginBannerAd(rightMargin);
        }
    }

    public void setTopMarginBannerAd(final int topMargin) {
        Utils.printLog("**setTopMarginBannerAd: " + topMargin);

        if (bannerAdManager != null) {
            bannerAdManager.setTopMarginBannerAd(topMargin);
        }
    }

    public void setBottomMarginBannerAd(final int bottomMargin) {
        Utils.printLog("**setBottomMarginBannerAd: " + bottomMargin);

        if (bannerAdManager != null) {
            bannerAdManager.setBottomMarginBannerAd(bottomMargin);
        }
    }

    public void setVisibleBannerAd(final boolean isVisible) {
        Utils.printLog("**setVisibleBannerAd: " + isVisible);

        if (bannerAdManager != null) {
            bannerAdManager.setVisibleBannerAd(isVisible);
        }
    }

    public void closeBannerAd() {
        Utils.printLog("**closeBannerAd");

        if (bannerAdManager != null) {
            bannerAdManager.closeBannerAd();
        }
    }

    /**
     * Needs no null check because fullscreenAdManager is always created in the constructor.
     */
    public void loadFullscreenAd() {
        Utils.printLog("**loadFullscreenAd");

        fullscreenAdManager.loadFullscreenAd();
    }

    public void showFullscreenAd(final String adPlacementName) {
        Utils.printLog("**showFullscreenAd: " + adPlacementName);

        fullscreenAdManager.showFullscreenAd(adPlacementName);
    }

    public boolean isFullscreenAdLoaded() {
        return fullscreenAdManager.isFullscreenAdLoaded();
    }

    public void loadRewardedVideo() {
        Utils.printLog("**loadRewardedVideo");

        if (rewardedVideoAdManager != null) {
            rewardedVideoAdManager.loadRewardedVideo();
        }
    }

    public void showRewardedVideo(final String adPlacementName) {
        Utils.printLog("**showRewardedVideo: " + adPlacementName);

        if (rewardedVideoAdManager != null) {
            rewardedVideoAdManager.showRewardedVideo(adPlacementName);
        }
    }

    /**
     * Short-circuits to false when rewarded video was disabled, so the null manager is never
     * dereferenced.
     */
    public boolean isRewardedVideoLoaded() {
        return rewardedVideoAdManager != null && rewardedVideoAdManager.isRewardedVideoLoaded();
    }

    /**
     * Passes the pause of the activity given at construction on to IronSource; onResume below does
     * the same for resume.
     */
    public void onPause() {
        Utils.printLog("**onPause");

        IronSource.onPause(activity);
    }

    public void onResume() {
        Utils.printLog("**onResume");

        IronSource.onResume(activity);
    }
}
