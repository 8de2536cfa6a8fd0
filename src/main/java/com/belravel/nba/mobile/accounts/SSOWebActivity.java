/*
 * Shows SSO web pages in a WebView that exposes YCNativeWebInterface to them as
 * "YinzNativeApplication". Its WebViewClient opens URLs containing "pay.app.goo" through an
 * ACTION_VIEW intent and sends URLs whose scheme contains "yc" to YCUrlResolver, finishing the
 * screen when actionAfterSSO is "close". All other URLs go to the superclass handling. Loading is
 * held back until populateViews, which loads right away when Adobe is disabled; otherwise
 * adobeAsyncComplete starts the load.
 */
package com.belravel.nba.mobile.accounts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fullstory.FS;
import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;

/**
 * SSO Web Activity
 * Hosts SSO web pages and exposes the native
 * web interface to them.
 *
 */

public class SSOWebActivity extends WebActivity implements AdobeManager.AdobeAsyncListener {

    private YCNativeWebInterface ssoWebInterface;

    @Override
    protected boolean deferLoad() {
        // Returns true; load() is then called from populateViews or adobeAsyncComplete.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers this activity for the adobeAsyncComplete callback, which starts the page load
        // when Adobe is enabled.
        adobeAsyncListener = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void populateViews(){
        super.populateViews();

        ssoWebInterface = new YCNativeWebInterface(this, webView);
        // Pages reach the native interface through the JavaScript global named
        // "YinzNativeApplication".
        webView.addJavascriptInterface(ssoWebInterface, "YinzNativeApplication");

        FS.setWebViewClient(webView, new WebViewClient(){

            // This overload takes a WebResourceRequest and is used from API 24; the String
            // overload below covers older devices, so the two must stay in step.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                // A plain substring test, so "pay.app.goo" anywhere in the URL matches.
                if (request.getUrl().toString().contains("pay.app.goo")){
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                    startActivity(viewIntent);
                    return true;
                }
                else if (request.getUrl().getScheme() != null && request.getUrl().getScheme().contains("yc")) {
                    YCUrlResolver.get().resolveUrl(request.getUrl().toString(), view.getContext());
                    YCUrl ycUrl = new YCUrl(request.getUrl().toString());
                    String ssoClosePopup = ycUrl.getQueryParameter("actionAfterSSO");
                    // Example: a URL with scheme "yc" and query actionAfterSSO=Close is resolved
                    // and then this screen finishes, because the comparison ignores case.
                    if ("close".equalsIgnoreCase(ssoClosePopup)) {
                        finish();
                    }
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Uri uri = Uri.parse(url);
                if (url.contains("pay.app.goo")){
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(viewIntent);
                    return true;
                }
                else if (uri.getScheme() != null && uri.getScheme().contains("yc")) {
                    YCUrlResolver.get().resolveUrl(uri.toString(), view.getContext());
                    YCUrl ycUrl = new YCUrl(uri.toString());
                    String ssoClosePopup = ycUrl.getQueryParameter("actionAfterSSO");
                    if ("close".equalsIgnoreCase(ssoClosePopup)) {
                        finish();
                    }
                    return true;
                }


                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // When Adobe is enabled, the load waits for adobeAsyncComplete instead.
        if (!AdobeManager.ADOBE_ENABLED) {
            load();
        }

        postHideSpinner();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Method to load SSO Landing page
     * @param context - context
     */
    public static void launchLandingPage(Context context, final String calledFrom){

        // Builds the landing page intent through LoyaltyManager and puts it in place of the top
        // activity; calledFrom is not used.
        Intent landingIntent = LoyaltyManager.initLandingPage(context, false);
        NavigationManager.replaceTopActivity(context, landingIntent, true);
    }

    @Override
    public void adobeAsyncComplete() {
        load();
    }
}
