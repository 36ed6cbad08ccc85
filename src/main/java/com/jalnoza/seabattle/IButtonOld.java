/*
 * Touch down, up and move callbacks, passed to Button constructors as listeners.
 */
package com.jalnoza.seabattle;

public interface IButtonOld {
    void onTouchDown();
    void onTouchUp();
    void onTouchMoved();
}
