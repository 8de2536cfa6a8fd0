/*
 * Maps the SUBSCRIPTION feature link to the subscription purchase screen, passing the link's sku
 * and title query parameters as extras.
 */
package com.belravel.nba.mobile.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.billing.SubscriptionActivity;

/** yc://feature/SUBSCRIPTION?sku=&title= opens the buy page of the subscription with that SKU. */
public class SubscriptionResolver extends AbstractYcUrlResolver {

    @Override
    public Intent resolve(YCUrl ycUrl, Context context) {
        // Both extras are put unchecked, so a link without sku or title passes whatever
        // getQueryParameter gives, null included; the title goes under the shared menu-activity
        // title key.
        return new Intent(context, SubscriptionActivity.class)
                .putExtra(SubscriptionActivity.EXTRA_SKU, ycUrl.getQueryParameter("sku"))
                .putExtra(YinzMenuActivity.EXTRA_TITLE, ycUrl.getQueryParameter("title"));
    }

    @Override
    public String[] getFeatures() {
        return new String[]{"SUBSCRIPTION"};
    }
}
