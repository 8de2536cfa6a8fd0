/*
 * Keeps one integration object that registers itself once for sign-out events and as a profile
 * listener, while each init call refreshes the context it uses. When an SSO sign-out event
 * arrives, the tickets SDK is signed out with that stored context.
 */
package com.belravel.integrations.ticketmaster;

import android.content.Context;

import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton;
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegration;
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager;
import com.belravel.common.android.util.RxBus;
import com.belravel.nba.mobile.analytics.events.AnalyticsEventSSOLogout;

import rx.functions.Action1;

/**
 * Joins the Ticketmaster tickets (Ignite) SDK to the app's account: signing out of the app signs
 * out of the SDK.
 */
public class IgniteIntegration extends YinzThirdPartyIntegration {

    private static IgniteIntegration instance;

    private Context context;

    private IgniteIntegration() {
        // Registered once, in the only constructor, so a single sign-out event leads to one SDK
        // sign-out.
        RxBus.getInstance().register(AnalyticsEventSSOLogout.class, new Action1<AnalyticsEventSSOLogout>() {
            @Override
            public void call(AnalyticsEventSSOLogout event) {
                logOut();
            }
        });
    }

    /**
     * Repeat calls create nothing new; they replace the stored context and call the upgrade
     * sign-out again.
     */
    public static void initIgniteIntegration(Context context) {
        if (instance == null) {
            instance = new IgniteIntegration();
            YinzThirdPartyIntegrationManager.getInstance().addProfileListener(instance);
        }
        instance.context = context;
        IgniteSDKLogOutUtil.logOutPSDKForUpgrade(context);
    }

    public void logOut() {
        // Uses whatever context the last init call stored.
        TicketsSDKSingleton.INSTANCE.logout(context);
    }
}
