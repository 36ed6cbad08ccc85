/*
 * Acts as an IronSource impression listener that relays each reported impression's network, unit,
 * instance and revenue to the plugin callbacks, tagging every one with a fixed USD currency.
 */
package com.jalnoza.pl_ads;

import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;

public class ImpressionDataManager implements ImpressionDataListener {
    private final IAdsPluginCallbacks callbacks;

    public ImpressionDataManager(IAdsPluginCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onImpressionSuccess(ImpressionData impressionData) {
        // A null impression is dropped, so no callback fires for it.
        if (impressionData != null) {
            callbacks.onImpressionSuccess(impressionData.getAdNetwork(), impressionData.getAdUnit(),
                    impressionData.getInstanceName(), "USD", impressionData.getRevenue());
        }
    }
}
