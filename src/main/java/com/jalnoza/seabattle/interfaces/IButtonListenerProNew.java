/*
 * A class rather than an interface, with empty default callbacks, so a listener overrides only the
 * touch or state events it needs.
 */
package com.jalnoza.seabattle.interfaces;

public class IButtonListenerProNew {

    public void onTouchDown() {

    }

    public void onTouchMoved() {

    }


    public void onTouchUp() {

    }

    public void onState() {

    }

    public void offState() {

    }

}
