package com.belravel.common.android.util;

import android.net.Uri;

import java.net.URL;

/** URL helpers. */
public final class NetworkUtilities {

    private NetworkUtilities() {
    }

    /** The decoded value of the URL's query parameter, or null (also for a null URL). */
    public static String getQueryParameterValue(URL url, String name) {
        if (url == null) {
            return null;
        }
        return Uri.parse(url.toString()).getQueryParameter(name);
    }
}
