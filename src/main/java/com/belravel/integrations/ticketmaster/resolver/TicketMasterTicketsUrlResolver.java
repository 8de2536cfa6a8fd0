package com.belravel.integrations.ticketmaster.resolver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.web.WebActivity;

/**
 * yc://feature/TICKETMASTER_TICKETS?url=URL opens the Ticketmaster tickets page at URL in the
 * app's web screen.
 */
public class TicketMasterTicketsUrlResolver extends AbstractYcUrlResolver {

    @Override
    public Intent resolve(YCUrl url, Context context) {
        return webIntent(context, url.getQueryParameter("url"), url.getQueryParameter("title"));
    }

    @Override
    public String[] getFeatures() {
        return new String[]{"TICKETMASTER_TICKETS"};
    }

    /** The web screen showing the page, or null when the link names none. */
    static Intent webIntent(Context context, String pageUrl, String title) {
        if (TextUtils.isEmpty(pageUrl)) {
            return null;
        }
        return new Intent(context, WebActivity.class)
                .putExtra(WebActivity.EXTRA_URL, pageUrl)
                .putExtra(WebActivity.EXTRA_TITLE, title);
    }
}
