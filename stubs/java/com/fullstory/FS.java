// Stand-in for FullStory's session-recording SDK (com.fullstory:instrumentation-full, served only from
// FullStory's own repository). Holds the members the tree calls: the log hooks go to android.util.Log,
// the view and web-view hooks do what the plain Android call does, and no session is ever recorded.
package com.fullstory;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import java.net.URLConnection;

public final class FS {
    private FS() {
    }

    public static void init(Application application, Context base) {
    }

    public static void log_d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }

    public static void log_v(String tag, String msg) { Log.v(tag, String.valueOf(msg)); }

    public static void log_w(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }

    public static void log_w(String tag, Throwable t) { Log.w(tag, t); }

    public static void log_e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }

    public static void log_e(String tag, String msg, Throwable t) { Log.e(tag, String.valueOf(msg), t); }

    public static void setWebViewClient(WebView webView, WebViewClient client) {
        webView.setWebViewClient(client);
    }

    public static void trackWebView(WebView webView) {
    }

    public static void Resources_setImageResource(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    public static Typeface typefaceCreateFromAsset(AssetManager assets, String path) {
        return Typeface.createFromAsset(assets, path);
    }

    public static URLConnection urlconnection_wrapInstance(URLConnection connection) {
        return connection;
    }

    /** Recording never starts here, so the listener is never called. */
    public static void setReadyListener(FSOnReadyListener listener) {
    }

    public static void registerStatusListener(FSStatusListener listener) {
    }
}
