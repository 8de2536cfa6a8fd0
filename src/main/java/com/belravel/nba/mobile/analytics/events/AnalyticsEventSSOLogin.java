package com.belravel.nba.mobile.analytics.events;

import com.belravel.common.android.thirdparty.AuthenticationType;

/**
 * Posted on RxBus when a sign-in with the given account type starts.
 */
public class AnalyticsEventSSOLogin {

    public final AuthenticationType authenticationType;

    public AnalyticsEventSSOLogin(AuthenticationType authenticationType) {
        this.authenticationType = authenticationType;
    }
}
