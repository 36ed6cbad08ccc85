package com.jalnoza.pl_firebase;

import android.app.Activity;
import android.util.Log;

/**
 * STAND-IN for the maker's analytics plug-in, whose events go to an analytics service that is not
 * here. Each event, user property and screen is written to the device log (tag "PluginFirebase")
 * instead, one line each: the event's name and its parameters.
 */
public class PluginFirebase {

    private static final String TAG = "PluginFirebase";

    public PluginFirebase(Activity activity, boolean debug) {
    }

    /** The parameters are name, value pairs. */
    public void logCustomEvent(String eventName, String... params) {
        StringBuilder line = new StringBuilder(eventName);
        for (int i = 0; i + 1 < params.length; i += 2)
            line.append(' ').append(params[i]).append('=').append(params[i + 1]);
        Log.i(TAG, line.toString());
    }

    public void logCustomEvent(String eventName, String parameterName, long parameterValue) {
        logCustomEvent(eventName, parameterName, String.valueOf(parameterValue));
    }

    public void logCustomEvent(String eventName, String parameterName, int parameterValue) {
        logCustomEvent(eventName, parameterName, String.valueOf(parameterValue));
    }

    public void logCustomEvent(String eventName, String parameterName, float parameterValue) {
        logCustomEvent(eventName, parameterName, String.valueOf(parameterValue));
    }

    public void logContentEvent(String contentName, String contentType) {
        logCustomEvent("select_content", "item_id", contentName, "content_type", contentType);
    }

    public void logEarnVirtualCurrencyEvent(String virtualCurrencyName, long value) {
        logCustomEvent("earn_virtual_currency", "virtual_currency_name", virtualCurrencyName, "value", String.valueOf(value));
    }

    public void logSpendVirtualCurrencyEvent(String itemName, String virtualCurrencyName, long value) {
        logCustomEvent("spend_virtual_currency", "item_name", itemName, "virtual_currency_name", virtualCurrencyName, "value", String.valueOf(value));
    }

    public void setUserProperty(String propertyName, String value) {
        Log.i(TAG, "user property " + propertyName + "=" + value);
    }

    public void setCurrentScreen(String screenName) {
        Log.i(TAG, "screen " + screenName);
    }
}
