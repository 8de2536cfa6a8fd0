/*
 * Checks the last best known device location against the venue's coordinates and radius, all read
 * from string resources as decimal text.
 */
package com.belravel.common.android.location;

import android.location.Location;

import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.util.config.BaseConfig;
import com.oneup.raptors.R;

/** Whether the user's best known location is within venue_radius_meters of the venue. */
public class GeoFencedVenueActivity {

    public static boolean userIsInVenue() {
        BaseApplication app = BaseApplication.getInstance();
        // A location of exactly 0,0 counts as unknown, so the user is treated as outside.
        if (app == null || (BaseConfig.BEST_LAT == 0 && BaseConfig.BEST_LONG == 0)) {
            return false;
        }
        float[] distance = new float[1];
        Location.distanceBetween(BaseConfig.BEST_LAT, BaseConfig.BEST_LONG,
                Double.parseDouble(app.getString(R.string.venue_latitude)),
                Double.parseDouble(app.getString(R.string.venue_longitude)), distance);
        // The distance is in metres; a resource that is not a number makes parsing throw
        // NumberFormatException.
        return distance[0] <= Float.parseFloat(app.getString(R.string.venue_radius_meters));
    }
}
