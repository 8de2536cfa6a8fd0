package com.belravel.nba.mobile.billing;

import android.app.Activity;

import com.android.vending.billing.MarketBillingStandIn;

/**
 * Sends billing requests to the store and hands its answers to {@link SubscriptionManager}.
 */
public class BillingService {

    private Activity context;

    /** A request to restore the purchases the store holds for this user. */
    public static class RestoreTransactions {
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public void checkBillingSupported(String itemType) {
        SubscriptionManager.onBillingSupported(MarketBillingStandIn.isBillingSupported(itemType), itemType);
    }

    public void restoreTransactions() {
        RestoreTransactions request = new RestoreTransactions();
        for (String purchaseToken : MarketBillingStandIn.restoreTransactions()) {
            SubscriptionManager.onPurchaseStateChanged(
                    new Security.VerifiedPurchase(Consts.PurchaseState.PURCHASED, purchaseToken));
        }
        SubscriptionManager.restoreTransactionsResponseCodeReceived(request, Consts.ResponseCode.RESULT_OK);
    }

    /**
     * @return whether the store granted the purchase
     */
    public boolean requestPurchase(String productId, String itemType, String developerPayload) {
        int responseCode = MarketBillingStandIn.requestPurchase(productId, itemType, developerPayload);
        return Consts.ResponseCode.valueOf(responseCode) == Consts.ResponseCode.RESULT_OK;
    }

    public void unbind() {
        context = null;
    }
}
