package com.dranotix.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dranotix.voltron.PurchaseAnalytics;
import com.dranotix.voltron.ResponseHolder;
import com.belravel.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseAnalyticsTest {

    @Test
    public void pageViewReachesTheCollector_httpAndNetworkErrorsComeBackAsFailures() {
        StandInServer.start();
        assertTrue(PurchaseAnalytics.trackPageView("http://localhost:8765/analytics/", "/event/G5vZZb5u9SRXb").isSuccess());

        ResponseHolder<Object> missing = PurchaseAnalytics.trackPageView("http://localhost:8765/no-collector/", "/event/1");
        assertFalse(missing.isSuccess());
        assertEquals(404, missing.getFailure().getHttpCode());
        assertTrue(missing.getFailure().getUrl().startsWith("http://localhost:8765/no-collector/collect?t=pageview"));

        ResponseHolder<Object> unreachable = PurchaseAnalytics.trackPageView("http://localhost:1/", "/event/1");
        assertFalse(unreachable.isSuccess());
        assertTrue(unreachable.getFailure().getCause() instanceof RuntimeException);
    }
}
