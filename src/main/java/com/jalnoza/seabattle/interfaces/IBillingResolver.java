/*
 * Store billing operations: product queries, purchases, subscriptions and restores, meant for the
 * IBillingManager registered through setBillingManager.
 */
package com.jalnoza.seabattle.interfaces;

public interface IBillingResolver {

    void getProductDetails();

    void setBillingManager(IBillingManager billingManager);

    void restorePurchases();

    void buy(String productID);

    void subscribe(String productID);

    void onDestroy();

    void onResume();
}
