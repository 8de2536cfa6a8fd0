/*
 * Turns a GAMETIME link into an intent with openFromHome and runs it in GameTimeLauncherActivity,
 * which should start WebViewActivity at once and finish. The test reads back the page URL, the
 * cast URL and the header map handed over while signed out.
 */
package com.belravel.nba.mobile.web;

import static com.belravel.nba.mobile.AppTestSupport.openFromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.belravel.nba.mobile.application.NBAMobileApplication;
import com.belvolio.membershipportal.ui.screens.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class GameTimeTest {

    @Test
    public void gameTimeOpensThePortalWebViewWithTheIdHeaders() {
        // Link parameters: the page, the header name X-Ticket, the id type, header passing and the
        // cast URL, each value Uri-encoded.
        Intent intent = openFromHome("yc://feature/GAMETIME?url=" + Uri.encode(WebScreensTest.PAGE)
                + "&header=X-Ticket&id_type=yinzcamticket&passing_method=header&casting_url=" + Uri.encode("http://localhost:8765/cast"));
        GameTimeLauncherActivity launcher = Robolectric.buildActivity(GameTimeLauncherActivity.class, intent).setup().get();

        // The intent the launcher started, taken from the shadow.
        Intent portal = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), portal.getComponent().getClassName());
        assertEquals(WebScreensTest.PAGE, portal.getStringExtra(WebViewActivity.EXTRA_URL));
        assertEquals("http://localhost:8765/cast", portal.getStringExtra(WebViewActivity.EXTRA_CAST_URL));
        // Headers travel as a serializable HashMap extra keyed by header name.
        HashMap<?, ?> headers = (HashMap<?, ?>) portal.getSerializableExtra(WebViewActivity.EXTRA_HEADERS);
        assertEquals("guest", headers.get("X-Ticket"));   // signed out
        // The install id is sent as DeviceID alongside the ticket header.
        assertEquals(((NBAMobileApplication) launcher.getApplication()).getInstallID(), headers.get("DeviceID"));
        assertTrue(launcher.isFinishing());
    }
}
