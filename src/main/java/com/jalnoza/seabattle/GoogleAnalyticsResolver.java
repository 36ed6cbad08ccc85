/*
 * Passes each analytics call unchanged to a PluginGoogleAnalytics that the constructor builds from
 * the Android activity. The wrapper holds no state apart from that plugin, adds no checks, and
 * returns no values. It serves as the Android side of IGoogleAnalyticsResolver.
 */
package com.jalnoza.seabattle;

import android.app.Activity;

import com.jalnoza.pl_google_analytics.PluginGoogleAnalytics;
import com.jalnoza.seabattle.interfaces.IGoogleAnalyticsResolver;

public class GoogleAnalyticsResolver implements IGoogleAnalyticsResolver {

    private PluginGoogleAnalytics mPluginGoogleAnalytics;

    public GoogleAnalyticsResolver(Activity activity) {
        // The tracking id string and the true flag go to the plugin as is. The plugin is created
        // once per resolver and bound to this activity.
        mPluginGoogleAnalytics = new PluginGoogleAnalytics(activity, "UA-XXXXXXXX-X", true);
    }


    @Override
    public void setUserId(String userId) {
        mPluginGoogleAnalytics.setUserId(userId);
    }

    @Override
    public void setCustomDimension(int index, String dimension) {
        mPluginGoogleAnalytics.setCustomDimension(index, dimension);
    }

    @Override
    public void setCustomMetric(int index, float value) {
        mPluginGoogleAnalytics.setCustomMetric(index, value);
    }

    @Override
    public void setNewSession(String send) {
        // The overload that takes a string passes it along; the one below takes no argument.
        mPluginGoogleAnalytics.setNewSession(send);
    }

    @Override
    public void setNewSession() {
        mPluginGoogleAnalytics.setNewSession();
    }

    @Override
    public void productPurchase(String name, float price, String currencyCode) {
        // This short form takes only name, price and currency. The overload below also passes
        // affiliation, tax, shipping and quantity.
        mPluginGoogleAnalytics.productPurchase(name, price, currencyCode);
    }

    @Override
    public void productPurchase(String id, float price, String affiliation, String tax, String shipping, long quantity) {
        mPluginGoogleAnalytics.productPurchase(id, price, affiliation, tax, shipping, quantity);
    }

    @Override
    public void setCurrencyCode(String currencyCode) {
        mPluginGoogleAnalytics.setCurrencyCode(currencyCode);
    }

    @Override
    public void sendEvent(String category, String action, String label, long value) {
        mPluginGoogleAnalytics.sendEvent(category, action, label, value);
    }

    @Override
    public void setScreen(String name) {
        mPluginGoogleAnalytics.setScreen(name);
    }
}
