package com.belravel.nba.mobile.accounts;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belravel.common.android.activity.YinzActivity;

/**
 * In-app browser for an OAuth sign-in. Loads the authorization URL (extra "Authenticate Code URL")
 * and, when the server sends the browser to the URL's redirect_uri, ends with that redirect as the
 * result's data: RESULT_OK when it carries a code, RESULT_FIRST_USER when it carries an error.
 * Leaving the page (back) gives RESULT_CANCELED.
 */
public class OAuthInternalBrowserActivity extends YinzActivity {

    public static final String EXTRA_AUTH_URL = "Authenticate Code URL";

    private String redirectUri;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String authUrl = getIntent().getStringExtra(EXTRA_AUTH_URL);
        if (authUrl == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        redirectUri = Uri.parse(authUrl).getQueryParameter("redirect_uri");
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleRedirect(request.getUrl());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleRedirect(Uri.parse(url));
            }
        });
        setContentView(webView);
        webView.loadUrl(authUrl);
    }

    private boolean handleRedirect(Uri uri) {
        if (redirectUri == null || !uri.toString().startsWith(redirectUri)) {
            return false;
        }
        setResult(uri.getQueryParameter("code") != null ? RESULT_OK : RESULT_FIRST_USER, new Intent().setData(uri));
        finish();
        return true;
    }
}
