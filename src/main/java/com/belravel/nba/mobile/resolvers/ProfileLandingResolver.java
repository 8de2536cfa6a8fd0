/*
 * Maps the PROFILE feature link to the profile hub and lets ProfileLandingActivity build its own
 * intent; no query parameters of the link are read.
 */
package com.belravel.nba.mobile.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.profile.ProfileLandingActivity;

/**
 * yc://feature/PROFILE opens the profile hub.
 */
public class ProfileLandingResolver extends AbstractYcUrlResolver {

    @Override
    public Intent resolve(YCUrl url, Context context) {
        return ProfileLandingActivity.buildIntent(context);
    }

    @Override
    public String[] getFeatures() {
        return new String[]{"PROFILE"};
    }
}
