/*
 * Adapts the game's IFirebaseResolver interface to a PluginFirebase instance and passes each
 * analytics call through unchanged. These calls cover custom events with string or single numeric
 * parameters, content and virtual-currency events, user properties and the current screen name.
 * The constructor creates the plugin once from the given Activity, and it is kept for the object's
 * lifetime.
 */
package com.jalnoza.seabattle;

import android.app.Activity;

import com.jalnoza.pl_firebase.PluginFirebase;
import com.jalnoza.seabattle.interfaces.IFirebaseResolver;

public class FirebaseResolver implements IFirebaseResolver {

    private PluginFirebase mPluginFirebase;

    public FirebaseResolver(Activity activity) {
        mPluginFirebase = new PluginFirebase(activity, false);
    }


    /**
     * The varargs array goes to the plugin as is, with no check on its length here.
     */
    @Override
    public void sendEvent(String eventName, String... params) {
        mPluginFirebase.logCustomEvent(eventName, params);
    }

    /**
     * The separate long, int and float overloads each forward to the matching plugin overload
     * without casting.
     */
    @Override
    public void sendEvent(String eventName, String parameterName, long parameterValue) {
        mPluginFirebase.logCustomEvent(eventName, parameterName, parameterValue);
    }

    @Override
    public void sendEvent(String eventName, String parameterName, int parameterValue) {
        mPluginFirebase.logCustomEvent(eventName, parameterName, parameterValue);
    }

    @Override
    public void sendEvent(String eventName, String parameterName, float parameterValue) {
        mPluginFirebase.logCustomEvent(eventName, parameterName, parameterValue);
    }

    @Override
    public void sendContentEvent(String contentName, String contentType) {
        mPluginFirebase.logContentEvent(contentName, contentType);
    }

    @Override
    public void sendEarnVirtualCurrencyEvent(String virtualCurrencyName, long value) {
        mPluginFirebase.logEarnVirtualCurrencyEvent(virtualCurrencyName, value);
    }

    @Override
    public void sendSpendVirtualCurrencyEvent(String itemName, String virtualCurrencyName, long value) {
        mPluginFirebase.logSpendVirtualCurrencyEvent(itemName, virtualCurrencyName, value);
    }

    @Override
    public void setUserProperty(String propertyName, String value) {
        mPluginFirebase.setUserProperty(propertyName, value);
    }

    @Override
    public void setCurrentScreen(String screenName) {
        mPluginFirebase.setCurrentScreen(screenName);
    }
}
