package com.dranotix.purchase;

import android.graphics.Color;
import android.text.TextUtils;

import com.fullstory.FS;

/**
 * Immutable; instances come only from Builder.build().
 */
public class TicketmasterConfig {

    private static final String APIKEY_MISSING = "An API key must be set via TicketmasterConfig\n" +
            "before initializing the SDK. To get a developer API key,visit http://developer.example/";
    private final int brandColor;
    private final String brandName;
    private final boolean isDebug;
    private final String apiKey;

    private TicketmasterConfig(int brandColor, String brandName, boolean isDebug, String apiKey) {
        this.brandColor = brandColor;
        this.brandName = brandName;
        this.isDebug = isDebug;
        this.apiKey = apiKey;
    }

    public int getBrandColor() {
        return brandColor;
    }

    public String getBrandName() {
        return brandName;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public String getApiKey() {
        return apiKey;
    }

    public static class Builder {

        private String apikey;

        private int brandColor;
        private String brandName;
        private boolean isDebug;

        /**
         * Creates a Builder with apikey and sets default branding
         *
         * @param apikey the developer API key
         */
        public Builder(String apikey) {
            this.apikey = apikey;
            // Defaults apply until brandColor() or brandName() overrides them; neither setter
            // checks its argument, so a null brandName passes through.
            this.brandColor = Color.parseColor("#009CDE");
            this.brandName = "examplebrand";
        }

        /**
         * Creates new TicketmasterConfig object
         *
         * @return TicketmasterConfig
         */
        public TicketmasterConfig build() {
            // Validation runs only here, so setter order does not matter: isDebug(true) set after
            // the other setters still makes a missing key throw.
            validateConfig();
            return new TicketmasterConfig(brandColor, brandName, isDebug, apikey);
        }

        /**
         * Defaults to false.<br>
         * If set to true, will throw exceptions on invalid config options
         *
         * @return Builder instance
         */
        public Builder isDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        /**
         * Defaults to "examplebrand"<br>
         * The brand name used in various places in the UI.
         *
         * @return Builder instance
         */
        public Builder brandName(String brandName) {
            this.brandName = brandName;
            return this;
        }

        /**
         * Defaults to the default brand color<br>
         * The brand color used in various places in the UI.
         *
         * @return Builder instance
         */
        public Builder brandColor(int brandColor) {
            this.brandColor = brandColor;
            return this;
        }


        /**
         * A null or empty key throws only in debug mode; otherwise build() still returns a config
         * carrying that key, so getApiKey() may be null or empty.
         */
        private void validateConfig() {
            if (TextUtils.isEmpty(apikey)) {
                if (isDebug) {
                    throw new IllegalStateException(APIKEY_MISSING);
                }
                FS.log_e("TicketmasterPurchase",APIKEY_MISSING);
            }

        }
    }
}
