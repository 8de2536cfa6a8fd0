/*
 * Hosts a WebView whose inline page calls NewsWebInterface.ycGetAdvertisingId and defines
 * ycSetAdvertisingId to show the id it gets. The bridge is registered under the name the script
 * uses, and its callback hands the id back to the bridge, which answers the page.
 */
package com.belravel.nba.mobile.web;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.belravel.common.android.analytics.AnalyticsManager;

/**
 * Example (README): a news page whose script asks NewsWebInterface for the advertising id; the
 * bridge answers by calling the page's ycSetAdvertisingId, which shows it.
 */
public class NewsWebInterfaceExample extends Activity {

    /**
     * A paragraph with id "id", the function that fills it, then the call to the bridge.
     */
    static final String PAGE = "<html><body><p id=\"id\"></p><script>"
            + "function ycSetAdvertisingId(id) { document.getElementById('id').textContent = id; }"
            + " NewsWebInterface.ycGetAdvertisingId();</script></body></html>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        final NewsWebInterface bridge = new NewsWebInterface(webView);
        // The callback forwards to bridge.ycSetAdvertisingId, which the test expects to load a
        // javascript: URL; the analytics id is passed as the value to report.
        bridge.setAdvIdCallback(new NewsWebInterface.AdvIdCallback() {
            @Override
            public void ycSetAdvertisingId(String id) {
                bridge.ycSetAdvertisingId(id);
            }
        }, AnalyticsManager.getAnalyticsId());
        // The name must match the one in PAGE, and registration comes before loadData so the
        // object exists when the script runs.
        webView.addJavascriptInterface(bridge, "NewsWebInterface");
        webView.loadData(PAGE, "text/html", "UTF-8");
        setContentView(webView);
    }
}
