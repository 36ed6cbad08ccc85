/*
 * Accepts analytics calls and discards all of them, since each method body is empty. This covers
 * content, currency and named events with int, long, float or string parameters, plus user
 * properties and screen names; nothing is recorded or sent.
 */
package com.jalnoza.seabattle.resolvers;

import com.jalnoza.seabattle.interfaces.IFirebaseResolver;

public class FirebaseResolverSt implements IFirebaseResolver {
    @Override
    public void sendContentEvent(String itemId, String itemName) {

    }

    @Override
    public void sendEarnVirtualCurrencyEvent(String virtualCurrencyName, long value) {

    }

    @Override
    public void sendSpendVirtualCurrencyEvent(String itemName, String virtualCurrencyName, long value) {

    }

    @Override
    public void sendEvent(String eventName, String paramName, int paramValue) {

    }

    @Override
    public void sendEvent(String eventName, String paramName, long paramValue) {

    }

    @Override
    public void sendEvent(String eventName, String paramName, float paramValue) {

    }

    @Override
    public void sendEvent(String eventName, String... params) {

    }

    @Override
    public void setUserProperty(String name, String value) {

    }

    @Override
    public void setCurrentScreen(String screenName) {

    }

}
