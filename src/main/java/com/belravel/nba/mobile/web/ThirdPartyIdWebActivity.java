/*
 * Opens a web page in the app's web view and hands the page an identifier chosen by the launching
 * intent. onCreate copies the intent extras into fields before the parent setup runs. load then
 * sends the identifier in one of three ways: as request headers, as a query parameter added to
 * url, or as a cookie plus a Cookie header. getIdValue turns each id type into a value, and
 * generated ids are kept per URL in private shared preferences. The custom web view client can
 * send links to other hosts to outside apps.
 */
package com.belravel.nba.mobile.web;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.fullstory.FS;
import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.accounts.YinzWebViewClient;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.application.NBAMobileApplication;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A WebActivity that loads a third party domain with THIRD_PARTY_HEADER_STRING set to the installId/yinzId based on THIRD_PARTY_PASSING_METHOD.
 * Extras: THIRD_PARTY_HEADER_STRING, THIRD_PARTY_RESTRICT_DOMAIN,THIRD_PARTY_ID_TYPE, THIRD_PARTY_PASSING_METHOD, THIRD_PARTY_IDMAP
 */
public class ThirdPartyIdWebActivity extends WebActivity {

    // the name under which the id value is passed to a 3rd party web page
    public static final String THIRD_PARTY_HEADER_STRING = "third party web activity header string extra";
    //Whether or not to open links to other domains outside of this activity
    public static final String THIRD_PARTY_RESTRICT_DOMAIN = "third party web activity restrict domain extra";
    //To identify the ID type to be passed - installId or YinzId or BelraVelTicket
    public static final String THIRD_PARTY_ID_TYPE = "third party web activity id type extra";
    //To identify the method of passing data (URL query param, Http Header, Http Cookie)
    public static final String THIRD_PARTY_PASSING_METHOD = "third party web activity value passing method";
    //JSON as a map to identify the keys and respective id value to be sent
    public static final String THIRD_PARTY_IDMAP = "third party web activity IDMap JSON extra";

    /**
     * Name of the private preferences file that stores generated ids, keyed by the exact URL
     * string.
     */
    private static final String THIRD_PARTY_WEB_ID_PREFS_FILE = "third party id web activity preferences file";

    /**
     * Used as the header name, the query key or the cookie name, depending on method; null when
     * the extra is absent.
     */
    private String headerString;
    private boolean restrictDomain;
    private ThirdPartyIdType idType;
    ThirdPartyPassingMethod method;
    private SharedPreferences prefs;
    /**
     * Used only for MULTIPLEIDTYPE in HEADER mode; it is expected to hold a "keys" object whose
     * property names are id types and whose values are header names.
     */
    public String idMapJSON;

    public enum ThirdPartyPassingMethod {
        HEADER, COOKIE, PARAM;

        /**
         * Matches case-insensitively; null, empty, "header" or unknown text all give HEADER, so
         * "param" becomes PARAM and "foo" becomes HEADER.
         */
        public static ThirdPartyPassingMethod fromString(String text) {
            if(!TextUtils.isEmpty(text)) {

                if (COOKIE.name().equals(text.toUpperCase())) {
                    return COOKIE;
                } else if (PARAM.name().equals(text.toUpperCase())) {
                    return PARAM;
                }
            }

            return HEADER;
        }
    }

    public enum ThirdPartyIdType {
        YINZID, INSTALLID ,YINZCAMTICKET,GENERATEDID, MULTIPLEIDTYPE, YINZCAMDEVICEID,DEVICEID;

        /**
         * GENERATEDID has no branch of its own because every unmatched, null or empty text already
         * falls through to it.
         */
        public static ThirdPartyIdType fromString(String text) {
            if(!TextUtils.isEmpty(text)) {

                if (YINZID.name().equals(text.toUpperCase())) {
                    return YINZID;

                } else if (INSTALLID.name().equals(text.toUpperCase())) {
                    return INSTALLID;

                } else if (YINZCAMTICKET.name().equals(text.toUpperCase())) {
                    return YINZCAMTICKET;
                }
                else if (MULTIPLEIDTYPE.name().equals(text.toUpperCase())) {
                    return MULTIPLEIDTYPE;

                } else if (YINZCAMDEVICEID.name().equals(text.toUpperCase())){
                    return YINZCAMDEVICEID;

                } else if (DEVICEID.name().equals(text.toUpperCase())) {
                    return DEVICEID;
                }
            }

            return GENERATEDID;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // All extras are read before super.onCreate, so the fields are set before any parent setup
        // reads them.
        headerString = getIntent().getStringExtra(THIRD_PARTY_HEADER_STRING);
        idType = ThirdPartyIdType.fromString(getIntent().getStringExtra(THIRD_PARTY_ID_TYPE));
        // Off by default, so without the extra every link stays inside this activity.
        restrictDomain = getIntent().getBooleanExtra(THIRD_PARTY_RESTRICT_DOMAIN, false);
        method = ThirdPartyPassingMethod.fromString(getIntent().getStringExtra(THIRD_PARTY_PASSING_METHOD));
        idMapJSON = getIntent().getStringExtra(THIRD_PARTY_IDMAP);
        prefs = getSharedPreferences(THIRD_PARTY_WEB_ID_PREFS_FILE, MODE_PRIVATE);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected YinzWebViewClient getWebViewClient() {
        return new YinzWebViewClient(this, webView) {
            @Override
            protected boolean handleStandardUrl(String url) {
                // Acts only when the base client did not handle the link and domain restriction is
                // on.
                if (!super.handleStandardUrl(url) && restrictDomain) {
                    URL myUrl = null;
                    try {
                        // Qualified because the url parameter shadows the activity's url field;
                        // this is the activity's own page address.
                        myUrl = new URL(ThirdPartyIdWebActivity.this.url);
                    } catch (MalformedURLException e) {
                        // A malformed page address leaves myUrl null, so the host check is skipped
                        // and false is returned.
                        e.printStackTrace();
                    }
                    // links to another host are opened outside of this activity
                    if (myUrl != null && clientUrl != null && !myUrl.getHost().equals(clientUrl.getHost())) {
                        Intent ourIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // NEW_TASK is added to the existing flags, so the link opens in a separate
                        // task.
                        ourIntent.setFlags(ourIntent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
                        ThirdPartyIdWebActivity.this.startActivity(ourIntent);
                        return true;
                    }
                }
                // False lets the web view load the link itself.
                return false;
            }
        };
    }

    @Override
    protected void load() {
        HashMap<String, String> extraHeaders = new HashMap<String, String>();

        switch (method) {
            case HEADER:
                // For multiple ids each configured header is added; otherwise there is a single
                // headerString-to-value entry.
                if(idType == ThirdPartyIdType.MULTIPLEIDTYPE)
                    extraHeaders.putAll(getHeaderMapForMultiID());
                else
                    extraHeaders.put(headerString,getIdValue(idType));
                break;
            case PARAM:
                // With no url nothing is appended, and the null check below then finishes the
                // activity.
                if(url == null) {
                    break;
                }
                if(url.contains("?")) {
                    url += "&"+headerString+ "=" + getIdValue(idType);
                } else {
                    url += "?"+headerString+ "=" + getIdValue(idType);
                }
                break;

            case COOKIE:

                try {

                    // A null or malformed url throws MalformedURLException here, which skips the
                    // cookie step but still reaches the finally block.
                    URL myUrl = new URL(url);

                    CookieManager cookieManager = CookieManager.getInstance();
                    // removeSessionCookie clears all session cookies in the web view, not only
                    // this host's.
                    cookieManager.setAcceptCookie(true);

                    // first remove any existing cookie
                    cookieManager.removeSessionCookie();

                    // then set cookie
                    cookieManager.setCookie(myUrl.getHost(), headerString + "=" + URLEncoder.encode(getIdValue(idType), "UTF-8"));

                } catch (MalformedURLException e) {

                } catch (UnsupportedEncodingException e) {
                    // The encoding failure is only logged; the Cookie header below is still added.
                    e.printStackTrace();
                } finally {

                    // Runs on every path, so the Cookie header carries the raw, unencoded value
                    // even when the cookie could not be set.
                    extraHeaders.put("Cookie", headerString + "=" + getIdValue(idType));
                }
                break;
        }
        DLog.v("Calling url in ThirdPartyIdWebView: url: "+url);
        // A null url closes the activity and discards any headers built above.
        if (url == null) {
            finish();
        } else {
            // The web view is registered with the FullStory SDK just before the first load.
            FS.trackWebView(webView);
            webView.loadUrl(url, extraHeaders);
        }
    }

    /**
     * Example: {"keys":{"installid":"X-Install"}} gives X-Install mapped to the install id, and an
     * unknown key name resolves as GENERATEDID. A JSON array passes isValid but fails the
     * JSONObject parse and yields an empty map. On a parse error, whatever entries were collected
     * so far are returned.
     */
    public HashMap<String,String> getHeaderMapForMultiID() {
        HashMap<String,String> multiIDMap = new HashMap<String, String>();

        if(isValid(idMapJSON)) {
            try {

                JSONObject jObject = new JSONObject(idMapJSON);

                JSONObject keys = jObject.getJSONObject("keys");
                // When two id types name the same header, the later entry overwrites the earlier
                // one.
                for (int i = 0; i < keys.length(); i++) {

                    String keyFromJSON = keys.names().get(i).toString();
                    multiIDMap.put(keys.getString(keyFromJSON), getIdValue(ThirdPartyIdType.fromString(keyFromJSON)));
                }

            } catch (JSONException e)
            {
                // return whatever was collected so far
            }
        } else {
            DLog.v("ThirdPartyIdWeb","Invalid JSON for IDType - MultipleIDType");
        }
        return multiIDMap;
    }

    /**
     * Returns true if the string parses as either a JSON object or a JSON array.
     */
    public boolean isValid(String json) {
        try {
            new JSONObject(json);
        } catch (JSONException ex) {
            try {
                new JSONArray(json);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }

    /**
     * YINZID falls back to the install id when no user is signed in. The three device-style types
     * all give the install id. The ticket type returns the cached access ticket or the literal
     * "guest". MULTIPLEIDTYPE and GENERATEDID both reach the default case.
     */
    protected String getIdValue(ThirdPartyIdType idType) {
        String value = null;
        switch (idType) {
            case YINZID:

                if (BelravelAccountManager.isUserAuthenticated()){
                    value = BelravelAccountManager.getYinzId();
                }else{
                    value =  ((NBAMobileApplication) getApplication()).getInstallID();
                }
                break;
            case DEVICEID:
            case INSTALLID:
            case YINZCAMDEVICEID:
                value = ((NBAMobileApplication) getApplication()).getInstallID();
                break;
            case YINZCAMTICKET:
                if (BelravelAccountManager.isUserAuthenticated()){
                    return BelravelAccountManager.getCachedAccessTicket();
                }else {
                    return "guest";
                }
            case GENERATEDID:
            default:
                value = getGeneratedId();
        }

        return value;
    }

    /**
     * The first call for a URL stores a random UUID and commits it synchronously; later calls
     * return the same value, so the id stays stable across launches. A URL that differs in any
     * way, including its query string, gets its own id.
     */
    private String getGeneratedId() {
        String value;

        if (prefs.contains(url)) {
            value = prefs.getString(url, "");
        } else {
            value = UUID.randomUUID().toString();
            prefs.edit().putString(url, value).commit();
        }

        return value;
    }

}
