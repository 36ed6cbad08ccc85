/*
 * Empty implementation of IButtonListener, so a subclass overrides only the touch or state
 * callbacks it needs.
 */
package com.jalnoza.seabattle.interfaces;

public class ButtonListener implements IButtonListener {

    @Override
    public void onTouchDown() {

    }

    @Override
    public void onTouchMoved() {

    }

    @Override
    public void onTouchUp() {

    }

    @Override
    public void offState() {

    }

}
