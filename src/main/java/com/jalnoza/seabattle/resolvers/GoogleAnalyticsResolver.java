/*
 * Implements IGoogleAnalyticsResolver with empty bodies, so every user, session, purchase, event
 * and screen call is accepted and recorded nowhere. Callers can therefore run without any
 * analytics backend.
 */
package com.jalnoza.seabattle.resolvers;

import com.jalnoza.seabattle.interfaces.IGoogleAnalyticsResolver;

public class GoogleAnalyticsResolver implements IGoogleAnalyticsResolver {
    @Override
    public void setUserId(String userId) {

    }

    @Override
    public void setCustomDimension(int num, String nameD) {

    }

    @Override
    public void setCustomMetric(int num, float nameM) {

    }

    @Override
    public void setNewSession(String sessionName) {

    }

    @Override
    public void setNewSession() {

    }

    /**
     * Neither purchase overload records the item, price or quantity.
     */
    @Override
    public void productPurchase(String itemName, float price, String sessionName) {

    }

    @Override
    public void productPurchase(String itemName, float price, String id, String name, String category, long quantity) {

    }

    @Override
    public void setCurrencyCode(String currencyCode) {

    }

    /**
     * Events are dropped together with their value.
     */
    @Override
    public void sendEvent(String category, String action, String label, long value) {

    }

    /**
     * Screen names go nowhere.
     */
    @Override
    public void setScreen(String name) {

    }


}
