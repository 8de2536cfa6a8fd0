/*
 * Opens NewsWebInterfaceExample, checks that the page asks for the advertising id, then makes that
 * call on the registered bridge itself in place of the page's script and checks the reply the
 * WebView is told to load.
 */
package com.belravel.nba.mobile.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belravel.common.android.analytics.AnalyticsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** NewsWebInterface in its example screen (README). */
@RunWith(RobolectricTestRunner.class)
public class NewsWebInterfaceTest {

    @Test
    public void thePagesAdvertisingIdCallIsAnsweredInThePage() {
        NewsWebInterfaceExample example = Robolectric.buildActivity(NewsWebInterfaceExample.class).setup().get();
        // The WebView is the content view's only child.
        ShadowWebView web = shadowOf((WebView) ((ViewGroup) example.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(web.getLastLoadData().data.contains("NewsWebInterface.ycGetAdvertisingId()"));

        // the page's script calls the bridge
        ((NewsWebInterface) web.getJavascriptInterface("NewsWebInterface")).ycGetAdvertisingId();
        // The answer reaches the WebView through the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // The reply is a javascript: URL calling ycSetAdvertisingId with the id in double quotes.
        assertEquals("javascript:ycSetAdvertisingId(\"" + AnalyticsManager.getAnalyticsId() + "\")", web.getLastLoadedUrl());
    }
}
