package com.belravel.integrations.ticketmaster.resolver;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;

/**
 * yc://feature/TICKETMASTER_PRE_RETAIL?url=URL opens the page of an event that is not on sale
 * yet (its presale sign-up) in the app's web screen.
 */
public class TicketmasterPreRetailResolver extends AbstractYcUrlResolver {

    @Override
    public Intent resolve(YCUrl url, Context context) {
        return TicketMasterTicketsUrlResolver.webIntent(context, url.getQueryParameter("url"), url.getQueryParameter("title"));
    }

    @Override
    public String[] getFeatures() {
        return new String[]{"TICKETMASTER_PRE_RETAIL"};
    }
}
