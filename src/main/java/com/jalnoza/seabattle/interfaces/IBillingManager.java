package com.jalnoza.seabattle.interfaces;

import com.jalnoza.seabattle.objects.BillingProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives billing results for the IBillingResolver it was passed to through setBillingManager.
 * Unlike IBillingEvent, pendingPurchase here delivers all pending product ids in one list.
 */
public interface IBillingManager {

    /**
     * Rus: НАСТРОЙКА БИЛЛИНГА ЗАВЕРШИЛАСЬ
     * Eng: SETTING UP BILLING COMPLETED
     */
    void setupFinished();


    /**
     * Rus: ДАННЫЕ ПО ВСЕМ (СУЩЕСТВУЮЩИМ, СУЩЕСТВОВАВШИМ И ПЕНДИНГОВЫМ ТРАНЗАКЦИЯМ)
     * Eng: DATA ON ALL (EXISTING, PAST AND PENDING) TRANSACTIONS
     *
     * @param productsList ~all products.
     */
    void productDetails(List<BillingProduct> productsList);

    /**
     * Rus: ПОКУПКА ПРОШЛА УСПЕШНО
     * Eng: PURCHASE COMPLETED SUCCESSFULLY
     *
     * @param itemPurchase ~product id.
     */
    void purchaseCompleted(String itemPurchase);

    /**
     * Rus: ПЕНДИНГ-ПОКУПКА
     * Eng: PENDING-PURCHASE
     *
     * @param list ~pending products.
     */
    void pendingPurchase(ArrayList<String> list);

    /**
     * Rus: ТРАНЗАКЦИЯ НЕ ПРОШЛА
     * Eng: TRANSACTION FAILED
     *
     * @param errorCode ~error code.
     */
    void transactionFailed(int errorCode);

    /**
     * Rus: ТРАНЗАКЦИЯ ВОССТАНОВЛЕНА УСПЕШНО
     * Eng: TRANSACTION RESTORED SUCCESSFULLY
     */
    void transactionRestoreCompleted(List<String> restoredProductsList);

    /**
     * Rus: ТРАНЗАКЦИЯ НЕ ВОССТАНОВЛЕНА
     * Eng: TRANSACTION NOT RESTORED
     */
    void transactionRestoreFailed();

}
