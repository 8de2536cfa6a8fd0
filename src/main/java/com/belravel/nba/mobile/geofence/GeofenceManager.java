package com.belravel.nba.mobile.geofence;

import android.content.Context;

/**
 * Venue geofencing: whether the app watches the venue's geofence. The device's location services
 * (not part of this build) report entering and leaving.
 */
public class GeofenceManager {

    public static void init(Context context, boolean monitor) {
    }
}
