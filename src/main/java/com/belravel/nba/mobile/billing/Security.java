package com.belravel.nba.mobile.billing;

/**
 * Purchases as the store reports them.
 */
public class Security {

    /** A purchase whose signature has been checked. */
    public static class VerifiedPurchase {
        public Consts.PurchaseState purchaseState;
        public String purchaseToken;

        public VerifiedPurchase(Consts.PurchaseState purchaseState, String purchaseToken) {
            this.purchaseState = purchaseState;
            this.purchaseToken = purchaseToken;
        }
    }
}
