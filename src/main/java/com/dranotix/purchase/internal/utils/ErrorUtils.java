package com.dranotix.purchase.internal.utils;

import com.fullstory.FS;
import com.dranotix.purchase.TicketmasterConfig;
import com.dranotix.purchase.TicketmasterPurchase;

public class ErrorUtils {
    /**
     * Log error messages and crash if in debug mode
     */
    public static void logErrorAndCrashIfDebug(String tag, String message) {
        FS.log_e(tag, message);
        // Requires initialize() first; otherwise getInstance() throws IllegalStateException after
        // the error is logged. A null config counts as not debug.
        TicketmasterConfig config = TicketmasterPurchase.getInstance().getConfig();
        if (config != null && config.isDebug()) {
            throw new IllegalArgumentException(message);
        }
    }
}
