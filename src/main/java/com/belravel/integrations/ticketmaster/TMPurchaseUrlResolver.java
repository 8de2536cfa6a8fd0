package com.belravel.integrations.ticketmaster;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dranotix.purchase.PurchaseActivity;
import com.dranotix.purchase.TicketmasterConfig;
import com.dranotix.purchase.TicketmasterPurchase;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;

import java.util.List;

/**
 * yc://feature/TM_PURCHASE?id=EVENT_ID or ?url=EVENT_PAGE_URL (a Ticketmaster event page,
 * .../event/EVENT_ID) [&title=TITLE] opens the purchase page of the event.
 */
public class TMPurchaseUrlResolver extends AbstractYcUrlResolver {

    private final int brandColor;

    public TMPurchaseUrlResolver(int brandColor) {
        this.brandColor = brandColor;
    }

    @Override
    public Intent resolve(YCUrl url, Context context) {
        String eventId = url.getQueryParameter("id");
        if (TextUtils.isEmpty(eventId)) {
            eventId = eventIdOf(url.getQueryParameter("url"));
        }
        if (TextUtils.isEmpty(eventId)) {
            return null;
        }
        // Sets the SDK up in the team's colour when the app's start has not.
        TicketmasterPurchase.initialize(new TicketmasterConfig.Builder("").brandColor(brandColor).build());
        return PurchaseActivity.createIntent(context, eventId, null, url.getQueryParameter("title"));
    }

    /** The segment after "event" in an event page URL, or null. */
    static String eventIdOf(String eventPageUrl) {
        if (TextUtils.isEmpty(eventPageUrl)) {
            return null;
        }
        List<String> segments = Uri.parse(eventPageUrl).getPathSegments();
        int index = segments.indexOf("event");
        return index >= 0 && index + 1 < segments.size() ? segments.get(index + 1) : null;
    }

    @Override
    public String[] getFeatures() {
        return new String[]{"TM_PURCHASE"};
    }
}
