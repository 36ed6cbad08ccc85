package com.jalnoza.seabattle;

/**
 * Called once when an animation (a page turn, a frame animation, a popup fade) has finished.
 */
public interface IAnimationEndListener {
    void OnEndAnimation();
}
