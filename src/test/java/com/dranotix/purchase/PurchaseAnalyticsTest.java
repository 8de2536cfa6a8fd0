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
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class PurchaseAnalyticsTest {

    @Test
    public void thePurchasePageSendsItsPageView_httpAndNetworkErrorsDoNotThrow() throws Exception {
        // The collector that tm_analytics_url names, on the stand-in server's port.
        MockWebServer collector = new MockWebServer();
        collector.enqueue(new MockResponse().setBody("ok"));
        collector.enqueue(new MockResponse().setResponseCode(404));
        collector.start(StandInServer.PORT);
        String baseUrl = collector.url("/analytics/").toString();

        Robolectric.buildActivity(PurchaseActivity.class,
                PurchaseActivity.createIntent(ApplicationProvider.getApplicationContext(), "G5vZZb5u9SRXb")).setup();
        HttpUrl hit = collector.takeRequest(15, TimeUnit.SECONDS).getRequestUrl();
        assertEquals("/analytics/collect", hit.encodedPath());
        assertEquals("pageview", hit.queryParameter("t"));
        assertEquals("/event/G5vZZb5u9SRXb", hit.queryParameter("dp"));

        PurchaseAnalytics.trackPageView(baseUrl, "/event/1");
        collector.shutdown();
        PurchaseAnalytics.trackPageView(baseUrl, "/event/1");
    }
}
