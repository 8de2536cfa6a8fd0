/*
 * Maps the MEMBERSHIP_PORTAL feature link to a plain intent for the membership portal launcher and
 * reads no query parameters.
 */
package com.belravel.nba.mobile.resolver;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.activities.MembershipPortalLauncherActivity;

/**
 * yc://feature/MEMBERSHIP_PORTAL opens the membership portal (MembershipPortalLauncherActivity).
 */
public class MembershipPortalResolver extends AbstractYcUrlResolver {

    @Override
    public Intent resolve(YCUrl ycUrl, Context context) {
        // The intent carries no extras, so the launcher gets no data from the link.
        return new Intent(context, MembershipPortalLauncherActivity.class);
    }

    @Override
    public String[] getFeatures() {
        return new String[]{"MEMBERSHIP_PORTAL"};
    }
}
