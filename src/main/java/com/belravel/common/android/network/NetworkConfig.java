package com.belravel.common.android.network;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-host network rules (Gson): connect timeout, whether replies may be served from the offline
 * cache and for how long, the error texts, and query parameters to strip from cache keys.
 */
public class NetworkConfig {

    private List<Host> hosts = new ArrayList<>();

    public List<Host> getHosts() {
        return hosts != null ? hosts : new ArrayList<Host>();
    }

    public static class Host {
        private String hostRegex;
        private int connectTimeout;
        private boolean cacheContent;
        /** Milliseconds a cached reply may be served offline. */
        private long offlineTTL;
        private String errorTitle;
        private String errorMessage;
        private List<Entry> rules;

        public String getHostRegex() {
            return hostRegex;
        }

        public int getConnectTimeout() {
            return connectTimeout;
        }

        public boolean shouldCacheContent() {
            return cacheContent;
        }

        public long getOfflineTTL() {
            return offlineTTL;
        }

        public String getErrorTitle() {
            return errorTitle;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public List<Entry> getRules() {
            return rules;
        }
    }

    /** A rule; type "queryParameter" strips the parameter named key. */
    public static class Entry {
        private String type;
        private String key;

        public String getType() {
            return type;
        }

        public String getKey() {
            return key;
        }
    }
}
