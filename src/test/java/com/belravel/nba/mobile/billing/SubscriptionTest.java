package com.belravel.nba.mobile.billing;

import static com.belravel.nba.mobile.AppTestSupport.openFromHome;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.belravel.standin.StandInServer;
import com.oneup.raptors.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void theHomesSeasonPassIsNotBoughtAndTheStoreLetsNoPurchasePass() {
        // openFromHome returns the intent the home started for the link, and the title query value
        // is what the page's title must equal.
        SubscriptionActivity page = Robolectric.buildActivity(SubscriptionActivity.class,
                openFromHome("yc://feature/SUBSCRIPTION?sku=season_pass&title=Season pass")).setup().get();
        TextView state = page.findViewById(R.id.subscription_state);
        assertEquals("Season pass", page.getTitle());
        assertEquals(page.getString(R.string.subscription_not_bought), state.getText().toString());

        page.findViewById(R.id.subscription_buy).performClick();
        assertEquals(page.getString(R.string.subscription_not_bought), state.getText().toString());

        // A store that took the payment: only a test may report one.
        SubscriptionManager.onPurchaseStateChanged(new Security.VerifiedPurchase(Consts.PurchaseState.PURCHASED, "token-1"));
        // The state text changes right after the PURCHASED report, with no further step.
        assertEquals(page.getString(R.string.subscription_bought), state.getText().toString());
    }
}
