/*
 * Connects the game's billing manager to the billing plugin from the pl_billing_v2 package. The
 * constructor builds a PluginBilling with the product list from BillingData and a callback object,
 * but does not connect it. Calling setBillingManager installs the real manager and starts the
 * connection; until then the field holds a BillingManagerSt. Most plugin callbacks are re-posted
 * with Gdx.app.postRunnable, so the manager handles them on the libGDX application thread.
 * Lifecycle, purchase and query calls are handed straight to the plugin.
 */
package com.jalnoza.seabattle;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.jalnoza.pl_billing_v2.IPluginCallbacks;
import com.jalnoza.pl_billing_v2.PluginBilling;
import com.jalnoza.pl_billing_v2.Product;
import com.jalnoza.seabattle.data.BillingData;
import com.jalnoza.seabattle.interfaces.IBillingManager;
import com.jalnoza.seabattle.interfaces.IBillingResolver;
import com.jalnoza.seabattle.objects.BillingProduct;
import com.jalnoza.seabattle.resolvers.BillingManagerSt;

import java.util.ArrayList;
import java.util.List;

public class BillingResolverV2 implements IBillingResolver {
    private final String bpk;
    /**
     * Default manager, so callbacks always have a target. It is replaced by setBillingManager,
     * which is also what starts the connection.
     */
    private IBillingManager pIBillingManager = new BillingManagerSt();
    private PluginBilling mPluginBilling;


    public BillingResolverV2(Activity activity) {
        bpk = "YOUR_BILLING_PUBLIC_KEY";

        // The product list is read from BillingData once, here, and handed to the plugin for its
        // whole lifetime.
        mPluginBilling = new PluginBilling(activity, bpk, BillingData.getProducts(),
                false,
                new IPluginCallbacks() {
                    @Override
                    public void setupFinished() {
                        // Posting moves the call onto the libGDX thread. The runnable reads
                        // pIBillingManager when it runs, so it reaches whichever manager is set at
                        // that moment.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                pIBillingManager.setupFinished();
                            }
                        });

                    }

                    @Override
                    public void productDetails(List<Product> productDetails) {
                        // Copies sku, price, micros amount and currency code from each plugin
                        // Product into a BillingProduct. This callback forwards the list without
                        // posting, and an empty input yields an empty list.
                        List<BillingProduct> billingProducts = new ArrayList<BillingProduct>();
                        for (Product entry : productDetails){
                            billingProducts.add(new BillingProduct(entry.getSku(), entry.getPrice(), entry.getPriceAmountMicros(), entry.getPriceCurrencyCode()));
                        }
                        pIBillingManager.productDetails(billingProducts);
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
                    public void pendingPurchase(String sku) {
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }

                    @Override
                    public void transactionFailed(final int responseCode) {
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                pIBillingManager.transactionFailed(responseCode);
                            }
                        });
                    }

                    @Override
                    public void transactionRestoreCompleted(final List<String> productSku) {
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                pIBillingManager.transactionRestoreCompleted(productSku);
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

    @Override
    public void setBillingManager(IBillingManager pIBillingManager) {
        this.pIBillingManager = pIBillingManager;
        // The manager is swapped before startConnection, so setupFinished and every later event
        // reach the new manager. No other method starts the connection.
        mPluginBilling.startConnection();
    }

    @Override
    public void onResume() {
        // Skips the purchase query unless the plugin exists and reports an OK billing response, so
        // resuming before a successful setup does nothing.
        if (mPluginBilling != null && mPluginBilling.isBillingResponseOK()) {
            mPluginBilling.queryPurchases();
        }
    }

    @Override
    public void onDestroy() {
        mPluginBilling.destroy();
    }

    @Override
    public void buy(String sku) {
        // The result comes back asynchronously through purchaseCompleted or transactionFailed.
        mPluginBilling.buy(sku);
    }

    @Override
    public void subscribe(String sku) {
        mPluginBilling.subscribe(sku);
    }

    @Override
    public void restorePurchases() {
        mPluginBilling.restorePurchases();
    }

    @Override
    public void getProductDetails() {
        mPluginBilling.getProductDetails();
    }
}
