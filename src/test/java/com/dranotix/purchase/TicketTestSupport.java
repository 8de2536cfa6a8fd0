/*
 * Builds a fixed WebResourceRequest from a URL for the ticket tests: a main-frame GET with a
 * gesture, no redirect and no headers.
 */
package com.dranotix.purchase;

import android.net.Uri;
import android.webkit.WebResourceRequest;

import java.util.Collections;
import java.util.Map;

/** The ticket tests' web request. */
public final class TicketTestSupport {

    private TicketTestSupport() {
    }

    static WebResourceRequest request(final String url) {
        // Only getUrl depends on the argument; it parses the string again on each call rather than
        // once.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
