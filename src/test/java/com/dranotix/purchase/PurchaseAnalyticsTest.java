package com.dranotix.purchase;

import static org.junit.Assert.assertEquals;

import com.dranotix.voltron.PurchaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class PurchaseAnalyticsTest {

    @Test
    public void pageViewReachesTheCollector_httpAndNetworkErrorsDoNotThrow() throws Exception {
        MockWebServer collector = new MockWebServer();
        collector.enqueue(new MockResponse().setBody("ok"));
        collector.enqueue(new MockResponse().setResponseCode(404));
        collector.start();
        String baseUrl = collector.url("/analytics/").toString();

        PurchaseAnalytics.trackPageView(baseUrl, "/event/G5vZZb5u9SRXb");
        HttpUrl hit = collector.takeRequest().getRequestUrl();
        assertEquals("/analytics/collect", hit.encodedPath());
        assertEquals("pageview", hit.queryParameter("t"));
        assertEquals("/event/G5vZZb5u9SRXb", hit.queryParameter("dp"));

        PurchaseAnalytics.trackPageView(baseUrl, "/event/1");
        collector.shutdown();
        PurchaseAnalytics.trackPageView(baseUrl, "/event/1");
    }
}
