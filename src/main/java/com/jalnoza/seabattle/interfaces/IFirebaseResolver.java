/*
 * Analytics reporting calls: events with one named numeric parameter or a string list, the current
 * screen, user properties, virtual currency earned and spent, and content events by type and id.
 */
package com.jalnoza.seabattle.interfaces;

public interface IFirebaseResolver {

    /**
     * The three single-value overloads differ only in the Java type of paramValue, so the literal
     * picks one: 5 calls the int form, 5L the long form and 5f the float form.
     */
    void sendEvent(String eventName, String paramName, int paramValue);

    void sendEvent(String eventName,String paramName,float paramValue);

    void sendEvent(String eventName, String paramName, long paramValue);

    void sendEvent(String eventName, String... params);

    void setCurrentScreen(String screenName);

    void setUserProperty(String name,String value);

    void sendEarnVirtualCurrencyEvent(String name, long value);

    void sendSpendVirtualCurrencyEvent(String itemName, String name, long value);

    void sendContentEvent(String contentType,String contentID);
}
