package com.belravel.nba.mobile.analytics.events;

/**
 * Posted on RxBus when the user signs out of the app's account.
 */
public class AnalyticsEventSSOLogout {
}
