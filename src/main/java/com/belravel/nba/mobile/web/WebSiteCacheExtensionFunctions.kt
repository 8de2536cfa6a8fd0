/*
 * Extension helpers that pass a WebView to FS.trackWebView before loading content.
 */
package com.belravel.nba.mobile.web

import android.webkit.WebView
import com.fullstory.FS

internal fun WebView.trackAndLoadHtml(html: String, baseUrl:String) {
    FS.trackWebView(this)
    // Because the encoding is "base64", html must already be base64-encoded.
    loadDataWithBaseURL(baseUrl, html, "text/html", "base64", null)
}

internal fun WebView.trackAndLoadUrl(url: String) {
    FS.trackWebView(this)
    loadUrl(url)
}
