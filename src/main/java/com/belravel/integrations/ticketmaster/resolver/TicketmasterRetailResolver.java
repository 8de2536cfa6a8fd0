/*
 * Turns a TICKETMASTER_RETAIL link into the purchase screen Intent, built from the link's event id
 * and optional title.
 */
package com.belravel.integrations.ticketmaster.resolver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dranotix.purchase.PurchaseActivity;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;

/**
 * yc://feature/TICKETMASTER_RETAIL?id=EVENT_ID[&title=TITLE] opens the Ticketmaster purchase page
 * of the event.
 */
public class TicketmasterRetailResolver extends AbstractYcUrlResolver {

    @Override
    public Intent resolve(YCUrl url, Context context) {
        String eventId = url.getQueryParameter("id");
        // An absent or empty id gives null, so no screen is opened.
        if (TextUtils.isEmpty(eventId)) {
            return null;
        }
        // The title is passed as-is and is null when the link has none.
        return PurchaseActivity.createIntent(context, eventId, null, url.getQueryParameter("title"));
    }

    @Override
    public String[] getFeatures() {
        return new String[]{"TICKETMASTER_RETAIL"};
    }
}
