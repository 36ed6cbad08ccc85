package com.jalnoza.seabattle.objects;

/**
 * Holds a store product. price is only a display string; amounts come from priceAmountMicros, so
 * 990000 micros is 0.99 of priceCurrencyCode.
 */
public class BillingProduct {

    private String sku;
    private String price;
    private long priceAmountMicros;
    private String priceCurrencyCode;

    public BillingProduct(String sku, String price, long priceAmountMicros, String priceCurrencyCode) {
        this.sku = sku;
        this.price = price;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    // Returns the SKU for the product.
    public String getSku() {
        return sku;
    }

    // Returns the formatted prices for the product, including its currency sign.
    public String getPrice() {
        return price;
    }

    // Returns the price in micro-units, where 1,000,000 micro-units equal one unit of the currency.
    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    // Returns the currency code for price.
    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

}
