package com.jalnoza.pl_billing_v2;

import java.util.ArrayList;
import java.util.List;

/** STAND-IN (see PluginBillingV4): what the billing plug-in reports to its host. */
public interface IPluginCallbacks {
    void setupFinished();

    void productDetails(List<Product> list);

    void purchaseCompleted(String sku);

    void pendingPurchase(ArrayList<String> skusPendingAlreadyOwned);

    void transactionFailed(int resultCode);

    void transactionRestoreCompleted(List<String> skus);

    void transactionRestoreFailed();
}
