/*
 * Receives notifications about fullscreen, banner and video ads. Every callback does nothing by
 * default, and the failure callbacks carry a message and a numeric error id.
 */
package com.jalnoza.seabattle.interfaces;

/**
 * The class is abstract but has no abstract methods, so it is used through a subclass that
 * overrides only the events it needs.
 */
public abstract class IAdsEvent {
    public void onFullscreenAdLoaded() {}
    public void onFullscreenAdOpened() {}
    public void onFullscreenAdClosed(String message) {}
    public void onFullscreenAdFailedToLoad(String message, int errorId) {}
    public void onFullscreenAdLeftApplication() {}
    public void onFullscreenAdClicked() {}

    public void onBannerAdLoaded(int bannerWidth) {}

    public void onVideoAdLoaded(String message) {}
    public void onVideoAdFailedToLoad(String message, int errorId) {}
    public void onVideoAdOpened(String message) {}
    public void onVideoAdClosed(String message) {}
    public void onVideoAdRewarded(String message) {}
    public void onVideoAdFailedToShow(String message, int errorId) {}
}
