/*
 * Bridges the game's ad interface to a PluginAds instance in both directions. Calls the game makes
 * on IAdsResolver pass straight through to the plugin. Events the plugin raises arrive on
 * adsPluginCallbacks and are handed to the IAdsManager registered through setAdsManager. That
 * manager reference is the only mutable state the two paths share, and until it is set, each event
 * meant for the manager is dropped. The plugin is built in the init block, which must stay below
 * the callbacks property so that property is already assigned when it is passed in.
 */
package com.jalnoza.seabattle.resolvers.ads

import android.app.Activity
import android.widget.RelativeLayout
import com.badlogic.gdx.Gdx
import com.jalnoza.pl_ads.IAdsPluginCallbacks
import com.jalnoza.pl_ads.PluginAds
import com.jalnoza.seabattle.data.resolvers.ads.IAdsManager
import com.jalnoza.seabattle.data.resolvers.ads.IAdsResolver

class AdsResolver(
    activity: Activity,
    layout: RelativeLayout,
) : IAdsResolver {
    /**
     * Created once in the init block and never replaced, so every delegating method below talks to
     * the same plugin instance.
     */
    private val plugin: PluginAds
    /**
     * Read inside each posted runnable rather than when the callback fires, so a manager set
     * between the plugin event and the render-thread run still receives that event; while it is
     * null, the event is dropped.
     */
    private var adsManager: IAdsManager? = null

    override fun checkPolicies() {
        plugin.checkPolicies()
    }

    override fun initialize() {
        plugin.initialize()
    }

    override fun showPoliciesOptions() {
        plugin.showPoliciesOptions()
    }

    /**
     * A second call replaces the first manager, and events already posted but not yet run go to
     * the new one.
     */
    override fun setAdsManager(pIAdsManager: IAdsManager) {
        adsManager = pIAdsManager
    }

    override fun initBannerAd(
        adBannerId: String,
        widthSize: Int,
        heightSize: Int,
        pos: Int,
        svX: Int,
        svY: Int,
    ) {
        // Arguments pass through unchanged; their units and the meaning of pos are defined by the
        // plugin.
        plugin.initBannerAd(adBannerId, widthSize, heightSize, pos, svX, svY)
    }

    override fun setBottomMarginBannerAd(bottom: Int) {

    }

    override fun setTopMarginBannerAd(top: Int) {

    }

    override fun setMarginsBannerAd(left: Int, right: Int, top: Int, bottom: Int) {
    }

    override fun initCustomSizeBannerAd(
        adBannerId: String,
        widthSize: Int,
        heightSize: Int,
        pos: Int,
        svX: Int,
        svY: Int,
    ) {
        plugin.initCustomSizeBannerAd(adBannerId, widthSize, heightSize, pos, svX, svY)
    }

    /**
     * The value is read from the plugin on each call, not cached here.
     */
    override fun getWidthBannerAd(): Int {
        return plugin.widthBannerAd
    }

    override fun getHeightBannerAd(): Int {
        return plugin.heightBannerAd
    }

    override fun requestBannerAd() {
        plugin.requestBannerAd()
    }

    override fun setPositionBannerAd(pos: Int) {
        plugin.setPositionBannerAd(pos)
    }

    override fun setXYBannerAd(x: Int, y: Int) {
        plugin.setXYBannerAd(x, y)
    }

    override fun setLeftMarginBannerAd(left: Int) {
        plugin.setLeftMarginBannerAd(left)
    }

    override fun setRightMarginBannerAd(right: Int) {
        plugin.setRightMarginBannerAd(right)
    }

    override fun setVisibleBannerAd(isVisible: Boolean) {
        plugin.setVisibleBannerAd(isVisible)
    }

    override fun closeBannerAd() {
        plugin.closeBannerAd()
    }

    override fun loadFullscreenAd() {
        plugin.loadFullscreenAd()
    }

    override fun showFullscreenAd(adFullscreenId: String) {
        plugin.showFullscreenAd(adFullscreenId)
    }

    /**
     * Answered synchronously on the caller's thread, unlike the plugin's load events, which reach
     * the manager only after a hop to the render thread.
     */
    override fun isFullscreenAdLoaded(): Boolean {
        return plugin.isFullscreenAdLoaded
    }

    override fun loadRewardedVideo() {
        plugin.loadRewardedVideo()
    }

    override fun showRewardedVideo(adRewardedVideoId: String) {
        plugin.showRewardedVideo(adRewardedVideoId)
    }

    override fun isRewardedVideoLoaded(): Boolean {
        return plugin.isRewardedVideoLoaded
    }

    override fun onPause() {
        plugin.onPause()
    }

    override fun onResume() {
        plugin.onResume()
    }


    // Plugin callbacks are forwarded to the ads manager on the libGDX render thread
    private val adsPluginCallbacks: IAdsPluginCallbacks = object : IAdsPluginCallbacks {
        override fun onInitializationComplete() {
            // postRunnable defers the call to the render loop, so the manager runs on the game's
            // thread rather than on the thread the plugin used for the callback.
            Gdx.app.postRunnable { adsManager?.onInitializationComplete() }
        }

        override fun onConsentGranted(isPersonalConsent: Boolean) {
            Gdx.app.postRunnable { adsManager?.onConsentGranted(isPersonalConsent) }
        }

        override fun onConsentRejected(consentErrorCode: String) {
            Gdx.app.postRunnable { adsManager?.onConsentRejected(consentErrorCode) }
        }

        override fun onOptionsSelected(isOptionsButtonSelected: Boolean) {
            Gdx.app.postRunnable { adsManager?.onOptionsSelected(isOptionsButtonSelected) }
        }

        override fun onBannerAdLoaded() {
            Gdx.app.postRunnable { adsManager?.onBannerAdLoaded() }
        }

        override fun onFullscreenAdLoaded(adUnitId: String) {
            Gdx.app.postRunnable { adsManager?.onFullscreenAdLoaded(adUnitId) }
        }

        override fun onFullscreenAdShowed(adUnitId: String) {
            Gdx.app.postRunnable { adsManager?.onFullscreenAdShowed(adUnitId) }
        }

        override fun onFullscreenAdDismissed(adUnitId: String) {
            Gdx.app.postRunnable { adsManager?.onFullscreenAdDismissed(adUnitId) }
        }

        override fun onFullscreenAdFailedToLoad(
            adUnitId: String,
            errorCode: Int,
            message: String,
        ) {
            // The three arguments are captured by the lambda and delivered together when the
            // runnable runs.
            Gdx.app.postRunnable {
                adsManager?.onFullscreenAdFailedToLoad(
                    adUnitId,
                    errorCode,
                    message
                )
            }
        }

        override fun onFullscreenAdFailedToShow(
            adUnitId: String,
            errorCode: Int,
            message: String,
        ) {
            Gdx.app.postRunnable {
                adsManager?.onFullscreenAdFailedToShow(
                    adUnitId,
                    errorCode,
                    message
                )
            }
        }

        override fun onVideoAdLoaded(adUnitId: String) {
            Gdx.app.postRunnable { adsManager?.onVideoAdLoaded(adUnitId) }
        }

        override fun onVideoAdShowed(adUnitId: String) {
            Gdx.app.postRunnable { adsManager?.onVideoAdShowed(adUnitId) }
        }

        override fun onVideoAdDismissed(adUnitId: String) {
            Gdx.app.postRunnable { adsManager?.onVideoAdDismissed(adUnitId) }
        }

        override fun onVideoAdRewarded(
            adUnitId: String,
            type: String,
            amount: Int,
        ) {
            // The reward type and amount are passed on exactly as the plugin reported them, with
            // no check here for an empty type or a zero amount.
            Gdx.app.postRunnable {
                adsManager?.onVideoAdRewarded(adUnitId,
                    type,
                    amount)
            }
        }

        override fun onVideoAdFailedToShow(
            adUnitId: String,
            errorCode: Int,
            message: String,
        ) {
            Gdx.app.postRunnable {
                adsManager?.onVideoAdFailedToShow(
                    adUnitId,
                    errorCode,
                    message
                )
            }
        }

        override fun onImpressionSuccess(
            network: String?,
            adUnitName: String?,
            adFormat: String?,
            placement: String?,
            revenue: Double?,
        ) {

        }
    }


    init {
        // Property initializers and init blocks run in textual order, so adsPluginCallbacks above
        // is already assigned at this point; moving this block above that property would hand the
        // plugin a null callbacks object.
        plugin = PluginAds(activity,
            layout,
            true,
            true,
            "YOUR_APP_KEY",
            false,
            adsPluginCallbacks)
    }
}
