package com.dranotix.purchase;

import static com.belravel.nba.mobile.AppTestSupport.openFromHome;
import static com.dranotix.purchase.TicketTestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.test.core.app.ApplicationProvider;

import com.dranotix.retail.R;
import com.belravel.standin.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchasePageTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the whole class.
        StandInServer.start();
    }

    @Test
    public void eventPageOpensInTeamColours_ownAndPartnerLinksStay_othersOpenOutside() {
        Intent intent = openFromHome("yc://feature/TM_PURCHASE?url=https://www.ticketmaster.ca/event/G5vZZb5u9SRXb&title=Raptors vs Celtics");
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class, intent).setup().get();

        assertEquals("Raptors vs Celtics", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // Layout ids come from the retail R, the colour from the raptors team resources.
        assertEquals(ContextCompat.getColor(activity, com.oneup.raptors.R.color.team_primary),
                ((ColorDrawable) activity.findViewById(R.id.toolbar).getBackground()).getColor());
        PurchaseWebView page = activity.findViewById(R.id.webView);
        String loaded = shadowOf(page).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://www1.dranotix.com/event/G5vZZb5u9SRXb?") && loaded.contains("&brand=raptors&lang="));

        WebViewClient client = shadowOf(page).getWebViewClient();
        // False keeps the link in the page; this holds for a dranotix event and a ticketmaster
        // sub-page alike.
        assertFalse(client.shouldOverrideUrlLoading(page, request("https://www1.dranotix.com/event/vvG1IZ4pNk7e3")));
        assertFalse(client.shouldOverrideUrlLoading(page, request("https://www1.ticketmaster.ca/event/G5vZZb5u9SRXb/seats")));
        assertFalse(activity.isFinishing());
        // Any other host returns true, starts a view intent and closes the screen.
        assertTrue(client.shouldOverrideUrlLoading(page, request("https://help.example.com/faq")));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checkoutUrlOpensInThePlaceOfTheEventPage() {
        // The event is given by id instead of by URL.
        Intent intent = openFromHome("yc://feature/TM_PURCHASE?id=G5vZZb5u9SRXb");
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class, intent).setup().get();
        PurchaseWebView page = activity.findViewById(R.id.webView);

        String checkout = "https://checkout.dranotix.com/checkout/order?cart=42";
        // True, then the swap is posted, so the looper is drained before the view is looked up.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, request(checkout)));
        shadowOf(Looper.getMainLooper()).idle();

        // The same id now names a plain WebView that loaded the checkout URL exactly.
        WebView checkoutView = activity.findViewById(R.id.webView);
        assertFalse(checkoutView instanceof PurchaseWebView);
        assertEquals(checkout, shadowOf(checkoutView).getLastLoadedUrl());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void linkWithoutEventOpensNothing_pageWithoutEventCloses() {
        // An artist URL has no event id, so no intent is made.
        assertNull(openFromHome("yc://feature/TM_PURCHASE?url=https://www.ticketmaster.ca/artist/123"));
        // An empty event id closes the screen.
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class,
                PurchaseActivity.createIntent(ApplicationProvider.getApplicationContext(), "")).setup().get();
        assertTrue(activity.isFinishing());
    }
}
