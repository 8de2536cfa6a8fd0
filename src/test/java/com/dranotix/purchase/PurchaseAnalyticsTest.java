package com.dranotix.purchase;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import com.belravel.standin.StandInServer;
import com.dranotix.voltron.PurchaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PurchaseAnalyticsTest {

    @Test
    public void thePurchasePageSendsItsPageView_httpAndNetworkErrorsDoNotThrow() throws Exception {
        // The collector that tm_analytics_url names, on the stand-in server's port; the app's other requests get 404.
        MockWebServer collector = new MockWebServer();
        // Paths under /analytics/ get "ok"; everything else gets 404.
        collector.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().startsWith("/analytics/") ? new MockResponse().setBody("ok") : new MockResponse().setResponseCode(404);
            }
        });
        collector.start(StandInServer.PORT);

        Robolectric.buildActivity(PurchaseActivity.class,
                PurchaseActivity.createIntent(ApplicationProvider.getApplicationContext(), "G5vZZb5u9SRXb")).setup();
        HttpUrl hit;
        // Skips the app's other requests; if none arrives within 15 s, takeRequest returns null
        // and the test fails.
        do {
            hit = collector.takeRequest(15, TimeUnit.SECONDS).getRequestUrl();
        } while (!hit.encodedPath().startsWith("/analytics/"));
        assertEquals("/analytics/collect", hit.encodedPath());
        assertEquals("pageview", hit.queryParameter("t"));
        // dp is "/event/" followed by the event id.
        assertEquals("/event/G5vZZb5u9SRXb", hit.queryParameter("dp"));

        String baseUrl = collector.url("/missing/").toString();
        // This path gets a 404.
        PurchaseAnalytics.trackPageView(baseUrl, "/event/1");
        collector.shutdown();
        // The server is down now, so this call meets a failed connection.
        PurchaseAnalytics.trackPageView(baseUrl, "/event/1");
    }
}
