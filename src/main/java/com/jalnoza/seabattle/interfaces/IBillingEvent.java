package com.jalnoza.seabattle.interfaces;

import com.jalnoza.seabattle.objects.BillingProduct;

import java.util.List;

/**
 * Abstract with empty default bodies, so subclasses override only the billing callbacks they
 * handle. Here pendingPurchase receives one product id per call.
 */
public abstract class IBillingEvent {

    public IBillingEvent() {

    }

    /**
     * Rus: Данные о всех - существующих, существовавших  и всех пендинговых транзакциях.
     * Eng: Data from all existing, existing and all pending transactions.
     *
     * @param productsList - the Array with all products.
     */
    public void productDetails(List<BillingProduct> productsList) {

    }

    /**
     * Rus: Покупка прошла успешно.
     * Eng: Purchase was successful.
     *
     * @param itemPurchase - id of the product.
     */
    public void purchaseCompleted(String itemPurchase) {

    }

    /**
     * Rus: Покупка в ожидании.
     * Eng: Purchase was pending.
     *
     * @param itemPurchase - id of the product.
     */
    public void pendingPurchase(String itemPurchase) {

    }

    /**
     * Rus: Покупка не прошла.
     * Eng: Purchase failed.
     *
     * @param errorCode
     */
    public void transactionFailed(int errorCode) {

    }

    /**
     * Rus: Список покупок восстановлен.
     * Eng: The transaction has been restore completed.
     *
     * @param restoredProductsList - the list of restored products.
     */

    public void transactionRestoreCompleted(List<String> restoredProductsList) {

    }

    /**
     * Rus: Восстановление списка покупок не удалось.
     * Eng: The transaction restore failed.
     */

    public void transactionRestoreFailed() {

    }


}
