package com.belravel.integrations.ticketmaster;

import com.dranotix.purchase.TicketmasterConfig;
import com.dranotix.purchase.TicketmasterPurchase;
import com.fullstory.FS;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets the Ticketmaster purchase SDK up from the app's Ticketmaster config.
 */
public class TMConfigManager {

    private static final String TAG = "TMConfigManager";

    private static String brandName;

    /**
     * @param configBaseUrl the app's config server
     * @param tmConfig the Ticketmaster config, JSON such as {"brandName":"raptors","debug":false}
     * @param brandColor the colour of the purchase screens
     * @param apiKey the Ticketmaster API key
     */
    public static void init(String configBaseUrl, String tmConfig, int brandColor, String apiKey) {
        TicketmasterConfig.Builder builder = new TicketmasterConfig.Builder(apiKey).brandColor(brandColor);
        try {
            JSONObject config = new JSONObject(tmConfig);
            brandName = config.optString("brandName", null);
            if (brandName != null) {
                builder.brandName(brandName);
            }
            builder.isDebug(config.optBoolean("debug", false));
        } catch (JSONException e) {
            FS.log_e(TAG, "Unreadable Ticketmaster config: " + e.getMessage());
        }
        TicketmasterPurchase.initialize(builder.build());
    }

    public static String getBrandName() {
        return brandName;
    }
}
