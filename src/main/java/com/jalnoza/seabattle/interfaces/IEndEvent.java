/*
 * Single no-argument callback, taken as the listener by IPlatformResolver.showAcceptPopup.
 */
package com.jalnoza.seabattle.interfaces;

public interface IEndEvent {
    void onEndEvent();
}
