/*
 * Resolves the ORCHESTRATED feature to an intent for IntroActivity and ignores the URL's contents.
 * The intent is returned for the caller to start, and IntegrationInitializer registers this
 * resolver on the shared YCUrlResolver.
 */
package com.belravel.nba.mobile.application;

import android.content.Context;
import android.content.Intent;

import ca.obnoria.mlsear.IntroActivity;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.YCUrl;

public class OrbitalRaptorsResolver extends AbstractYcUrlResolver {
    @Override
    public Intent resolve(YCUrl url, Context context) {
        Intent intent = new Intent(context, IntroActivity.class);

        DLog.v( "orbital", "Calling IntroActivity" );

        return intent;
    }

    @Override
    public String[] getFeatures() {
        return new String[]{ "ORCHESTRATED" };
    }
}
