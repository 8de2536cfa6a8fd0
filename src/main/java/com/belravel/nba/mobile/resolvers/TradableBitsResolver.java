/*
 * Maps the TRADABLEBITS feature link to the contest screen built by TradableBitsActivity's own
 * factory and adds the contest id and page title from the link.
 */
package com.belravel.nba.mobile.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.TradableBitsActivity;

/** yc://feature/TRADABLEBITS?tbits_id=&title= opens the contest page (TradableBitsActivity). */
public class TradableBitsResolver extends AbstractYcUrlResolver {

    @Override
    public Intent resolve(YCUrl ycUrl, Context context) {
        Intent intent = TradableBitsActivity.buildIntent(context);
        String contestId = ycUrl.getQueryParameter("tbits_id");
        String title = ycUrl.getQueryParameter("title");
        // An absent parameter adds no extra at all, so the activity sees a missing key rather than
        // a null value; for example ?title=Win gives only the page-title extra.
        if (contestId != null)
            intent.putExtra(TradableBitsActivity.EXTRA_CONTEST_ID, contestId);
        if (title != null)
            intent.putExtra(TradableBitsActivity.EXTRA_PAGE_TITLE, title);
        return intent;
    }

    @Override
    public String[] getFeatures() {
        return new String[]{"TRADABLEBITS"};
    }
}
