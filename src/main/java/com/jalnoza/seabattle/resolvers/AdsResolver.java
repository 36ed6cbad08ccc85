/*
 * Answers every ad request without showing anything. Each setup, lifecycle, load, show and layout
 * call has an empty body. The manager passed to setAdsManager is not kept, so no IAdsManager
 * callback is ever made from here. The query methods give fixed answers, reporting a 0 by 0 banner
 * and no loaded fullscreen or rewarded ad.
 */
package com.jalnoza.seabattle.resolvers;

import com.jalnoza.seabattle.interfaces.IAdsManager;
import com.jalnoza.seabattle.interfaces.IAdsResolver;

public class AdsResolver implements IAdsResolver {
    @Override
    public void setAdsManager(IAdsManager pIAdsManager) {

    }

    @Override
    public void initialize() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {


    }

    /**
     * Reports a banner of zero width, and getHeightBannerAd below reports zero height, consistent
     * with no banner ever being created.
     */
    @Override
    public int getWidthBannerAd() {
        return 0;
    }

    @Override
    public int getHeightBannerAd() {
        return 0;
    }

    @Override
    public void initBannerAd(String blockAdID, int width, int height, int align, int x, int y) {

    }

    @Override
    public void initAdaptiveBannerAd(String blockAdID, float ppw, int id, int x, int y) {

    }

    @Override
    public void initCustomSizeBannerAd(String blockAdID, int width, int height, int align, int x, int y) {

    }

    @Override
    public void initFullscreenAd(String blockAdID) {

    }
    @Override
    public void initRewardedVideo(String blockAdID) {

    }

    @Override
    public void initNativeAdDJ(String blockAdID, int id , int x, int y, int width, int height) {

    }

    @Override
    public void initNativeAdDM(String blockAdID, int id , int x, int y, int width, int height) {

    }

    @Override
    public void initNativeAdSB2(String blockAdID, int id , int x, int y, int width, int height) {

    }
    @Override
    public void setVisibleBannerAd(boolean visible) {

    }

    @Override
    public void setVisibleNativeAd(boolean visible) {

    }

    @Override
    public void setPositionBannerAd(int position) {

    }

    @Override
    public void setPositionNativeAd(int position) {

    }

    @Override
    public void setXBannerAd(int x) {

    }

    @Override
    public void setYBannerAd(int y) {

    }

    @Override
    public void setXYBannerAd(int x, int y) {

    }

    @Override
    public void closeBannerAd() {

    }

    @Override
    public void closeNativeAd() {

    }

    @Override
    public void requestBannerAd() {

    }

    @Override
    public void requestNativeAd() {

    }

    @Override
    public void showFullscreenAd(String blockAdID) {


    }

    /**
     * Always false for any id, because loadFullscreenAd loads nothing; a caller that checks this
     * before showing will never reach showFullscreenAd.
     */
    @Override
    public boolean isFullscreenAdLoaded(String blockAdID) {
        return false;
    }

    @Override
    public void showRewardedVideo(String blockAdID) {

    }
    @Override
    public boolean isRewardedVideoLoaded(String blockAdID) {
        // Always false for any id, so a flow that waits for a ready rewarded video never sees one.
        return false;
    }

    @Override
    public void loadRewardedVideo(String blockAdID) {

    }

    @Override
    public void loadFullscreenAd(String blockAdID) {

    }

}
