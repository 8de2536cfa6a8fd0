// Stand-in for Google Play's retired in-app billing v2 service (com.android.vending.billing.IMarketBillingService).
// No store is reached: it answers that billing exists but that nothing is paid, so no purchase is
// ever granted and a restore finds no purchases.
package com.android.vending.billing;

import java.util.Collections;
import java.util.List;

public final class MarketBillingStandIn {
    /** Play's response codes, as the billing v2 API numbers them. */
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;

    private MarketBillingStandIn() {
    }

    public static boolean isBillingSupported(String itemType) {
        return "subs".equals(itemType) || "inapp".equals(itemType);
    }

    /** Tokens of the purchases the store holds for this user: none. */
    public static List<String> restoreTransactions() {
        return Collections.emptyList();
    }

    /** The buy page is never paid: the user leaves it without buying. */
    public static int requestPurchase(String productId, String itemType, String developerPayload) {
        return RESULT_USER_CANCELED;
    }
}
