/*
 * Purchase screen for one event. It opens a PurchaseWebView on the event page, and
 * onCheckoutUrlReceived later swaps in a plain WebView on the checkout URL. Both layouts are
 * expected to hold views with the same ids (toolbar, title, webView, progressBar), so setUpToolbar
 * and showWhenLoaded work after either setContentView. Page views are reported on a background
 * thread. Static helpers build the launch intent and the sign-in success and cancel broadcasts.
 */
package com.dranotix.purchase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dranotix.purchase.internal.utils.ErrorUtils;
import com.dranotix.retail.R;
import com.dranotix.voltron.PurchaseAnalytics;

/**
 * Shows a Ticketmaster event page in a {@link PurchaseWebView}, then its checkout.
 */
public class PurchaseActivity extends AppCompatActivity {

    /**
     * Log tag for errors reported through ErrorUtils.
     */
    private static final String TAG = "PurchaseActivity";

    public static final String EXTRA_EVENT_ID = "com.dranotix.purchase.EVENT_ID";
    public static final String EXTRA_MOBILE_API_EVENT_URL = "com.dranotix.purchase.MOBILE_API_EVENT_URL";
    public static final String EXTRA_TITLE = "com.dranotix.purchase.TITLE";
    public static final String ACTION_LOGIN_SUCCESS = "com.dranotix.purchase.LOGIN_SUCCESS";
    public static final String ACTION_LOGIN_CANCELLED = "com.dranotix.purchase.LOGIN_CANCELLED";
    public static final String EXTRA_AUTH_TOKEN = "com.dranotix.purchase.AUTH_TOKEN";

    /**
     * The shorter overloads fill the missing arguments with null; a null title later falls back to
     * the brand name.
     */
    public static Intent createIntent(Context context, String eventId) {
        return createIntent(context, eventId, null, null);
    }

    public static Intent createIntent(Context context, String eventId, String mobileApiEventUrl) {
        return createIntent(context, eventId, mobileApiEventUrl, null);
    }

    public static Intent createIntent(Context context, String eventId, String mobileApiEventUrl, String title) {
        return new Intent(context, PurchaseActivity.class)
                .putExtra(EXTRA_EVENT_ID, eventId)
                .putExtra(EXTRA_MOBILE_API_EVENT_URL, mobileApiEventUrl)
                .putExtra(EXTRA_TITLE, title);
    }

    /**
     * Broadcast for a completed sign-in, carrying the token under EXTRA_AUTH_TOKEN.
     */
    public static Intent createLoginSuccessBroadcastIntent(String authToken) {
        return new Intent(ACTION_LOGIN_SUCCESS).putExtra(EXTRA_AUTH_TOKEN, authToken);
    }

    public static Intent createLoginCancelledBroadcastIntent() {
        return new Intent(ACTION_LOGIN_CANCELLED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String eventId = getIntent().getStringExtra(EXTRA_EVENT_ID);
        // isEmpty is true for both a missing extra and an empty string.
        if (TextUtils.isEmpty(eventId)) {
            ErrorUtils.logErrorAndCrashIfDebug(TAG, "An event id is needed to open the purchase page");
            // finish() alone does not stop onCreate, so the return keeps the layout and page from
            // loading.
            finish();
            return;
        }
        setContentView(R.layout.fragment_tm_purchase);
        setUpToolbar();
        PurchaseWebView webView = findViewById(R.id.webView);
        showWhenLoaded(webView);
        webView.loadEvent(eventId, null);
        // The analytics page path, for example event id "123" gives "/event/123".
        final String page = "/event/" + eventId;
        // trackPageView makes its request on the calling thread, so it runs on a new thread to
        // keep the network off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PurchaseAnalytics.trackPageView(getString(com.oneup.raptors.R.string.tm_analytics_url), page);
            }
        }).start();
    }

    /**
     * Called by the event page with the URL of its checkout, which opens in place of the page.
     */
    public void onCheckoutUrlReceived(String checkoutUrl) {
        // Replacing the content view drops the event web view; the new layout's toolbar and
        // progress bar are fresh views and need setting up again.
        setContentView(R.layout.fragment_tm_checkout);
        setUpToolbar();
        WebView webView = findViewById(R.id.webView);
        // JavaScript is on, and the WebViewClient keeps checkout navigation inside this view.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        showWhenLoaded(webView);
        webView.loadUrl(checkoutUrl);
    }

    private void setUpToolbar() {
        // Brand colour and name come from the shared TicketmasterPurchase configuration.
        TicketmasterConfig config = TicketmasterPurchase.getInstance().getConfig();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(config.getBrandColor());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A null or empty title extra shows the brand name instead.
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        ((TextView) findViewById(R.id.title)).setText(TextUtils.isEmpty(title) ? config.getBrandName() : title);
    }

    /** The web view hides itself while a page starts; it comes back when the page has loaded. */
    private void showWhenLoaded(WebView webView) {
        // Looked up in the current layout, so this must run after setContentView.
        final ProgressBar progressBar = findViewById(R.id.progressBar);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Only a full 100 hides the progress bar and shows the web view; lower values only
                // move the bar.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
