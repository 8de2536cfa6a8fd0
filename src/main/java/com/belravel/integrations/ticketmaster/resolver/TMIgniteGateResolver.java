package com.belravel.integrations.ticketmaster.resolver;

import android.content.Context;
import android.content.Intent;

import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;

/**
 * yc://feature/TM_IGNITE_GATE?url=URL: the tickets behind the gate are for signed-in users only.
 * A signed-in user is signed in to the Ticketmaster tickets SDK and gets the tickets page at URL;
 * a signed-out user gets nothing.
 */
public class TMIgniteGateResolver extends AbstractYcUrlResolver {

    @Override
    public Intent resolve(YCUrl url, Context context) {
        if (!BelravelAccountManager.isUserAuthenticated()) {
            return null;
        }
        TicketsSDKSingleton.INSTANCE.login(context);
        return TicketMasterTicketsUrlResolver.webIntent(context, url.getQueryParameter("url"), url.getQueryParameter("title"));
    }

    @Override
    public String[] getFeatures() {
        return new String[]{"TM_IGNITE_GATE"};
    }
}
