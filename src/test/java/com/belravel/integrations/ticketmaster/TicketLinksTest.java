/*
 * Checks where ticket links resolved from the home screen lead: event links start PurchaseActivity
 * with the event id and title, plain ticket pages open WebActivity, and the gate link opens
 * tickets only for a signed-in user while signing the ticket SDK in. The SDK's signed-in state is
 * read from its shared preferences. Every test starts signed out, so the gate and sign-out checks
 * begin from a known state.
 */
package com.belravel.integrations.ticketmaster;

import static com.belravel.nba.mobile.AppTestSupport.openFromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.dranotix.purchase.PurchaseActivity;
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.data.AuthTicketInfo;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.standin.StandInServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TicketLinksTest {

    private static final String TICKETS = "http://localhost:8765/tickets/my-tickets.html";

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Before
    public void signOut() {
        BelravelAccountManager.logoutSync(null);
    }

    /** The ticket SDK's stored signed-in state. */
    private static boolean ticketSdkSignedIn(Context context) {
        // signed_in defaults to false, so a preferences file that was never written reads as
        // signed out.
        return context.getSharedPreferences("tickets_sdk_stand_in", Context.MODE_PRIVATE).getBoolean("signed_in", false);
    }

    @Test
    public void eachTicketLinkOpensItsScreenWithItsEventOrUrl() {
        Intent retail = openFromHome("yc://feature/TICKETMASTER_RETAIL?id=G5vZZb5u9SRXb&title=Home opener");
        assertEquals(PurchaseActivity.class.getName(), retail.getComponent().getClassName());
        assertEquals("G5vZZb5u9SRXb", retail.getStringExtra(PurchaseActivity.EXTRA_EVENT_ID));
        assertEquals("Home opener", retail.getStringExtra(PurchaseActivity.EXTRA_TITLE));

        // The event id comes from the url parameter's last path segment: .../event/0A005F2B gives
        // 0A005F2B.
        Intent purchase = openFromHome("yc://feature/TM_PURCHASE?url=https://www.ticketmaster.ca/raptors/event/0A005F2B&title=Game 1");
        assertEquals("0A005F2B", purchase.getStringExtra(PurchaseActivity.EXTRA_EVENT_ID));

        for (String feature : new String[]{"TICKETMASTER_TICKETS", "TICKETMASTER_PRE_RETAIL"}) {
            Intent web = openFromHome("yc://feature/" + feature + "?url=" + TICKETS + "&title=Tickets");
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            // Both features put the page URL in the same extra, under this string key.
            assertEquals(TICKETS, web.getStringExtra("YinzMenuActivity url param"));
        }
    }

    @Test
    public void gateOpensTicketsOnlyForSignedInUsers_andSignsTheTicketSdkIn() {
        Context context = ApplicationProvider.getApplicationContext();
        // Signed out, the gate starts no screen at all, so the next started intent is null and the
        // SDK stays signed out.
        assertNull(openFromHome("yc://feature/TM_IGNITE_GATE?url=" + TICKETS));
        assertFalse(ticketSdkSignedIn(context));

        // The access ticket expires one hour ahead (3,600,000 ms), which is enough for the gate to
        // treat the user as signed in.
        BelravelAccountManager.storeAccessTicket(new AuthTicketInfo("tkt-7f3c2a91-fan", System.currentTimeMillis() + 3600_000L, "yinz-100234"));
        Intent tickets = openFromHome("yc://feature/TM_IGNITE_GATE?url=" + TICKETS);
        assertEquals(TICKETS, tickets.getStringExtra("YinzMenuActivity url param"));
        assertTrue(ticketSdkSignedIn(context));
    }

    @Test
    public void signingOutOfTheAppSignsOutOfTheTicketSdk_upgradeLogOutRunsOnce() {
        Context context = ApplicationProvider.getApplicationContext();
        // The upgrade logout flag is already true here, so the upgrade logout below counts as done
        // and leaves the SDK signed in.
        assertTrue(context.getSharedPreferences("Shared_Pref_Psdk_Upgrade_Logout", Context.MODE_PRIVATE)
                .getBoolean("Shared_Pref_Psdk_Autologout_Flag", false));
        TicketsSDKSingleton.INSTANCE.login(context);
        IgniteSDKLogOutUtil.logOutPSDKForUpgrade(context);
        assertTrue(ticketSdkSignedIn(context));

        // An app sign-out, in contrast, also signs the ticket SDK out.
        BelravelAccountManager.logoutSync(null);
        assertFalse(ticketSdkSignedIn(context));
    }
}
