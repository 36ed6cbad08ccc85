/*
 * Wraps the Play Billing client for one Activity: the constructor builds and connects the client
 * and registers a state LiveData and a details LiveData for every configured SKU. Once connected,
 * it queries product details for the in-app and subscription lists and fetches owned purchases.
 * Purchases from those queries and from PurchaseListener updates all pass through
 * processPurchaseList, which verifies signatures, posts SKU states, consumes or acknowledges each
 * purchase and reports results through IBillingCallbacks. buy launches a billing flow from cached
 * details, looking up the old purchase token for a subscription change. The shared
 * isBillingFlowInProcess flag, set on launch and cleared when a flow ends, keeps onResume from
 * refreshing purchases while a flow is running.
 */
package com.jalnoza.pl_billing.front;

import static com.jalnoza.pl_billing.util.Logger.printLog;

import android.app.Activity;
import android.os.SystemClock;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.jalnoza.pl_billing.logic.Security;
import com.jalnoza.pl_billing.logic.listeners.ConnectionStateListener;
import com.jalnoza.pl_billing.logic.listeners.PurchaseListener;
import com.jalnoza.pl_billing.logic.listeners.SkuDetailsListener;
import com.jalnoza.pl_billing.util.Constants;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PluginBilling {


    // <editor-fold desc="Constants">

    private static final int MY_CODE_PRODUCT_DETAILS_EMPTY = 9;
    /**
     * Reported by processPurchaseList for a PURCHASED purchase whose signature check fails, keyed
     * by the first SKU of that purchase.
     */
    private static final int MY_CODE_VERIFICATION_FAILED = 10;

    // Sku details older than this (in ms) are queried again when observed
    private static final long SKU_DETAILS_REQUERY_TIME = 14400000L;

    /**
     * Per-SKU ownership state posted into skuStateMap; it is set from each Purchase's state and
     * acknowledgement, and consumption moves it back to unpurchased.
     */
    private enum SkuState
    {
        SKU_STATE_UNPURCHASED,
        SKU_STATE_PENDING,
        SKU_STATE_PURCHASED, // not Acknowledged
        SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
    }

    // </editor-fold>

    // <editor-fold desc="Fields">

    private final Activity activity;

    /**
     * Passed with each purchase's original JSON and signature to Security.verifyPurchase in
     * isSignatureValid.
     */
    private final String b64EPK;

    /**
     * inappSKUs and subscriptionSKUs key both LiveData maps and are the lists sent in the details
     * queries; an empty list skips that type's query.
     */
    private final List<String> inappSKUs;

    private final List<String> subscriptionSKUs;

    /**
     * Purchases holding these SKUs are consumed instead of acknowledged, and consumption then
     * posts them back to unpurchased.
     */
    private final List<String> autoConsumeSKUs;

    /**
     * Receives result codes (0 on success, 9 or 10 on failure) and pending notices; the same
     * instance is also handed to PurchaseListener and SkuDetailsListener.
     */
    private final IBillingCallbacks callbacks;

    private BillingClient billingClient;

    private ConnectionStateListener connectionStateListener;

    private SkuDetailsListener skuDetailsListener;

    /**
     * Filled once in addSkuLiveData; a SKU absent from this map is logged as unknown and ignored
     * by every state update.
     */
    private final Map<String, MutableLiveData<SkuState>> skuStateMap = new HashMap<>();

    /**
     * The same instance is given to SkuDetailsListener, whose results fill these LiveData values;
     * buy reads the cached details from here.
     */
    private final Map<String, MutableLiveData<SkuDetails>> skuDetailsLiveDataMap = new HashMap<>();

    /**
     * Guards consumePurchase against consuming an equal Purchase twice while a consumeAsync call
     * is pending; entries are removed in the consume callback whatever the result.
     */
    private final Set<Purchase> purchaseConsumptionInProcess = new HashSet<>();

    /**
     * True from a launchBillingFlow that returns OK until onProcessEnd, a successful acknowledge
     * or a successful consume clears it; onResume skips its refresh while it is set.
     */
    private Boolean isBillingFlowInProcess = false;

    // </editor-fold>

    public PluginBilling(Activity activity,
                         String b64EPK,
                         List<String> inappSKUs,
                         List<String> subscriptionSKUs,
                         List<String> autoConsumeSKUs,
                         boolean isDebugMode,
                         IBillingCallbacks callbacks) {

        this.activity = activity;

        this.b64EPK = b64EPK;

        this.inappSKUs = inappSKUs;
        this.subscriptionSKUs = subscriptionSKUs;
        this.autoConsumeSKUs = autoConsumeSKUs;

        // A static flag, so the most recently constructed instance decides the debug mode for the
        // whole process.
        Constants.IS_DEBUG = isDebugMode;

        this.callbacks = callbacks;

        // buy only finds details after the connection callback's details query has returned
        // results into skuDetailsLiveDataMap.
        setupSDK();
    }

    private void setupSDK() {
        PurchaseListener.IPurchaseListener purchaseListenerCallback = new PurchaseListener.IPurchaseListener() {
            @Override
            public void onPurchase(List<Purchase> purchases) {
                // Purchase updates come with no category list, so processPurchaseList is called
                // with null and resets no SKU to unpurchased.
                processPurchaseList((purchases), null);
            }

            @Override
            public void onProcessEnd() {
                isBillingFlowInProcess = false;
            }
        };

        billingClient = BillingClient
                .newBuilder(activity)
                .setListener(new PurchaseListener(callbacks, purchaseListenerCallback))
                .enablePendingPurchases()
                .build();

        skuDetailsListener = new SkuDetailsListener(callbacks, skuDetailsLiveDataMap);

        // The lambda loads product details and the current purchases, which fills both LiveData
        // maps with values.
        connectionStateListener = new ConnectionStateListener(billingClient, () -> {
            printLog("Connected");
            querySkuDetailsAsync();
            refreshPurchasesAsync();
        });

        billingClient.startConnection(connectionStateListener);

        initializeLiveData();
    }

    /**
     * Sends up to two requests, one per SKU type; both results go to the same skuDetailsListener.
     */
    private void querySkuDetailsAsync() {
        printLog("===getProductDetails: querySkuDetailsAsync");
        if (!inappSKUs.isEmpty()) {
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setType(BillingClient.SkuType.INAPP)
                    .setSkusList(inappSKUs)
                    .build();

            billingClient.querySkuDetailsAsync(params, skuDetailsListener);
        }

        if (!subscriptionSKUs.isEmpty()) {
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setType(BillingClient.SkuType.SUBS)
                    .setSkusList(subscriptionSKUs)
                    .build();

            billingClient.querySkuDetailsAsync(params, skuDetailsListener);
        }
    }

    private void initializeLiveData() {
        printLog("initializeLiveData");
        addSkuLiveData(inappSKUs);
        addSkuLiveData(subscriptionSKUs);
    }

    /**
     * Registers one state and one details LiveData per SKU; a SKU listed in both lists keeps the
     * subscription entries, since put overwrites the earlier ones.
     */
    private void addSkuLiveData(List<String> skuList) {
        for (String sku : skuList) {
            MutableLiveData<SkuState> skuStateLiveData = new MutableLiveData<>();
            skuStateMap.put(sku, skuStateLiveData);

            MutableLiveData<SkuDetails> skuDetailsLiveData = new MutableLiveData<SkuDetails>() {
                @Override
                protected void onActive() {
                    printLog("###################onActive###################");
                    printLog("SystemClock.elapsedRealtime(): " + SystemClock.elapsedRealtime());
                    printLog("SKU_DETAILS_REQUERY_TIME: " + SKU_DETAILS_REQUERY_TIME);
                    printLog("SystemClock.elapsedRealtime() - skuDetailsResponseTime: " + (SystemClock.elapsedRealtime() - skuDetailsListener.skuDetailsResponseTime));

                    long sTime = SystemClock.elapsedRealtime() ;

                    long rTime = skuDetailsListener.skuDetailsResponseTime;

                    if ((sTime - rTime) > SKU_DETAILS_REQUERY_TIME) {
                        // Stamping the time before the query means other observers becoming active
                        // within the next four hours start no further query, even before the
                        // response arrives.
                        skuDetailsListener.skuDetailsResponseTime = SystemClock.elapsedRealtime();

                        printLog("Skus not fresh, requerying");
                        querySkuDetailsAsync();
                    }
                }
            };

            skuDetailsLiveDataMap.put(sku, skuDetailsLiveData);
        }
    }


    /**
     * sku must be a key of skuDetailsLiveDataMap, that is one of the configured SKUs; a non-empty
     * oldSkus selects the subscription replacement path.
     */
    public void buy(String sku, String... oldSkus) {
        printLog("===launchBillingFlow: " + sku);

        // Retrieve a value from the skuDetailsLiveDataMap by using 'sku' key
        SkuDetails skuDetails = skuDetailsLiveDataMap.get(sku).getValue();

        // Get the sku details found for this product SKU from the live data map and perform a billing
        // flow in the Google Play
        if (skuDetails == null) {
            printLog("-----transactionFailed SkuDetails not found for: " + sku);
            callbacks.onPurchaseResult(sku, MY_CODE_PRODUCT_DETAILS_EMPTY);
            return;
        }

        boolean isSubscription = oldSkus != null && oldSkus.length > 0;
        if (isSubscription) {
            // Old purchases are found among the account's current subscriptions, matching any SKU
            // of a purchase against any given old SKU and adding each purchase once.
            billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, (billingResult, purchases) -> {
                List<Purchase> oldPurchases = new LinkedList<>();
                // On a failed query the list stays empty, and the switch below then launches
                // nothing.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    printLog("Problem getting purchases: " + billingResult.getDebugMessage());
                } else {
                    for (Purchase purchase : purchases) {
                        for (String oldSku : oldSkus) {
                            // Compare by method String.equals
                            for (String purchaseOldSku : purchase.getSkus()) {
                                if (purchaseOldSku.equals(oldSku) && !oldPurchases.contains(purchase)) {
                                    oldPurchases.add(purchase);
                                }
                            }
                        }
                    }
                }

                BillingFlowParams.Builder builder = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails);

                // The billing flow is launched only when exactly one old subscription is replaced
                switch (oldPurchases.size()) {
                    case 0:
                        break;
                    case 1:
                        // The old purchase's token tells Play which subscription the new SKU
                        // replaces.
                        Purchase oldPurchase = oldPurchases.get(0);
                        BillingFlowParams.SubscriptionUpdateParams.Builder upgradeParams =
                                BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                        .setOldSkuPurchaseToken(oldPurchase.getPurchaseToken());

                        builder.setSubscriptionUpdateParams(upgradeParams.build());

                        BillingResult responseCode = billingClient.launchBillingFlow(activity, builder.build());
                        // Only a launch result of OK sets the flag; the purchase outcome itself
                        // arrives later through PurchaseListener.
                        if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK)
                            isBillingFlowInProcess = true;
                        else printLog("Billing failed: + " + responseCode.getDebugMessage());
                        break;
                    default:
                        // Two or more matching subscriptions only log the count and launch no
                        // flow.
                        printLog(oldPurchases.size() + " subscriptions subscribed to. Upgrade not possible.");
                }
            });
        } else {
            // launch the billing flow without replacing an old subscription

            BillingFlowParams.Builder builder = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails);

            // Same launch handling as the replacement path: OK sets the flag, anything else is
            // only logged.
            BillingResult responseCode = billingClient.launchBillingFlow(activity, builder.build());
            if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK)
                isBillingFlowInProcess = true;
            else printLog("Billing failed: + " + responseCode.getDebugMessage());
        }
    }


    public void onResume() {
        printLog("=======onResume=======");

        boolean isServiceConnected = connectionStateListener.isConnected();

        printLog("onResume isConnected = " + isServiceConnected);

        printLog("onResume: billingInProcess = " + isBillingFlowInProcess);

        // Skipping the refresh during a flow leaves that flow's purchase updates to
        // PurchaseListener.
        if (isServiceConnected && !isBillingFlowInProcess) {
            printLog("onResume: refreshPurchasesAsync");
            refreshPurchasesAsync();
        }
    }


    /**
     * Both category queries run independently; each passes its full SKU list so that SKUs without
     * a purchase return to unpurchased.
     */
    private void refreshPurchasesAsync() {

        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (billingResult, purchases) -> {
            printLog("queryPurchasesAsync INAPP: " + billingResult.getResponseCode());
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                printLog("Problem getting purchases: " + billingResult.getDebugMessage());
            } else {
                processPurchaseList(purchases, inappSKUs);
            }
        });

        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, (billingResult, purchases) -> {
            printLog("queryPurchasesAsync SUBS: " + billingResult.getResponseCode());
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                printLog("Problem getting subscriptions: " + billingResult.getDebugMessage());
            } else {
                processPurchaseList(purchases, subscriptionSKUs);
            }
        });

        printLog("queryPurchasesAsync: refreshing purchases started");
    }


    /**
     * allSkusInCategory is the complete SKU list of the queried type, or null when only some
     * purchases are known, in which case no SKU is reset.
     */
    private void processPurchaseList(List<Purchase> purchases, List<String> allSkusInCategory) {

        printLog("===processPurchaseList " + (purchases == null ? "purchases == null" : "purchases.size: " + purchases.size()) + " skusToUpdate == null: " + (allSkusInCategory == null));
        // Collects every known SKU seen in the list, in any purchase state, so the reset at the
        // end leaves it alone.
        Set<String> purchasedSkus = new HashSet<>();

        if (purchases != null) {
            for (Purchase purchase : purchases) {
                for (String sku : purchase.getSkus()) {
                    printLog(">>>sku: " + sku);

                    MutableLiveData<SkuState> skuStateLiveData = skuStateMap.get(sku);
                    if (null == skuStateLiveData) {
                        printLog(
                                "Unknown SKU " + sku + ". Check to make sure SKU matches SKUS in the "
                                        + "Play developer console.");
                    } else {
                        purchasedSkus.add(sku);
                    }
                }
                // Only PURCHASED purchases are verified, consumed or acknowledged; pending and
                // other states only get their state posted.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    if (!isSignatureValid(purchase)) {
                        printLog("Invalid signature on purchase. Check to make sure your public key is correct.");

                        // The SKU was already added to purchasedSkus, so it isn't reset to
                        // unpurchased, yet no state is posted for it either.
                        callbacks.onPurchaseResult(purchase.getSkus().get(0), MY_CODE_VERIFICATION_FAILED);

                        continue;
                    }
                    setSkuStateFromPurchase(purchase);

                    // Check whether the purchase holds auto-consumable SKUs that must be consumed
                    boolean shouldBeUpsold = false;
                    // Trace: SKUs [A, B] with only A auto-consumed set the flag at A, then clear
                    // it at B and break, so the purchase is acknowledged instead of consumed.
                    for (String sku : purchase.getSkus()) {
                        if (autoConsumeSKUs.contains(sku)) {
                            shouldBeUpsold = true;
                        } else if (shouldBeUpsold) {
                            printLog("Purchase cannot contain a mixture of consumable and non-consumable items: " + purchase.getSkus());
                            shouldBeUpsold = false;
                            break;
                        }
                    }
                    if (shouldBeUpsold) {
                        // Consumption reports success to the callbacks itself, from its completion
                        // callback.
                        consumePurchase(purchase);
                    } else if (!purchase.isAcknowledged()) {
                        // Acknowledge the purchase so it is marked as complete.
                        printLog("===acknowledgePurchase");
                        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();

                        // On OK every SKU of the purchase becomes acknowledged, success is
                        // reported and the flag is cleared; other results leave the state posted
                        // by setSkuStateFromPurchase.
                        billingClient.acknowledgePurchase(params, billingResult -> {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                printLog("Purchase acknowledged.");
                                for (String sku : purchase.getSkus()) {
                                    setSkuState(sku, SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED);
                                }
                                purchaseCompleted(purchase.getSkus());
                                isBillingFlowInProcess = false;
                            }
                        });
                    } else {
                        // Already acknowledged purchases are reported as successful again each
                        // time a refresh returns them.
                        purchaseCompleted(purchase.getSkus());
                    }
                } else {
                    setSkuStateFromPurchase(purchase);
                }
            }
        } else {
            printLog("Empty purchase list.");
        }

        // Mark the SKUs of this category that have no purchase as unpurchased
        if (allSkusInCategory != null) {
            // Example: inappSKUs [A, B] and a query returning only a purchase of A post
            // UNPURCHASED for B alone.
            for (String sku : allSkusInCategory) {
                if (!purchasedSkus.contains(sku)) {
                    setSkuState(sku, SkuState.SKU_STATE_UNPURCHASED);
                }
            }
        }
    }


    /**
     * Maps each known SKU of the purchase to a state from its purchase state and acknowledgement;
     * unknown SKUs are logged and skipped.
     */
    private void setSkuStateFromPurchase(Purchase purchase) {
        List<String> purchaseSKUs = purchase.getSkus();
        for (String sku : purchaseSKUs) {
            MutableLiveData<SkuState> skuStateLiveData = skuStateMap.get(sku);
            if (null == skuStateLiveData) {
                printLog(
                        "Unknown SKU " + sku + ". Check to make sure SKU matches SKUS in the "
                                + "Play developer console.");
                continue;
            }
            switch (purchase.getPurchaseState())
            {
                case Purchase.PurchaseState.PENDING:
                    printLog("PurchaseState: SKU_STATE_PENDING");
                    skuStateLiveData.postValue(SkuState.SKU_STATE_PENDING);

                    // Called once per known SKU in the purchase, each time with the whole SKU
                    // list.
                    callbacks.onPendingPurchase(purchase.getSkus());
                    break;
                case Purchase.PurchaseState.PURCHASED:
                    if (purchase.isAcknowledged()) {
                        printLog("PurchaseState: SKU_STATE_PURCHASED_AND_ACKNOWLEDGED");
                        skuStateLiveData.postValue(SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED);
                    } else {
                        printLog("PurchaseState: SKU_STATE_PURCHASED");
                        skuStateLiveData.postValue(SkuState.SKU_STATE_PURCHASED);
                    }
                    break;

                case Purchase.PurchaseState.UNSPECIFIED_STATE:
                    printLog("PurchaseState: UNSPECIFIED_STATE");
                    // UNSPECIFIED_STATE is treated as not owned.
                    skuStateLiveData.postValue(SkuState.SKU_STATE_UNPURCHASED);
                    break;
                default:
                    printLog("Purchase in unknown state: " + purchase.getPurchaseState());
            }
        }
    }

    /**
     * Take the given SKU, and set the Live Data state to the given value.
     * Null-safe.
     *
     * @param sku The sku ID whose state will be updated.
     * @param state The state to set for this ID.
     */
    private void setSkuState(String sku, SkuState state) {
        printLog("setSkuState: " + sku + " :: " + state);
        MutableLiveData<SkuState> skuStateLiveData = skuStateMap.get(sku);
        if (null == skuStateLiveData) {
            printLog("Unknown SKU " + sku + ". Check to make sure SKU matches SKUS in "
                    + "the Play developer console.");
        } else {
            // postValue may be called from billing callback threads; if several values are posted
            // in quick succession, observers may receive only the last one.
            skuStateLiveData.postValue(state);
        }
    }

    /**
     * Reports each product SKU as successfully purchased or consumed to the callbacks.
     *
     * @param sucessSkuList The skus that were purchased or consumed.
     */
    private void purchaseCompleted(List<String> sucessSkuList) {
        for (String sucessSku : sucessSkuList) {
            printLog(">>>>>>>>>>purchaseCompleted: " + sucessSku);

            // 0 is the success code handed to the callbacks, in contrast to codes 9 and 10 above.
            callbacks.onPurchaseResult(sucessSku, 0);
        }
    }


    // <editor-fold desc="Consumption">

    /**
     * Calls the billing client functions to consume the given in-app purchase and updates the live data. Posts SKU_STATE_UNPURCHASED on the skuStateMap.
     * @param sku the sku to consume.
     *
     */
    private void consumeInappPurchase(String sku) {
        // Looks up the current in-app purchases and consumes the first purchase that contains sku.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (billingResult, purchases) -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                printLog("Problem getting purchases: " + billingResult.getDebugMessage());
            } else {
                for (Purchase purchase : purchases) {
                    for (String skuInPurchase : purchase.getSkus()) {
                        if (skuInPurchase.equals(sku)) {
                            consumePurchase(purchase);
                            return;
                        }
                    }
                }
            }
            // Reached after a failed query or when no purchase holds the SKU; the return above
            // leaves the callback early on a match.
            printLog("Unable to consume SKU: " + sku + " Sku not found.");
        });
    }

    private void consumePurchase(Purchase purchase) {
        printLog("===consumePurchase :: contains this purchase in List: " + purchaseConsumptionInProcess.contains(purchase));
        // weak check to make sure we're not already consuming the sku
        if (purchaseConsumptionInProcess.contains(purchase)) {
            // already consuming
            return;
        }
        purchaseConsumptionInProcess.add(purchase);

        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        billingClient.consumeAsync(consumeParams,
                (billingResult, outToken) -> {
                    // Removing the purchase first, on every result, lets a later refresh try a
                    // failed consumption again.
                    purchaseConsumptionInProcess.remove(purchase);
                    if (billingResult.getResponseCode() ==
                            BillingClient.BillingResponseCode.OK) {
                        printLog("Consumption successful. Delivering entitlement.");

                        purchaseCompleted(purchase.getSkus());

                        for (String sku : purchase.getSkus()) {
                            //  Mark this product SKU as unpurchased at this point
                            setSkuState(sku, SkuState.SKU_STATE_UNPURCHASED);
                        }

                        isBillingFlowInProcess = false;

                    } else {
                        // Handle error response codes.
                        printLog("Error while consuming: " +
                                billingResult.getDebugMessage());
                    }
                    printLog( "End consumption flow.");
                });
    }

    // </editor-fold>

    // <editor-fold desc="Security">

    /**
     * Verifies that the purchase was signed correctly for this developer's public key.
     */
    private boolean isSignatureValid(Purchase purchase) {
        // A false result makes processPurchaseList report code 10 and skip that purchase.
        return Security.verifyPurchase(b64EPK, purchase.getOriginalJson(), purchase.getSignature());
    }

    // </editor-fold>

}
