package com.belravel.nba.mobile.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.adobe.marketing.mobile.AdobeCallbackWithError;
import com.adobe.marketing.mobile.AdobeError;
import com.adobe.marketing.mobile.Identity;
import com.fullstory.FS;
import com.oneup.raptors.R;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.location.GeoFencedVenueActivity;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.NetworkUtilities;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.accounts.YCNativeWebInterface;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.api.base.SSOMethod;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses can replace the layout, both clients and deferLoad; the protected fields hold the
 * parsed arguments for them to read.
 */
@SuppressWarnings("deprecation")
public class WebFragment extends Fragment {

    //Intent extra argument params
    protected String url;
    /**
     * When false, initWebSettings sets LOAD_NO_CACHE; true leaves the WebView's default cache
     * mode, and it matches the bundle default.
     */
    protected boolean useCache = true;
    protected String title;
    protected String analyticsMajorRes;
    protected String analyticsMinorRes;
    protected boolean popup;
    /**
     * Maps query parameter names to a type string; onCreate turns each entry into a value and
     * appends it to url.
     */
    protected HashMap<String,String> map;
    /**
     * Null makes initWebSettings fall back to ZoomDensity.FAR.
     */
    protected WebSettings.ZoomDensity default_zoom = null;
    protected boolean wide_viewport;
    protected boolean overview_mode;
    protected boolean enable_geo;
    protected boolean enable_storage;
    protected boolean enable_camera_capture;
    protected boolean lock_portrait;
    /**
     * Only compared by authority with each page-start URL, and a match is only logged.
     */
    protected String callback_url;
    /**
     * JavaScript source run as a javascript: URL after every finished page; null skips it.
     */
    protected String pageLoadJSCall;
    //used for posting data
    protected boolean isPost;
    /**
     * Body for postUrl when isPost is set; it is read from the bundle as a Serializable and may be
     * null.
     */
    protected byte[] postData;
    /**
     * Notified at the end of every branch of handleAdobeParamsAndLoad, including a failed visitor
     * lookup and a deferred load.
     */
    protected AdobeManager.AdobeAsyncListener adobeAsyncListener;

    /**
     * Extra headers for the plain GET path. Never null after onCreate: an absent extra gives an
     * empty map, which makes load call loadUrl without headers.
     */
    private HashMap<String,String> headers;

    //accounts SSO params
    protected boolean isSSO;
    protected boolean sendTicketLoggedOut=false;

    /**
     * Web activity params for UI
     */
    protected WebView webView;
    /**
     * Bridge object exposed to page script under the name YinzNativeApplication.
     */
    private YCNativeWebInterface webInterface;

    /**
     * Request code that links onActivityResult to a capture started by either file-chooser
     * callback.
     */
    private static final int PICTURE_CAPTURE_REQUEST = 99;
    /**
     * One of these two callbacks is set for each capture. onActivityResult answers the newer-API
     * one first and clears whichever one it answered.
     */
    protected ValueCallback<Uri[]> cameraCaptureCallback = null;
    protected ValueCallback<Uri> oldApiCameraCaptureCallback = null;
    /**
     * FileProvider content URI the camera app writes the photo to; it is passed to the page on
     * success and cleared after every answered result.
     */
    protected Uri currentPictureUrl = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // There is no null check here, so the fragment must be created with an arguments bundle.
        Bundle bundle = getArguments();
        url = bundle.getString(YinzMenuActivity.EXTRA_URL);
        title = bundle.getString(YinzMenuActivity.EXTRA_TITLE);
        isPost = bundle.getBoolean(WebActivity.EXTRA_HTTP_POST,false);
        postData = (byte[])bundle.getSerializable(WebActivity.EXTRA_HTTP_POST_DATA);
        analyticsMajorRes = bundle.getString(YinzMenuActivity.EXTRA_MAJOR_RES);
        analyticsMinorRes = bundle.getString(YinzMenuActivity.EXTRA_MINOR_RES);
        // A missing headers extra becomes an empty map, so load can call size() without a null
        // check.
        if(bundle.containsKey(WebActivity.EXTRA_HEADERS))
            headers = (HashMap<String,String>)bundle.getSerializable(WebActivity.EXTRA_HEADERS);
        else
            headers = new HashMap<String,String>();

        this.isSSO = bundle.getBoolean(WebActivity.EXTRA_IS_SSO, false);

        if (analyticsMajorRes != null) {
            DLog.v("AnalyticsMajorRes: " + analyticsMajorRes);
        }

        if (bundle.containsKey(WebActivity.EXTRA_DEFAULT_ZOOM)) {
            // valueOf throws IllegalArgumentException if the string is not the name of a
            // ZoomDensity constant.
            default_zoom = WebSettings.ZoomDensity.valueOf(bundle.getString(WebActivity.EXTRA_DEFAULT_ZOOM));
        }
        wide_viewport = bundle.getBoolean(WebActivity.EXTRA_WIDE_VIEWPORT, false);
        overview_mode = bundle.getBoolean(WebActivity.EXTRA_OVERVIEW_MODE, false);
        enable_geo = bundle.getBoolean(WebActivity.EXTRA_ENABLE_GEO, false);
        // Storage defaults to on, while geo, camera capture, portrait lock, wide viewport and
        // overview mode default to off.
        enable_storage = bundle.getBoolean(WebActivity.EXTRA_ENABLE_STORAGE, true);
        enable_camera_capture = bundle.getBoolean(WebActivity.EXTRA_ENABLE_CAMERA_CAPTURE, false);
        lock_portrait = bundle.getBoolean(WebActivity.EXTRA_LOCK_PORTRAIT, false);

        useCache = bundle.getBoolean(WebActivity.EXTRA_USE_CACHE, true);

        callback_url = bundle.getString(WebActivity.EXTRA_CALLBACK_URL);
        pageLoadJSCall = bundle.getString(WebActivity.EXTRA_PAGE_LOAD_JS_CALL);

        sendTicketLoggedOut = bundle.getBoolean(WebActivity.EXTRA_SEND_SSO_TICKET_ON_LOGOUT,false);

        // The map is optional; when it is null the url is used exactly as given.
        map = (HashMap<String,String>)bundle.getSerializable(WebActivity.EXTRA_MAP);
        /*
        If this param is set deal with it
        */
        if(map!=null){
            // The separator depends on whether url already has a query: "?" starts one, "&"
            // extends it.
            StringBuffer sb= new StringBuffer(url);
            if(!url.contains("?")){
                //add to begining and add ?
                sb.append("?");
            }else{
                sb.append("&");
            }
            for (Map.Entry<String, String> entry : map.entrySet()) {

                String keyName = entry.getKey();
                String type = entry.getValue();
                String param = "";
                // A venue-type entry adds 1 if GeoFencedVenueActivity reports the user inside the
                // venue, otherwise 0.
                if(WebActivity.ParamType.fromString(type) == WebActivity.ParamType.TYPE_VENUE) {
                    FS.log_d("param", "type venue");
                    FS.log_d("param", "In Venue = " + GeoFencedVenueActivity.userIsInVenue());
                    param = GeoFencedVenueActivity.userIsInVenue() ? "=1&" : "=0&";
                    sb.append(keyName).append(param);
                }else if(WebActivity.ParamType.fromString(type) == WebActivity.ParamType.TYPE_UNIQUE) {
                    FS.log_d("param","type unique id");
                    String id = AnalyticsManager.getUserId(getContext());
                    sb.append(keyName).append("=").append(id).append("&");
                }else{
                    //custom type
                    FS.log_d("param","custom type");
                    // Any other type string is used literally as the value, with no URL encoding.
                    sb.append(keyName).append("=").append(type).append("&");
                }
            }
            //remove last &

            sb.deleteCharAt(sb.lastIndexOf("&"));
            // The loop leaves a trailing "&", which is removed first. Example: a url with no "?"
            // and one custom entry k mapped to v becomes url?k=v, and a venue entry k gives
            // url?k=1 inside the venue or url?k=0 outside it.
            url =  sb.toString();
            FS.log_d("param","url = "+url);
        }

        // The instance must exist before onResume and onPause call getInstance on it.
        CookieSyncManager.createInstance(getContext());

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume(){
        CookieSyncManager.getInstance().startSync(); // so cookies can be synced in webview
        if(webView!=null)webView.onResume();
        super.onResume();
    }

    @Override
    public void onPause(){
        // Paired with onResume: cookie syncing and the WebView are paused together and restarted
        // together.
        CookieSyncManager.getInstance().stopSync();
        if(webView!=null)webView.onPause();
        super.onPause();
    }

    /*
    Configure any settings for the webview
    */
    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    protected void initWebSettings() {
        // webView must already be assigned; onViewCreated calls this only after findViewById.
        WebSettings webSettings = webView.getSettings();

        // force zoom and set default zoom
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom is always on; the default zoom level comes from the bundle, or FAR when none
        // was given.
        webSettings.setDefaultZoom(default_zoom == null ? WebSettings.ZoomDensity.FAR : default_zoom);

        webSettings.setUseWideViewPort(wide_viewport);
        webSettings.setLoadWithOverviewMode(overview_mode);
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        webSettings.setJavaScriptEnabled(true);

        // Only turns caching off; there is no path that forces a cache-first mode.
        if(!useCache) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        if(enable_storage) {
            webSettings.setDatabaseEnabled(true);
            // The database directory is built from the package name under /data/data.
            String databasePath = "/data/data/" + getContext().getPackageName() + "/databases";
            DLog.v("Loyalty|Hub", "Setting loyalty hub db path to: " + databasePath);
            webSettings.setDatabasePath(databasePath);
            webSettings.setDomStorageEnabled(true);
        }

        if(enable_geo) {
            DLog.v("Enabling geo in webview");
            webSettings.setGeolocationEnabled(true);
        } else {
            DLog.v("NOT enabling geo in webview");
        }

        webSettings.setPluginState(WebSettings.PluginState.ON);

    }

    /**
     * Makes sure the Adobe visitor parameters are on url before loading. A cached value is applied
     * at once; otherwise it is fetched and the load runs in a posted runnable. The load is skipped
     * when deferLoad returns true.
     */
    protected void handleAdobeParamsAndLoad() {
        // A cached parameter from an earlier lookup skips the asynchronous call, so the page loads
        // right away on this thread.
        if (!TextUtils.isEmpty(AdobeManager.getAdobeMCUrlParam())) {
            url = AdobeManager.appendAdobeUrlParam(url);
            FS.log_d("ADOBE_CHECK","call() called with: urlWithAdobeVisitorInfo = [" + AdobeManager.getAdobeMCUrlParam() + "]");

            if(!deferLoad()) {
                load();
            }

            if(adobeAsyncListener != null){
                adobeAsyncListener.adobeAsyncComplete();
            }
        } else {
            // With nothing cached the load waits for the lookup. If it fails, the page still loads
            // with url unchanged.
            Identity.getUrlVariables(new AdobeCallbackWithError<String>() {
                @Override
                public void fail(AdobeError adobeError) {
                    // post runs the load on the thread that owns the WebView, because WebView
                    // calls must run there.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            if(!deferLoad()) {
                                load();
                            }

                            if(adobeAsyncListener != null){
                                adobeAsyncListener.adobeAsyncComplete();
                            }
                        }
                    });
                }

                @Override
                public void call(final String urlVariables) {
                    // Caching the value lets later fragments take the synchronous branch above.
                    AdobeManager.setAdobeMCUrlParam(urlVariables);
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            // url is rewritten only inside the posted runnable, just before load
                            // reads it.
                            url = AdobeManager.appendAdobeUrlParam(url);
                            FS.log_d("ADOBE_CHECK","call() called with: urlWithAdobeVisitorInfo = [" + urlVariables + "]");

                            if(!deferLoad()) {
                                load();
                            }

                            if(adobeAsyncListener != null){
                                adobeAsyncListener.adobeAsyncComplete();
                            }
                        }
                    });
                }
            });
        }
    }

    protected WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                DLog.v("JS Console: " + consoleMessage.message() +  " -- From line "
                        + consoleMessage.lineNumber() + " of "
                        + consoleMessage.sourceId() );
                // Returning true marks the message as handled after it has gone to the app log.
                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                if(enable_geo) {
                    DLog.v("Calling back onGeoLocationPermissionShowPrompt: origin: " + origin);
                    // Grants the origin access without remembering it, so the page asks again next
                    // time; with enable_geo off the prompt is not answered here.
                    callback.invoke(origin, true, false);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // With camera capture enabled, any file request opens the camera instead of a file
                // picker.
                if(enable_camera_capture) {
                    //set the contect of the request
                    cameraCaptureCallback = filePathCallback;

                    //set the intent to open the camero
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    //create the file
                    Calendar c= Calendar.getInstance();
                    c.getTime();
                    SimpleDateFormat df1 = new SimpleDateFormat("HHmmss");
                    // The name is the current time as HHmmss, for example 14:05:09 gives
                    // 140509.jpg in the app's external pictures directory.
                    File pictureFile = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), df1.format(c.getTime()) + ".jpg");

                    //give the file as the extra, shared through the app's file provider (a file:// uri may not leave the app)
                    currentPictureUrl = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", pictureFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, currentPictureUrl);

                    //start the activity
                    startActivityForResult(takePictureIntent,PICTURE_CAPTURE_REQUEST);
                    // Returning true means this fragment now owns filePathCallback and must answer
                    // it, which onActivityResult does.
                    return true;
                }else{
                    // Without camera capture the request goes to the default WebChromeClient
                    // handling.
                    return super.onShowFileChooser(mWebView,filePathCallback,fileChooserParams);
                }
            }

            // Older file chooser callback used by some devices
            public void openFileChooser(ValueCallback<Uri> valueCallback, String type, String capture){

                // Same camera flow as onShowFileChooser, but it stores the single-Uri callback
                // that onActivityResult answers when the newer one is null.
                if(enable_camera_capture) {

                    //set the contect of the request
                    oldApiCameraCaptureCallback = valueCallback;

                    //set the intent to open the camero
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    //create the file
                    Calendar c= Calendar.getInstance();
                    c.getTime();
                    SimpleDateFormat df1 = new SimpleDateFormat("HHmmss");
                    File pictureFile = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), df1.format(c.getTime()) + ".jpg");

                    //give the file as the extra, shared through the app's file provider (a file:// uri may not leave the app)
                    currentPictureUrl = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", pictureFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, currentPictureUrl);

                    //start the activity
                    startActivityForResult(takePictureIntent,PICTURE_CAPTURE_REQUEST);

                }
            }

        };
    };

    /**
     * Subclasses can return a different client; the default routes links as YinzWebViewClient
     * does.
     */
    protected WebViewClient getWebViewClient() {
        return new YinzWebViewClient();
    }


    // Default view - subclasses may override
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflates web_activity, which must contain the WebView with id web_activity_web.
        return inflater.inflate(R.layout.web_activity, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Prevent stuff from being clickable on views in the fragment behind us
        getView().setClickable(true);

        // Assigned before initWebSettings and load, both of which use the field without a null
        // check.
        webView = getView().findViewById(R.id.web_activity_web);

        // An explicit false for built-in zoom hides the on-screen zoom buttons but keeps pinch
        // zoom enabled.
        if(getArguments() != null && getArguments().containsKey(WebActivity.EXTRA_ENABLE_BUILT_IN_ZOOM)) {
            if (!getArguments().getBoolean(WebActivity.EXTRA_ENABLE_BUILT_IN_ZOOM, true)) {
                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setDisplayZoomControls(false);
            }
        }

        // Settings and clients are applied before any load so the first request already uses them.
        initWebSettings();

        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebChromeClient(getWebChromeClient());

        FS.setWebViewClient(webView, getWebViewClient());

        // Adds ycDismissWebView to the bridge so page script can remove this fragment from its
        // activity.
        webInterface = new YCNativeWebInterface(getActivity(), webView) {
            @JavascriptInterface
            public void ycDismissWebView() {
                WebFragment.this.getActivity().getSupportFragmentManager().beginTransaction().remove(WebFragment.this).commit();
            }
        };
        webView.addJavascriptInterface(webInterface, "YinzNativeApplication");

        // fading scrollbar
        webView.setVerticalScrollbarOverlay(true);
        webView.overlayVerticalScrollbar();

        // With Adobe enabled, the load goes through the visitor-parameter step; either way
        // deferLoad can stop the load here.
        if(AdobeManager.ADOBE_ENABLED) {
            handleAdobeParamsAndLoad();
        } else if (!deferLoad()) {
            load();
        }
    }

    /**
     * Picks the request type in a fixed order: POST first, then SSO, then plain GET. A POST
     * ignores both the headers and the SSO ticket.
     */
    protected void load() {
        if(isPost) {
            DLog.v("Calling postUrl is WebVew: url: postData is null:" + (postData == null));
            FS.trackWebView(webView);
            webView.postUrl(url, postData);
        } else if(isSSO){
            // Signed out, or without a cached ticket, the page still loads, only without the ticket.
            Map<String,String> extraHeaders = new HashMap<String,String>();
            if(BelravelAccountManager.isUserAuthenticated()) {
                String ticket = BelravelAccountManager.getCachedAccessTicket();
                if(!TextUtils.isEmpty(ticket)) {
                    // The cached ticket is sent as the SSOMethod.HEADER_TICKET request header.
                    extraHeaders.put(SSOMethod.HEADER_TICKET,ticket);
                }
            }
            FS.trackWebView(webView);
            webView.loadUrl(url,extraHeaders);
        } else {
            DLog.v("Calling url in WebView: url: " + url);
            // A null url loads nothing and leaves the WebView blank.
            if (url != null) {
                if(headers.size() > 0) {
                    FS.trackWebView(webView);
                    webView.loadUrl(url,headers);
                } else {
                    FS.trackWebView(webView);
                    webView.loadUrl(url);
                }
            }
        }
    }

    /**
     * Decides which navigations leave the WebView and which it loads itself; pageUrl carries the
     * last parsed web link between these methods.
     */
    public class YinzWebViewClient extends WebViewClient {

        /**
         * Set by shouldOverrideUrlLoading for each non-yc link and cleared by onPageFinished, so
         * it is null between loads.
         */
        URL pageUrl;
        protected boolean handleJavaScriptAlert(String url) {
            // the alert's parameters are on the yc:// link itself (pageUrl holds only web links)
            Uri alertUri = Uri.parse(url);
            String title = alertUri.getQueryParameter("title");
            String message = alertUri.getQueryParameter("message");
            final String callback = alertUri.getQueryParameter("js_callback");
            DLog.v("Foudn parameters: " + title + " " + message + " " + callback);
            Popup.actionPopup(getActivity(), title, message,
                    new Runnable() {
                        public void run() {
                            FS.trackWebView(webView);
                            // callback is run as given, so it must be a complete JavaScript
                            // expression such as a function call.
                            webView.loadUrl("javascript:" + callback);
                        }
                    },
                    "OK");
            return true;
        }

        protected boolean handlePDFUrl(String url) {
            YCUrl ycUrl = new YCUrl("yc://feature/DOC_VIEWER/?url=" + url);
            YCUrlResolver.get().resolveUrl(ycUrl, getActivity());
            return true;
        }

        protected boolean handleStandardUrl(String url) {
            YCUrl ycUrl = new YCUrl(url);
            if (ycUrl.isYCLink()) {
                YCUrlResolver.get().resolveUrl(ycUrl, getActivity());
                return true;
            }

            if(url.startsWith("http:") || url.startsWith("https:")) {
                // Reads target from the query of pageUrl, which for web links is the link just
                // parsed in shouldOverrideUrlLoading.
                String target = NetworkUtilities.getQueryParameterValue(pageUrl, "target");
                if("_blank".equals(target)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return true;
                }
            } else {
                // Non-web schemes cannot load in the WebView, so they go to whichever app handles
                // them, and the link is dropped if none does.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startLinkActivity(intent);
                return true;
            }

            return false;
        }

        private void startLinkActivity(Intent intent) {
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no app on the device takes the link (no dialer, no mail app, an unknown scheme): it is dropped
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            DLog.v("WebViewActivity callback shouldOverride for url: " + url);
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startLinkActivity(intent);
                return true;
            }
            else if (url.startsWith("mailto:")) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                startLinkActivity(intent);
                return true;
            }

            YCUrl ycUrl = new YCUrl(url);
            if (!ycUrl.isYCLink()) {
                try {
                    pageUrl = new URL(url);
                } catch (MalformedURLException e) {
                    pageUrl = null;
                    e.printStackTrace();
                    // A link that java.net.URL cannot parse is left for the WebView to load.
                    return false;
                }
            }

            if(url.startsWith("yc://action/JS_ALERT")) {
                DLog.v("FOund callback for popup");
                return handleJavaScriptAlert(url);
            }
            //otherwise resolve yc links
            if(ycUrl.isYCLink()) {
                YCUrlResolver.get().resolveUrl(ycUrl, getActivity());
                return true;
            }
			
			//Handle pdf urls
			if(url.contains(".pdf"))
			{
			    // The match is on ".pdf" anywhere in the link, including its query string.
			    return handlePDFUrl(url);
			}

            if(handleStandardUrl(url)) {
                return true;
            }
			
			//If we get here, just allow loading normally
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            DLog.v("WebViewActivity callback onPageStarted for url: " + url);

            //If the callback url is set and the page has the same authority, log it
            if(callback_url != null && callback_url.length() > 0) {
                // Only logs: when a page starts on the same authority as callback_url, nothing
                // beyond the log happens.
                URL u = null;
                URL cb = null;
                try {
                    cb = new URL(callback_url);
                    u = new URL(url);

                } catch (MalformedURLException e) {
                    DLog.v("Problem creating callback URL");
                    e.printStackTrace();
                    cb = null;
                    u = null;
                }
                if(cb != null) {
                    String cbStr = cb.getAuthority();
                    String uStr = u.getAuthority();
                    DLog.v("Callback Url authority: " + cbStr);
                    DLog.v("Page Url authority: " + uStr);
                    if(cbStr.equals(uStr)) {
                        DLog.v("***Found callback and handling it");
                    }
                }
            }

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            DLog.v("WebViewActivity callback onPageFinished for url: " + url);
            // Reports a VIEW_ARTICLE action with the page title and minor analytics string each
            // time a page finishes, including later navigations inside the same WebView.
            LoyaltyManager.reportAction(getActivity(), new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.VIEW_ARTICLE, title, analyticsMinorRes));

            if(pageLoadJSCall != null) {
                FS.trackWebView(webView);
                webView.loadUrl("javascript:" + pageLoadJSCall);
            }

            super.onPageFinished(view, url);
            // Clearing pageUrl keeps a _blank target from one page from applying to the next load.
            pageUrl = null;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Errors are only logged; the WebView shows its own error content.
            DLog.v("WebView Error: code: " + errorCode + " description: " + description + " failing url: " + failingUrl);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Answers the pending file-chooser callback: the photo URI on RESULT_OK, and null on
        // cancel or failure so the page's picker is not left waiting.
        if(requestCode == PICTURE_CAPTURE_REQUEST){
            if (resultCode == Activity.RESULT_OK) {
                if(cameraCaptureCallback != null) {
                    cameraCaptureCallback.onReceiveValue(new Uri[] {currentPictureUrl});
                    currentPictureUrl = null;
                    cameraCaptureCallback = null;
                } else if(oldApiCameraCaptureCallback != null) {
                    oldApiCameraCaptureCallback.onReceiveValue(currentPictureUrl);
                    currentPictureUrl = null;
                    oldApiCameraCaptureCallback = null;
                }
            } else {
                if(cameraCaptureCallback != null) {
                    //send null value so that "failed to upload" will display in web page
                    //faliure to send a value can cause the chat img picker pop-up to be unresponsive
                    cameraCaptureCallback.onReceiveValue(null);
                    currentPictureUrl = null;
                    cameraCaptureCallback = null;
                } else if(oldApiCameraCaptureCallback != null) {
                    oldApiCameraCaptureCallback.onReceiveValue(null);
                    currentPictureUrl = null;
                    oldApiCameraCaptureCallback = null;
                }
            }
        }
    }


    public String getAnalyticsMajorString() {
        // Falls back to "WEBSITE" when the major string is null or empty; for example no
        // EXTRA_MAJOR_RES gives "WEBSITE".
        return TextUtils.isEmpty(analyticsMajorRes) ? "WEBSITE" : analyticsMajorRes;
    }

    public String getAnalyticsMinorString() {
        return analyticsMinorRes;
    }

    /**
     * Subclass hook: returning true stops onViewCreated and the Adobe step from loading, and the
     * subclass must then call load itself.
     */
    protected boolean deferLoad() {
        return false;
    }

}
