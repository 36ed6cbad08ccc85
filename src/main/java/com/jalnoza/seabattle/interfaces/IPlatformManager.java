/*
 * Receiver for host events: window focus, pause, destroy, numbered global messages, and dynamic
 * link results given either as a link string or as a string-keyed map.
 */
package com.jalnoza.seabattle.interfaces;

import java.util.HashMap;

public interface IPlatformManager {

    public abstract void onWindowFocusChanged(boolean focus);

    public abstract void onDestroy();

    public abstract void globalMessage(int messageID, String message);

    public abstract void onDynamicLinkComplete(String dynamicLink);

    public abstract void onDynamicLinkDataComplete(HashMap<String, Object> data);

    public abstract void onPause();
}
