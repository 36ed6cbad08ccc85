package com.jalnoza.pl_billing_v2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;

/**
 * STAND-IN for the maker's billing plug-in over the store's billing service, which is not here.
 * There is no store to pay at: the connection is set up, the store offers no product details and
 * holds no purchase, and every purchase fails with BILLING_UNAVAILABLE. So the game stays unpaid;
 * only a test's own call completes a purchase. Each purchase is written to the device log (tag
 * "PluginBillingV4"). Results come on the main thread, as the service's do.
 */
public class PluginBillingV4 {

    /** The store's response code when billing is not available on the device. */
    public static final int BILLING_UNAVAILABLE = 3;

    private final IPluginCallbacks callbacks;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private PluginBillingV4(IPluginCallbacks callbacks) {
        this.callbacks = callbacks;
        handler.post(callbacks::setupFinished);
    }

    public static PluginBillingV4 getInstance(Activity activity, String base64Key, String[] inAppSkus, String[] subsSkus,
                                              String[] autoConsumeSkus, boolean debug, IPluginCallbacks callbacks) {
        return new PluginBillingV4(callbacks);
    }

    /** The purchases on record are looked up again: there are none. */
    public void onResume() {
    }

    public void buy(Activity activity, String sku) {
        Log.i("PluginBillingV4", "buy " + sku + ": billing unavailable");
        handler.post(() -> callbacks.transactionFailed(BILLING_UNAVAILABLE));
    }

    public void getProductDetails() {
        handler.post(() -> callbacks.productDetails(new ArrayList<Product>()));
    }
}
