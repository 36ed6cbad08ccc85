/*
 * In-app purchase SKUs: a single remove-ads product listed in INAPP_SKUS, and an empty list of
 * SKUs to consume automatically.
 */
package com.jalnoza.seabattle.data;

public final class BillingData {

    public static final String REMOVE_ADS_SKU = "jalnoza.seabattle.removeads";

    public static final String[] INAPP_SKUS = {
            REMOVE_ADS_SKU
    };

    // only for purchases of consumable products
    public static final String[] AUTO_CONSUME_SKUS  = {
    };
}
