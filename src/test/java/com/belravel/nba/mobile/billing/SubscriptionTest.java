package com.belravel.nba.mobile.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belravel.nba.mobile.home.NBAHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    @Test
    public void storeAnswersUnpaid_aPurchasedStateIsKeptAndReadBack() {
        Activity home = Robolectric.buildActivity(NBAHomeActivity.class).setup().get();
        SubscriptionManager.init(home, "season_pass");

        assertTrue(SubscriptionManager.isSubscriptionBillingSupported());
        assertFalse(SubscriptionManager.isSubscriptionAuthorized());
        assertEquals("", SubscriptionManager.getPublicKey());
        assertFalse(SubscriptionManager.requestPurchase(home, "season_pass", "subs", null));

        SubscriptionManager.onPurchaseStateChanged(new Security.VerifiedPurchase(Consts.PurchaseState.PURCHASED, "token-1"));
        SubscriptionManager.init(home, "season_pass");
        assertTrue(SubscriptionManager.isSubscriptionAuthorized());

        SubscriptionManager.onPurchaseStateChanged(new Security.VerifiedPurchase(Consts.PurchaseState.REFUNDED, "token-1"));
        SubscriptionManager.init(home, "season_pass");
        assertFalse(SubscriptionManager.isSubscriptionAuthorized());
    }

    @Test
    public void storedStateOrdinalMapsBack_unknownIsCanceled() {
        assertEquals(Consts.PurchaseState.PURCHASED, Consts.PurchaseState.valueOf(0));
        assertEquals(Consts.PurchaseState.CANCELED, Consts.PurchaseState.valueOf(-1));
        assertFalse(SubscriptionManager.getAuthorizedRule(Consts.PurchaseState.CANCELED, "token"));
    }
}
