/*
 * Receives billing results, from setup through purchases, restores and product details, and
 * ignores every one; all methods are empty, so no purchase or restore changes game state here.
 */
package com.jalnoza.seabattle.resolvers;

import com.jalnoza.seabattle.interfaces.IBillingManager;
import com.jalnoza.seabattle.objects.BillingProduct;

import java.util.ArrayList;
import java.util.List;

public class BillingManagerSt implements IBillingManager {
    @Override
    public void setupFinished() {

    }

    @Override
    public void pendingPurchase(ArrayList<String> protectedPurchases) {

    }

    @Override
    public void transactionFailed(int errorCode) {

    }

    @Override
    public void purchaseCompleted(String idProduct) {

    }

    @Override
    public void transactionRestoreCompleted(List<String> purchases) {

    }

    @Override
    public void transactionRestoreFailed() {

    }

    @Override
    public void productDetails(List<BillingProduct> products) {

    }
}
