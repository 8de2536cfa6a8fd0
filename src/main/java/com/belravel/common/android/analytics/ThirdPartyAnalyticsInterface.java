/*
 * Declares the calls that forward location, plain events, events with extras, and media start and
 * progress events, each stamped with the time value now, to third-party analytics.
 */
package com.belravel.common.android.analytics;

import android.location.Location;

import java.util.ArrayList;

/** Analytics calls the app forwards to third-party analytics. */
public interface ThirdPartyAnalyticsInterface {

    void setLocation(Location location);

    void trackMediaEvent(String itemID, String key, double now);

    void trackEvent(String eventName);

    void trackEventWithExtras(String eventName, ArrayList<String> extras);

    void startTrackingMediaItem(String itemID, double now, String title, String duration);
}
