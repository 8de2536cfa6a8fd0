/*
 * Shows one web page in a WebView, with page behaviour set by Intent extras. onCreate copies the
 * extras into fields and builds the final url, adding any extra query parameters. populateViews
 * then creates the WebView, applies settings from those fields, and installs the chrome client,
 * the view client and the JavaScript bridge. It then starts loading, first adding Adobe visitor
 * parameters to the url when Adobe is enabled. load() sends the page as a POST, as a GET with an
 * SSO ticket header, or as a plain GET. Subclasses can change behaviour by overriding deferLoad,
 * load and the client and interface factories. onActivityResult returns file-chooser and camera
 * results to the callbacks the chrome client is holding.
 */
package com.belravel.nba.mobile.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.adobe.marketing.mobile.AdobeCallbackWithError;
import com.adobe.marketing.mobile.AdobeError;
import com.adobe.marketing.mobile.Identity;
import com.fullstory.FS;
import com.oneup.raptors.R;
import com.belravel.common.android.activity.landscape.LandscapeEligibleActivity;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.location.GeoFencedVenueActivity;
import com.belravel.common.android.ui.IconButton;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.nba.mobile.accounts.YCNativeWebInterface;
import com.belravel.nba.mobile.accounts.YinzWebChromeClient;
import com.belravel.nba.mobile.accounts.YinzWebViewClient;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.api.base.SSOMethod;
import com.belravel.nba.mobile.util.config.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * Generic activity that handles loading website URLs.
 *
 */
public class WebActivity extends LandscapeEligibleActivity {
    /**
     * Intent extra keys read in onCreate. Geolocation and storage default to on when absent; every
     * other boolean flag defaults to off, except the cache flag, which defaults to on.
     */
    public static final String EXTRA_DEFAULT_ZOOM = "Web Activity extra default zoom";
    public static final String EXTRA_WIDE_VIEWPORT = "Web Activity extra wide viewport";
    public static final String EXTRA_OVERVIEW_MODE = "Web Activity extra overview mode";
    public static final String EXTRA_ENABLE_GEO = "Web Activity extra enable geolocation";
    public static final String EXTRA_ENABLE_STORAGE = "Web Activity extra enable storage";
    public static final String EXTRA_ENABLE_CAMERA_CAPTURE = "Web Activity extra enable camera capture";
    public static final String EXTRA_LOCK_PORTRAIT = "Web Activity extra lock portrait";
    public static final String EXTRA_HTTP_POST = "Web activity http post";
    public static final String EXTRA_HTTP_POST_DATA = "Web activity http post data";
    public static final String EXTRA_IS_SSO = "Web activity extra is sso";
    public static final String EXTRA_HEADERS = "Web activity extra headers";
    public static final String EXTRA_USE_CACHE = "Web activity extra use cache";
    public static final String EXTRA_ENABLE_BUILT_IN_ZOOM = "Web Activity extra enable built in zoom";
    public static final String EXTRA_MAP = "Web activity extra map";
    public static final String EXTRA_CALLBACK_URL = "Web activity extra callback url";
    public static final String EXTRA_PAGE_LOAD_JS_CALL = "Web Activity extra page load js call";
    public static final String EXTRA_SEND_SSO_TICKET_ON_LOGOUT = "Web Activity send sso ticket on log out";
    public static final String EXTRA_SHOW_BOTTOM_NAV = "Web Activity extra show bottom nav menu";

    private Animation autorefreshAnimation;

    protected IconButton refreshButton;
    protected WebView webView;
    /**
     * Cleared only by EXTRA_USE_CACHE being false; initWebSettings then sets LOAD_NO_CACHE,
     * otherwise the WebView keeps its default cache mode.
     */
    protected boolean useCache = true;
    protected boolean popup;
    protected boolean lock_portrait, wide_viewport, overview_mode, enable_geo, enable_storage, enable_camera_capture;
    private YinzWebChromeClient webChromeClient;
    protected YinzWebViewClient webViewClient;
    protected YCNativeWebInterface webInterface;

    protected boolean isSSO,isPost;
    /**
     * Extra request headers for the plain GET path in load(); the POST and SSO paths do not send
     * them.
     */
    protected HashMap<String, String> headers;
    /**
     * Request body for the POST path; it can be null when the extra is absent.
     */
    protected byte[] postData;

    /**
     * Passed to the view client in populateViews along with pageLoadJSCall.
     */
    protected String callback_url;
    protected HashMap<String,String> map;
    protected String pageLoadJSCall;

    /**
     * Read from EXTRA_SEND_SSO_TICKET_ON_LOGOUT in onCreate.
     */
    protected boolean sendTicketLoggedOut = false;

    /**
     * When set, it is notified after Adobe handling has finished and load() has been given its
     * chance to run, on each path through handleAdobeParamsAndLoad.
     */
    protected AdobeManager.AdobeAsyncListener adobeAsyncListener;

    /**
     * Null means initWebSettings falls back to ZoomDensity.FAR.
     */
    protected WebSettings.ZoomDensity default_zoom = null;

    @SuppressLint("SourceLockedOrientationActivity")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // All extras are copied into fields before super.onCreate, so they are already set when
        // initWebSettings and load read them.
        Intent launchIntent = getIntent();

        if(launchIntent.hasExtra(EXTRA_TITLE))
            mTitle = launchIntent.getStringExtra(EXTRA_TITLE);
        if(launchIntent.hasExtra(EXTRA_MAJOR_RES))
            analyticsMajorRes = launchIntent.getStringExtra(EXTRA_MAJOR_RES);
        if(launchIntent.hasExtra(EXTRA_MINOR_RES))
            analyticsMinorRes = launchIntent.getStringExtra(EXTRA_MINOR_RES);
        if(launchIntent.hasExtra(EXTRA_PATH))
            path = launchIntent.getStringExtra(EXTRA_PATH);
        if(launchIntent.hasExtra(EXTRA_ID))
            id = launchIntent.getStringExtra(EXTRA_ID);
        if(launchIntent.hasExtra(EXTRA_URL))
            url = launchIntent.getStringExtra(EXTRA_URL);

        // A POST takes precedence over SSO and headers in load(), so setting both flags gives a
        // POST without the ticket.
        isPost = launchIntent.getBooleanExtra(EXTRA_HTTP_POST, false);
        postData = (byte[]) launchIntent.getSerializableExtra(EXTRA_HTTP_POST_DATA);

        // When the extra is absent, an empty map is used, so load() goes to the header-free
        // loadUrl call.
        if (launchIntent.hasExtra(EXTRA_HEADERS))
            this.headers = (HashMap<String, String>) launchIntent.getSerializableExtra(EXTRA_HEADERS);
        else
            this.headers = new HashMap<String, String>();
        isSSO = launchIntent.getBooleanExtra(EXTRA_IS_SSO, false);

        if (analyticsMajorRes != null)
            DLog.v("AnalyticsMajorRes: " + analyticsMajorRes);

        if (launchIntent.hasExtra(EXTRA_DEFAULT_ZOOM)) {
            // The string must exactly match a ZoomDensity constant name such as "FAR" or "CLOSE";
            // otherwise valueOf throws IllegalArgumentException.
            default_zoom = WebSettings.ZoomDensity.valueOf(launchIntent.getStringExtra(EXTRA_DEFAULT_ZOOM));
        }

        wide_viewport = launchIntent.getBooleanExtra(EXTRA_WIDE_VIEWPORT, false);
        overview_mode = launchIntent.getBooleanExtra(EXTRA_OVERVIEW_MODE, false);
        enable_geo = launchIntent.getBooleanExtra(EXTRA_ENABLE_GEO, true);
        enable_storage = launchIntent.getBooleanExtra(EXTRA_ENABLE_STORAGE, true);
        enable_camera_capture = launchIntent.getBooleanExtra(EXTRA_ENABLE_CAMERA_CAPTURE, false);
        lock_portrait = launchIntent.getBooleanExtra(EXTRA_LOCK_PORTRAIT, false);
        useCache = launchIntent.getBooleanExtra(EXTRA_USE_CACHE, true);

        callback_url = launchIntent.getStringExtra(EXTRA_CALLBACK_URL);
        pageLoadJSCall = launchIntent.getStringExtra(EXTRA_PAGE_LOAD_JS_CALL);
        sendTicketLoggedOut = launchIntent.getBooleanExtra(EXTRA_SEND_SSO_TICKET_ON_LOGOUT, false);

        // append the extra params to the url, starting the query string if there is none
        map = (HashMap<String,String>)launchIntent.getSerializableExtra(EXTRA_MAP);
        // Each map value selects how its key is written. TYPE_VENUE gives key=1 or key=0 based on
        // whether the user is in the venue, TYPE_UNIQUE gives key=<analytics user id>, and any
        // other value is used literally. For example, url "/page" with
        // {"seat":"TYPE_VENUE","lang":"en"} for a user outside the venue becomes
        // "/page?seat=0&lang=en". The order follows HashMap iteration, which is not fixed.
        if(map != null){
            StringBuffer buffer = new StringBuffer(url);
            if(!url.contains("?")){
                buffer.append("?");
            }else{
                buffer.append("&");
            }
            for(Map.Entry<String,String> entry : map.entrySet()){
                // decide what is the param type
                // venue param: whether the user is in the venue
                if(ParamType.fromString(entry.getValue())== ParamType.TYPE_VENUE) {
                    FS.log_d("param", "type venue");
                    FS.log_d("param", "In Venue = "+ GeoFencedVenueActivity.userIsInVenue());
                    String param1 = "";
                    if(GeoFencedVenueActivity.userIsInVenue()){
                        param1 = "=1&";
                    }else{
                        param1 = "=0&";
                    }
                    buffer.append(entry.getKey()).append(param1);
                }else if(ParamType.fromString(entry.getValue())== ParamType.TYPE_UNIQUE) {
                    // unique user id param
                    FS.log_d("param", "type unique id");
                    buffer.append(entry.getKey()).append("=").append(AnalyticsManager.getUserId(getApplicationContext())).append("&");
                }else {
                    // non special text
                    FS.log_d("param", "custom type");
                    buffer.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
                }
            }
            // Each parameter ends with "&", so the last one is removed here to close the query
            // string.
            buffer.deleteCharAt(buffer.lastIndexOf("&"));
            // append params to url
            url = buffer.toString();
            FS.log_d("param", "url = "+url);
        }

        // Creates the singleton that onResume and onPause fetch with getInstance, so it must exist
        // before those run.
        CookieSyncManager.createInstance(this);

        super.onCreate(savedInstanceState);

        if (Config.isMLSEApp()) {
            hideBottomNavBar();
        }

        // Tablets get NOSENSOR rather than PORTRAIT. Without the lock, all four orientations
        // follow the sensor.
        if (lock_portrait) {
        	if (BaseConfig.isTabletApp || BaseConfig.isTABLET)
        		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        	else
        		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }

    }

    @Override
    protected void onResume() {
    	// Cookie syncing and the WebView's own timers run only while the activity is in the
    	// foreground, and onPause stops both. The null check covers a resume before populateViews
    	// has assigned webView.
    	CookieSyncManager.getInstance().startSync();
    	if(webView!=null)
    		webView.onResume();
        super.onResume();

    }

    @Override
    protected void onPause() {
    	CookieSyncManager.getInstance().stopSync();
    	if(webView!=null)
    		webView.onPause();
        super.onPause();
    }


    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebSettings() {

        // Reads the fields set in onCreate, so it must run after onCreate and after webView is
        // assigned; populateViews calls it in that order.
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        // Zoom support and built-in controls are turned on here in every case. The zoom code in
        // populateViews only decides whether the on-screen controls are displayed.
        webSettings.setDefaultZoom(default_zoom != null ? default_zoom : WebSettings.ZoomDensity.FAR);

        webSettings.setUseWideViewPort(wide_viewport);
        webSettings.setLoadWithOverviewMode(overview_mode);

        webSettings.setMediaPlaybackRequiresUserGesture(false);

        webSettings.setJavaScriptEnabled(true);

        if (!useCache)
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Enable local storage
        if (enable_storage) {
            webSettings.setDatabaseEnabled(true);

            // Dynamic for the Loyalty Hub
            String dbPath = "/data/data/" + getApplicationContext().getPackageName() + "/databases";
            DLog.v("Loyalty|Hub", "Setting loyalty hub db path to: " + dbPath);
            webSettings.setDatabasePath(dbPath);

            webSettings.setDomStorageEnabled(true);
        }

        // Only turns the setting on. Permission prompts are handled by the chrome client, which
        // also receives enable_geo.
        if (enable_geo) {
            DLog.v("Enabling geo in webview");
            webSettings.setGeolocationEnabled(true);
        }
        else {
            DLog.v("NOT enabling geo in webview");
        }

        webSettings.setPluginState(WebSettings.PluginState.ON);
    }

    /**
     * Factory hooks that subclasses can override. getWebViewClient passes webView, so it must run
     * after webView is assigned.
     */
    protected YinzWebChromeClient getWebChromeClient() {
        return new YinzWebChromeClient(this, enable_geo, enable_camera_capture);
    }

    protected YinzWebViewClient getWebViewClient() {
        return new YinzWebViewClient(this, webView);
    }

    @SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void populateViews() {
		setContentView(R.layout.web_activity);
        
        // The rest of this method depends on webView, so it must come after setContentView.
        webView = this.findViewById(R.id.web_activity_web);

        // Apart from an explicit true extra, every case enables built-in zoom and hides the
        // on-screen zoom buttons. With a true extra nothing is changed here, and initWebSettings
        // still turns the controls on.
        if (getIntent() != null && getIntent().hasExtra(EXTRA_ENABLE_BUILT_IN_ZOOM)) {
            boolean enableBuiltInZoom = getIntent().getBooleanExtra(EXTRA_ENABLE_BUILT_IN_ZOOM, true);
            if (!enableBuiltInZoom) {
                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setDisplayZoomControls(false);
            }
        }
        else {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
        }

        initWebSettings();

        webChromeClient = getWebChromeClient();
        webView.setWebChromeClient(webChromeClient);

        // Must be created before populateTitlebar, which calls setTitle on it.
        webViewClient = getWebViewClient();
        webViewClient.setCallbackUrl(callback_url);
        webViewClient.setPageLoadJSCall(pageLoadJSCall);
        FS.setWebViewClient(webView, webViewClient);

        // Now retrieve any JavaScript interface
        getJSInterface();
        webView.addJavascriptInterface(webInterface, "YinzNativeApplication");

        webView.setVerticalScrollbarOverlay(true);
        webView.overlayVerticalScrollbar();

        // The spinner appears before loading starts.
        showSpinner();

        // With Adobe on, loading may wait for an asynchronous visitor-id lookup. Otherwise the
        // page loads immediately unless deferLoad asks to wait.
        if (AdobeManager.ADOBE_ENABLED) {
            // If we don't have the AdobeVisitor info, then we need to wait
            // and ask Adobe for it
            handleAdobeParamsAndLoad();
        } else {
            if (!deferLoad())
                load();
        }
	}

    protected void handleAdobeParamsAndLoad() {
        // A cached visitor parameter is appended right away. Otherwise Identity.getUrlVariables is
        // asked for one, and the url is extended only on success.
        if (!TextUtils.isEmpty(AdobeManager.getAdobeMCUrlParam())) {
            url = AdobeManager.appendAdobeUrlParam(url);

            FS.log_d("ADOBE_CHECK", "call() called with: urlWithAdobeVisitorInfo = [" + AdobeManager.getAdobeMCUrlParam() + "]");

            if (!deferLoad())
                load();

            if (adobeAsyncListener != null) {
                adobeAsyncListener.adobeAsyncComplete();
            }

        } else {
            // Failure still loads the page, using the url without Adobe parameters.
            Identity.getUrlVariables(new AdobeCallbackWithError<String>() {
                @Override
                public void fail(final AdobeError adobeError) {
                    // The Adobe callback is not assumed to run on the UI thread, so webView.post
                    // queues the load and listener work on the view's thread.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!deferLoad())
                                load();

                            if (adobeAsyncListener != null) {
                                adobeAsyncListener.adobeAsyncComplete();
                            }
                        }
                    });
                }

                @Override
                public void call(final String urlWithAdobeVisitorInfo) {
                    // Cached so that later WebActivity launches take the synchronous branch above.
                    AdobeManager.setAdobeMCUrlParam(urlWithAdobeVisitorInfo);

                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            url = AdobeManager.appendAdobeUrlParam(url);

                            FS.log_d("ADOBE_CHECK", "call() called with: urlWithAdobeVisitorInfo = [" + urlWithAdobeVisitorInfo + "]");

                            if (!deferLoad())
                                load();

                            if (adobeAsyncListener != null) {
                                adobeAsyncListener.adobeAsyncComplete();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Returns true if any accepted MIME type contains "image". It returns false for a null or
     * empty array.
     */
    private static boolean isImageAcceptType(String[] acceptTypes) {
        if (acceptTypes != null && acceptTypes.length > 0) {
            for (String type: acceptTypes) {
                if (type.contains("image")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Hook for subclasses. Returning true means this class never calls load() itself, so the
     * override must call it later.
     */
    protected boolean deferLoad() {
        return false;
    }

    protected void load() {
        // Chooses one request: POST if isPost, else a GET with the SSO ticket if isSSO, else a GET
        // with any extra headers.
        if (webView != null) {

            if (isPost) {
                DLog.v("Calling postUrl is WebVew: url: postData is null:"+(postData == null));
                FS.trackWebView(webView);

                webView.postUrl(url, postData);
            }
            else if (isSSO) {
                // Signed out, or without a cached ticket, the page still loads, only without the ticket.
                HashMap<String, String> extraHeaders = new HashMap<String, String>();
                // The ticket header is added only when the user is signed in and a non-empty
                // cached ticket exists.
                if (BelravelAccountManager.isUserAuthenticated()) {
                    String ticket = BelravelAccountManager.getCachedAccessTicket();

                    if (!TextUtils.isEmpty(ticket)) {
                        extraHeaders.put(SSOMethod.HEADER_TICKET, ticket);
                    }
                }
                FS.trackWebView(webView);
                webView.loadUrl(url, extraHeaders);
            } else {

                DLog.v("Calling url in WebView: url: "+url);
                // With no url there is nothing to show, so the activity closes itself.
                if(url==null)
                {
                    finish();
                }
                else
                {
                    if (headers != null && headers.size() > 0) {
                        FS.trackWebView(webView);
                        webView.loadUrl(url, headers);
                    }
                    else
                    {
                        FS.trackWebView(webView);
                        webView.loadUrl(url);
                    }
                }
            }
        }
    }

    /**
     * Overridable factory. The result is registered under the bridge name in populateViews right
     * after this call.
     */
    protected void getJSInterface() {
        webInterface = new YCNativeWebInterface(this, webView);
    }

    /**
     * Empty hooks left for subclasses. Settings are applied from the fields in initWebSettings.
     */
    protected void setLoadWithOverviewMode(
            WebSettings webSettings) {
    }

    protected void setUseWideViewPort(
            WebSettings webSettings) {
    }

    @SuppressLint("NewApi")
	@Override
    public void onBackPressed() {
        // Back first steps through the WebView's page history, and leaves the activity only when
        // there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }

    }

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // file chooser result
        if (requestCode == YinzWebChromeClient.FILE_CHOOSER_REQUEST) {
            if (resultCode == Activity.RESULT_OK && webChromeClient.getFileChooserCallback() != null) {
                webChromeClient.getFileChooserCallback().onReceiveValue(new Uri[]{ data.getData() });
                webChromeClient.setFileChooserCallback(null);
            } else if (webChromeClient.getFileChooserCallback() != null) {
                webChromeClient.getFileChooserCallback().onReceiveValue(null);
                webChromeClient.setFileChooserCallback(null);
            }
        }

        // camera capture result
        if (requestCode == YinzWebChromeClient.PICTURE_CAPTURE_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                if (null != webChromeClient.getCameraCaptureCallback()) {
                    webChromeClient.getCameraCaptureCallback().onReceiveValue(
                            new Uri[]{ webChromeClient.getCurrentPictureUrl() });
                    webChromeClient.setCurrentPictureUrl(null);
                    webChromeClient.setCameraCaptureCallback(null);
                } else if (null != webChromeClient.getOldApiCameraCaptureCallback()) {
                    webChromeClient.getOldApiCameraCaptureCallback().onReceiveValue(
                            webChromeClient.getCurrentPictureUrl());
                    webChromeClient.setCurrentPictureUrl(null);
                    webChromeClient.setOldApiCameraCaptureCallback(null);
                }
            } else {
                if (null != webChromeClient.getCameraCaptureCallback()) {
                    webChromeClient.getCameraCaptureCallback().onReceiveValue(null);
                    webChromeClient.setCurrentPictureUrl(null);
                    webChromeClient.setCameraCaptureCallback(null);
                } else if (null != webChromeClient.getOldApiCameraCaptureCallback()) {
                    webChromeClient.getOldApiCameraCaptureCallback().onReceiveValue(null);
                    webChromeClient.setCurrentPictureUrl(null);
                    webChromeClient.setOldApiCameraCaptureCallback(null);
                }
            }
        }
    }

    /**
     * Tags for EXTRA_MAP values that tell onCreate how to build each query parameter.
     */
    public enum ParamType{
        TYPE_UNIQUE, TYPE_VENUE, TYPE_CUSTOM;

        /**
         * Matching is exact and case-sensitive. Any other string, such as "type_venue", is
         * TYPE_CUSTOM and is written into the url as it is.
         */
        public static ParamType fromString(String stringType){
            if(stringType.equals("TYPE_UNIQUE")){
                return TYPE_UNIQUE;
            }else if(stringType.equals("TYPE_VENUE")){
                return TYPE_VENUE;
            }else {
                return TYPE_CUSTOM;
            }
        }
    }

    @Override
    protected void populateTitlebar() {
        // Depends on populateViews having created webViewClient, and gives the client the title
        // before the superclass builds the title bar.
        webViewClient.setTitle(mTitle);
        super.populateTitlebar();
    }

    @Override
    protected boolean hideorshowBottomNav() { return false; }
    
    /**
     * Falls back to "WEBSITE" when no major analytics string came in the Intent.
     */
    @Override
    public String getAnalyticsMajorString() {
        return TextUtils.isEmpty(analyticsMajorRes) ? "WEBSITE" : analyticsMajorRes;
    }

    @Override
    public String getAnalyticsMinorString() {
        return analyticsMinorRes;
    }

    @Override
    protected HashMap<String, String> getAdobeExtraVars() {
        // The superclass may return null, so a fresh map is used in that case. pageId takes the
        // raw analyticsMajorRes without the "WEBSITE" fallback.
        HashMap<String, String> extraVars = super.getAdobeExtraVars();
        if (extraVars == null) {
            extraVars = new HashMap<String, String>();
        }

        extraVars.put("pageId", analyticsMajorRes);
        extraVars.put("dynamicType", "webpage");
        extraVars.put("friendlyName", mTitle);

        return extraVars;
    }

    /**
     * True when the major analytics string equals the web-news resource string.
     */
    private boolean isWebNewsStory() {
        return getAnalyticsMajorString().equals(getResources().getString(R.string.analytics_res_major_web_news));
    }

    /**
     * Hides the bottom navigation bar
     */
    protected void hideBottomNavBar() {
        // Hides both the tab bar container and the tab bar itself. onCreate calls this after
        // super.onCreate for MLSE apps.
        tabBarLayout.setVisibility(View.GONE);
        tabBar.setVisibility(View.GONE);
    }

    private void setWebViewRefreshButton() {
        // do nothing
    }
}
