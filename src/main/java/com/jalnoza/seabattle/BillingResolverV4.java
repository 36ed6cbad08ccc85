/*
 * Connects the game's billing manager to the Android billing plugin for in-app products. The
 * constructor builds the plugin with the product lists from BillingData and a callback object
 * whose every method reposts its event with Gdx.app.postRunnable, so the manager is called on the
 * libGDX application thread, whatever thread the plugin calls from. Calls from the game go
 * straight to the plugin. Events go to a default BillingManagerSt until setBillingManager runs.
 */
package com.jalnoza.seabattle;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.jalnoza.pl_billing_v2.IPluginCallbacks;
import com.jalnoza.pl_billing_v2.PluginBillingV4;
import com.jalnoza.pl_billing_v2.Product;
import com.jalnoza.seabattle.data.BillingData;
import com.jalnoza.seabattle.interfaces.IBillingManager;
import com.jalnoza.seabattle.interfaces.IBillingResolver;
import com.jalnoza.seabattle.objects.BillingProduct;
import com.jalnoza.seabattle.resolvers.BillingManagerSt;

import java.util.ArrayList;
import java.util.List;

public class BillingResolverV4 implements IBillingResolver {

    /**
     * Each posted runnable reads this field when it runs, not when it is posted, so a manager set
     * later also receives events already queued.
     */
    private IBillingManager pIBillingManager = new BillingManagerSt();

    private PluginBillingV4 mPluginBilling;
    private Activity mActivity;

    /**
     * Public key handed to the plugin when it is created.
     */
    private final String bpk = "YOUR_BILLING_PUBLIC_KEY";

    public BillingResolverV4(Activity activity) {
        this.mActivity = activity;
        pIBillingManager = new BillingManagerSt();

        // The same activity is kept in mActivity and later passed to every buy call.
        mPluginBilling = PluginBillingV4.getInstance(activity, bpk, BillingData.INAPP_SKUS, null, BillingData.AUTO_CONSUME_SKUS, false, new IPluginCallbacks() {
            @Override
            public void setupFinished() {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIBillingManager.setupFinished();
                    }
                });
            }

            @Override
            public void productDetails(final List<Product> list) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        List<BillingProduct> list1 = new ArrayList<>();
                        for (Product product : list) {
                            list1.add(new BillingProduct(product.getSku(), product.getPrice(), product.getPriceAmountMicros(), product.getPriceCurrencyCode()));
                        }
                        pIBillingManager.productDetails(list1);
                    }
                });
            }

            @Override
            public void purchaseCompleted(final String sku) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIBillingManager.purchaseCompleted(sku);
                    }
                });
            }

            @Override
            public void pendingPurchase(final ArrayList<String> skusPendingAlreadyOwned) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIBillingManager.pendingPurchase(skusPendingAlreadyOwned);
                    }
                });
            }

            @Override
            public void transactionFailed(final int resultCode) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIBillingManager.transactionFailed(resultCode);
                    }
                });
            }

            @Override
            public void transactionRestoreCompleted(final List<String> skus) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIBillingManager.transactionRestoreCompleted(skus);
                    }
                });
            }

            @Override
            public void transactionRestoreFailed() {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIBillingManager.transactionRestoreFailed();
                    }
                });
            }
        });
    }

    /**
     * Replaces the receiver for all later callbacks, including callbacks already posted but not
     * yet run.
     */
    @Override
    public void setBillingManager(IBillingManager pIBillingManager) {
        this.pIBillingManager = pIBillingManager;
    }

    @Override
    public void onResume() {
        mPluginBilling.onResume();
    }

    /**
     * Returns nothing; this class learns the outcome only through the callbacks set up in the
     * constructor.
     */
    @Override
    public void buy(final String sku) {
        mPluginBilling.buy(mActivity, sku);
    }

    @Override
    public void subscribe(String sku) {

    }

    @Override
    public void restorePurchases() {

    }

    /**
     * Product data reaches the manager from this class only through the productDetails callback
     * above, on a later frame.
     */
    @Override
    public void getProductDetails() {
        mPluginBilling.getProductDetails();
    }

    @Override
    public void onDestroy() {

    }

}
