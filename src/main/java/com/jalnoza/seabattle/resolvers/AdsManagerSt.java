/*
 * Receives ad lifecycle notifications for banner, fullscreen and rewarded video ads and ignores
 * all of them. Every method body is empty, so loads, failures, dismissals and rewards change no
 * state.
 */
package com.jalnoza.seabattle.resolvers;

import com.jalnoza.seabattle.interfaces.IAdsManager;

public class AdsManagerSt implements IAdsManager {
    @Override
    public void onInitializationComplete() {

    }

    @Override
    public void onBannerAdLoaded() {

    }

    @Override
    public void onFullscreenAdLoaded(String pos) {

    }

    @Override
    public void onFullscreenAdFailedToLoad(String pos, int code, String message) {

    }

    @Override
    public void onFullscreenAdShowed(String pos) {


    }

    @Override
    public void onFullscreenAdFailedToShow(String pos, int code, String message) {

    }

    @Override
    public void onFullscreenAdDismissed(String pos) {

    }
    @Override
    public void onVideoAdLoaded(String pos) {

    }

    @Override
    public void onVideoAdFailedToLoad(String pos, int code, String message) {

    }

    @Override
    public void onVideoAdShowed(String pos) {


    }

    @Override
    public void onVideoAdFailedToShow(String pos, int code, String message) {

    }

    @Override
    public void onVideoAdDismissed(String pos) {

    }

    /**
     * A reward notification grants nothing here; the type and amount are discarded.
     */
    @Override
    public void onVideoAdRewarded(String pos, String type, int amount) {

    }


}
