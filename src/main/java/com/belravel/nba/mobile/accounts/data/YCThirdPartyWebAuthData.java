/*
 * Holds one third-party web sign-in option: a method string plus a string-to-string config map.
 * setConfig stores the map and copies each key it knows into a field, which otherwise stays an
 * empty string. The id, title, screenset, flow and feature getters return those copies. The URL,
 * client id, scope, response type and redirect getters read the stored map first and fall back to
 * the copied field, so they need setConfig to have run with a non-null map, since config starts
 * null.
 */
package com.belravel.nba.mobile.accounts.data;

import java.util.HashMap;

public class YCThirdPartyWebAuthData {


    private String method;
    private HashMap<String, String> config;

    /**
     * Each field starts as an empty string and changes only when setConfig finds its key.
     */
    private String id = "";
    private String title = "";
    private String screenset = "";
    private String flow = "";
    private String feature = "";
    private String authUrl = "";
    private String clientId = "";
    private String scope = "";
    private String responseType = "";

    private String redirectUri = "";

    private static final String ID_KEY = "id";
    private static final String TITLE_KEY = "title";
    private static final String SCREENSET_KEY = "screenset";
    private static final String FLOW_KEY = "flow";
    private static final String FEATURE_KEY = "feature";
    private static final String URL_KEY = "url";

    private static final String CLIENT_ID_KEY = "clientId";
    private static final String SCOPE_KEY = "scope";
    private static final String RESPONSE_TYPE_KEY = "responseType";
    private static final String REDIRECT_KEY = "redirectUri";
    private static final String AUDIENCE_KEY = "audience";
    private static final String STATE_KEY = "state";
    private static final String TENANT_ID_KEY = "tenantId";



    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public HashMap<String, String> getConfig() {
        return config;
    }

    /**
     * The given map is kept by reference, not copied. A null map throws NullPointerException at
     * the first containsKey. Fields change only for keys that are present, so a second call keeps
     * earlier values. For example, a first map with title "A" and a second map without title
     * leaves getTitle returning "A".
     */
    public void setConfig(HashMap<String, String> config) {
        this.config = config;

        if (config.containsKey(ID_KEY)) {
            id = config.get(ID_KEY);
        }

        if (config.containsKey(TITLE_KEY)) {
            title = config.get(TITLE_KEY);
        }

        if (config.containsKey(SCREENSET_KEY)) {
            screenset = config.get(SCREENSET_KEY);
        }

        if (config.containsKey(FLOW_KEY)) {
            flow = config.get(FLOW_KEY);
        }

        if (config.containsKey(FEATURE_KEY)) {
            feature = config.get(FEATURE_KEY);
        }

        // The "url" key fills authUrl.
        if (config.containsKey(URL_KEY)) {
            authUrl = config.get(URL_KEY);
        }

        if (config.containsKey(CLIENT_ID_KEY)) {
            clientId = config.get(CLIENT_ID_KEY);
        }

        if (config.containsKey(SCOPE_KEY)) {
            scope = config.get(SCOPE_KEY);
        }

        if (config.containsKey(RESPONSE_TYPE_KEY)) {
            responseType = config.get(RESPONSE_TYPE_KEY);
        }

        if (config.containsKey(REDIRECT_KEY)) {
            redirectUri = config.get(REDIRECT_KEY);
        }
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getScreenset() {
        return screenset;
    }

    public String getFlow() {
        return flow;
    }

    public String getFeature() {return feature; }

    /**
     * Because this reads the live map, changes made later to the map passed to setConfig show up
     * here. getId and the other plain getters keep the values copied when setConfig ran.
     */
    public String getAuthUrl() {
        if (config.containsKey(URL_KEY)) {
            return config.get(URL_KEY);
        } else {
            return authUrl;
        }
    }

    public String getClientId()
    {
        if (config.containsKey(CLIENT_ID_KEY)) {
            return config.get(CLIENT_ID_KEY);
        } else {
            return clientId;
        }
    }

    public String getScope() {
        if (config.containsKey(SCOPE_KEY)) {
            return config.get(SCOPE_KEY);
        } else {
            return scope;
        }
    }

    public String getResponseType() {
        if (config.containsKey(RESPONSE_TYPE_KEY)) {
            return config.get(RESPONSE_TYPE_KEY);
        } else {
            return responseType;
        }
    }

    public String getRedirectUri() {
        if (config.containsKey(REDIRECT_KEY)) {
            return config.get(REDIRECT_KEY);
        } else {
            return redirectUri;
        }
    }
}
