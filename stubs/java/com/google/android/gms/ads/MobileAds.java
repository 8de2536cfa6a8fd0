// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, served only from
// Google's Maven repository). Initialising only records that it was done; no ads are served here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
