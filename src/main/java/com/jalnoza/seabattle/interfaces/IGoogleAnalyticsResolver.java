/*
 * Declares the analytics calls the game can make: user id, custom dimensions and metrics,
 * sessions, purchases, currency, events and screen names.
 */
package com.jalnoza.seabattle.interfaces;

public interface IGoogleAnalyticsResolver {
    void setUserId(String userId);
    void setCustomDimension(int num, String nameD);
    void setCustomMetric(int num, float nameM);
    void setNewSession(String sessionName);
    void setNewSession();
    void productPurchase(String itemName, float price, String sessionName);
    /**
     * Overload that also takes item id, name, category and quantity; GoogleAnalyticsResolver
     * leaves both purchase overloads empty.
     */
    void productPurchase(String itemName, float price, String id, String name, String category, long quantity);
    void setCurrencyCode(String currencyCode);
    void sendEvent(String category, String action, String label, long value);
    void setScreen(String name);

}
