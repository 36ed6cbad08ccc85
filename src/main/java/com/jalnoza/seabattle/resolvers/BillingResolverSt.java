/*
 * Accepts billing requests and does nothing with them. The manager given to setBillingManager is
 * not stored, so buy, subscribe, restore and product queries never produce a callback.
 */
package com.jalnoza.seabattle.resolvers;

import com.jalnoza.seabattle.interfaces.IBillingManager;
import com.jalnoza.seabattle.interfaces.IBillingResolver;

public class BillingResolverSt implements IBillingResolver {
    @Override
    public void setBillingManager(IBillingManager pIBillingManager) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getProductDetails() {

    }

    @Override
    public void buy(String productId) {

    }

    @Override
    public void subscribe(String productId) {

    }

    @Override
    public void restorePurchases() {

    }
}
