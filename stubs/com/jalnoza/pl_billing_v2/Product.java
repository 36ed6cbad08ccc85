package com.jalnoza.pl_billing_v2;

/** STAND-IN (see PluginBillingV4): a product the store offers. */
public interface Product {
    String getSku();

    String getPrice();

    long getPriceAmountMicros();

    String getPriceCurrencyCode();
}
