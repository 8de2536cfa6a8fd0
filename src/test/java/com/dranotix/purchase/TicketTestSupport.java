package com.dranotix.purchase;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;

import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.Map;

/** Steps shared by the ticket tests: open a link from the home, build a web request. */
public final class TicketTestSupport {

    private TicketTestSupport() {
    }

    public static Intent openFromHome(String link) {
        Activity home = Robolectric.buildActivity(NBAHomeActivity.class).setup().get();
        shadowOf(home).clearNextStartedActivities();
        YCUrlResolver.get().resolveUrl(link, home);
        return shadowOf(home).getNextStartedActivity();
    }

    static WebResourceRequest request(final String url) {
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
