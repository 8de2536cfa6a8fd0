// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, served only from
// Google's Maven repository). Initialising does nothing; no ads are served here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) {
    }
}
