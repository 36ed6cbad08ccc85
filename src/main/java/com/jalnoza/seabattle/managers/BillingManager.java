/*
 * Connects the store resolver to the game: it forwards purchase requests to the resolver and
 * passes the resolver's results to one optional listener. Once setup finishes, it immediately asks
 * for product details, which come back through productDetails. A completed purchase of the
 * remove-ads product is applied to the game data and closes the banner before the listener hears
 * of it. Without a listener, results are only logged.
 */
package com.jalnoza.seabattle.managers;

import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.interfaces.IBillingEvent;
import com.jalnoza.seabattle.interfaces.IBillingManager;
import com.jalnoza.seabattle.interfaces.IBillingResolver;
import com.jalnoza.seabattle.objects.BillingProduct;
import com.jalnoza.seabattle.resolvers.BillingResolverSt;
import com.jalnoza.seabattle.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BillingManager implements IBillingManager {
    private MyGdxGame gm;
    private IBillingEvent billingListener = null;
    /**
     * Starts with a BillingResolverSt instance so calls work before setBillingResolver replaces
     * it.
     */
    private IBillingResolver billingResolver = new BillingResolverSt();

    public BillingManager(MyGdxGame gm) {
        this.gm = gm;
    }

    public void setBillingListener(IBillingEvent listener) {
        billingListener = listener;
    }

    public void setBillingResolver(IBillingResolver billingResolver) {
        this.billingResolver = billingResolver;
    }

    /**
     * Called by the resolver once the store is ready; product details are requested at that point.
     */
    @Override
    public void setupFinished() {
        Utils.printLog("---BillingManager setupFinished");
        getProductDetails();
    }

    @Override
    public void productDetails(List<BillingProduct> listBillingProducts) {
        Utils.printLog("---BillingManager productDetails size: " + listBillingProducts.size());
        if (billingListener != null) {
            billingListener.productDetails(listBillingProducts);
        }
    }

    @Override
    public void purchaseCompleted(String sku) {
        Utils.printLog("---BillingManager purchaseCompleted: " + sku);
        // Applied only once: if ads are already removed, the data and banner are left alone, but
        // the listener below is still told.
        if (sku.equals("jalnoza.seabattle.removeads")) {
            if (!gm.getData().isAdsRemoved()) {
                gm.getData().removeAds();
                gm.adsResolver.closeBannerAd();
            }
        }

        if (billingListener != null) {
            billingListener.purchaseCompleted(sku);
        }
    }

    /**
     * Pending purchases are logged only and are not passed to the listener.
     */
    @Override
    public void pendingPurchase(ArrayList<String> arrayList) {
        Utils.printLog("---BillingManager pendingPurchase");
    }

    @Override
    public void transactionFailed(int errorCode) {
        Utils.printLog("---BillingManager transactionFailed");
        if (billingListener != null) {
            billingListener.transactionFailed(errorCode);
        }
    }

    @Override
    public void transactionRestoreCompleted(List<String> skus) {
        Utils.printLog("---BillingManager transactionRestoreCompleted: " + skus.size());
        for (String sku : skus) {
            Utils.printLog("---BillingManager sku: " + sku);
        }
        if (billingListener != null) {
            billingListener.transactionRestoreCompleted(skus);
        }
    }

    @Override
    public void transactionRestoreFailed() {
        Utils.printLog("---BillingManager transactionRestoreFailed");
        if (billingListener != null) {
            billingListener.transactionRestoreFailed();
        }
    }

    public void buy(String sku) {
        Utils.printLog("---BillingManager buy: " + sku);
        billingResolver.buy(sku);
    }

    public void subscribe(String sku) {
        billingResolver.subscribe(sku);
    }

    private void getProductDetails() {
        Utils.printLog("---BillingManager getProductDetails");
        billingResolver.getProductDetails();
    }

    /**
     * Delegates to the resolver, whose results come back through transactionRestoreCompleted or
     * transactionRestoreFailed.
     */
    public void restorePurchases(boolean isUserInitiated) {
        billingResolver.restorePurchases();
    }
}
