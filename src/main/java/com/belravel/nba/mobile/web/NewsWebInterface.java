/*
 * Bridges a WebView's JavaScript and the app in both directions. Methods marked
 * @JavascriptInterface are called from page script and forward to whichever callback the app has
 * registered; calls that arrive while no callback is set are dropped. The other public methods
 * push values into the page by posting a javascript: URL load to the WebView. Callbacks are plain
 * fields set through the setters, so registration has to happen before the page calls in.
 */
package com.belravel.nba.mobile.web;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.fullstory.FS;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.util.DLog;

public class NewsWebInterface {

    /**
     * Implemented by the app to receive ad events reported by page script.
     */
    public interface ParallaxAdCallbacks {
        void ycAdImpression(String slotId);
        void ycAdClick(String slotId);
    }

    public interface WebViewDidLoadCallback {
        void ycWebViewDidLoad();
    }

    public interface AdvIdCallback {
        void ycSetAdvertisingId(String id);
    }

    /**
     * Target of the javascript: URL loads; only the push methods use it.
     */
    WebView web;
    WebViewDidLoadCallback callback;
    ParallaxAdCallbacks adCallbacks;
    AdvIdCallback advIdCallback;
    String advertisingIDforTaboola;

    public NewsWebInterface(WebView web) {
        super();
        this.web = web;
    }

    /**
     * Registers the callback that ycGetAdvertisingId answers through, and records the given id.
     */
    public void setAdvIdCallback(AdvIdCallback callback, String id){
        this.advIdCallback = callback;
        this.advertisingIDforTaboola = id;
        DLog.v("Taboola", "Adv Id in NewsWebInterface is : " + advertisingIDforTaboola);
    }
    public void setYcWebViewDidLoadCallback(WebViewDidLoadCallback cb) {
        this.callback = cb;
    }

    public void setYcParallaxAdCallbacks(ParallaxAdCallbacks cb) {
        this.adCallbacks = cb;
    }

    /**
     * Called from page script; the answer goes back through the callback using
     * AnalyticsManager.getAnalyticsId().
     */
    @JavascriptInterface
    public void ycGetAdvertisingId() {
        if (advIdCallback != null) {
            advIdCallback.ycSetAdvertisingId(AnalyticsManager.getAnalyticsId());
        }
    }

    @JavascriptInterface
    public void ycWebViewDidLoad(boolean didLoad) {
        if (callback != null) {
            callback.ycWebViewDidLoad();
        }
    }

    @JavascriptInterface
    public void ycAdImpression(String slotId, String adId) {
        if (adCallbacks != null) {
            adCallbacks.ycAdImpression(adId);
        }
    }

    @JavascriptInterface
    public void ycAdClick(String slotId, String adId) {
        if (adCallbacks != null) {
            adCallbacks.ycAdClick(adId);
        }
    }

    /**
     * Floats are written with Java's default formatting, so 120.5f yields
     * javascript:ycSetArticleHeaderHeight(120.5). post queues the load on the view's UI thread, so
     * this can be called from any thread.
     */
    public void ycSetArticleHeaderHeight(final float height) {
        web.post(new Runnable() {
            @Override
            public void run() {
                String jsMethod = "javascript:ycSetArticleHeaderHeight(" + height + ")";
                FS.trackWebView(web);
                web.loadUrl(jsMethod);
            }
        });
    }

    public void ycSetArticleFooterHeight(final float height) {
        web.post(new Runnable() {
            @Override
            public void run() {
                String jsMethod = "javascript:ycSetArticleFooterHeight(" + height + ")";
                FS.trackWebView(web);
                web.loadUrl(jsMethod);
            }
        });
    }

    public void ycSetAppId(final String appId) {
        web.post(new Runnable() {
            @Override
            public void run() {
                // The id is wrapped in double quotes as a JavaScript string literal, with its
                // characters inserted as they are.
                String js = "javascript:ycSetAppId(\"" + appId + "\")";
                FS.trackWebView(web);
                web.loadUrl(js);
            }
        });
    }

    /**
     * Example: 1080f and 1920f produce javascript:ycSetScreenDimensions(1080.0,1920.0).
     */
    public void ycSetScreenDimensions(final float width, final float height) {
        web.post(new Runnable() {
            @Override
            public void run() {

                String js = "javascript:ycSetScreenDimensions(" + width + "," + height + ")";
                FS.trackWebView(web);
                web.loadUrl(js);
            }
        });
    }

    /**
     * Calls the page function ycSetOsAndFormFactor, whose name differs from this method's, passing
     * both values as quoted strings.
     */
    public void ycSetWindowOsandFF(final String OS, final String FF) {

        web.post(new Runnable() {
            @Override
            public void run() {
                String js = "javascript:ycSetOsAndFormFactor(\"" + OS + "\", \"" + FF + "\")";
                FS.trackWebView(web);
                web.loadUrl(js);
            }
        });
    }

    /**
     * Pushes the id into the page as a quoted string and logs it under the Taboola tag first.
     */
    public void ycSetAdvertisingId(final String Id) {

        web.post(new Runnable() {
            @Override
            public void run() {

                DLog.v("Taboola", "Adv Id in JS is : " + Id);
                String js = "javascript:ycSetAdvertisingId(\"" + Id + "\")";
                FS.trackWebView(web);
                web.loadUrl(js);
            }
        });
    }
}
