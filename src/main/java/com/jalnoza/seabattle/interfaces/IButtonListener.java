/*
 * Callbacks for touch down, move and up on a button, plus leaving its state.
 */
package com.jalnoza.seabattle.interfaces;

public interface IButtonListener {
    void onTouchDown();

    void onTouchMoved();

    void onTouchUp();

    void offState();
}
