package com.belravel.common.integration.util;

import android.content.Context;
import android.content.Intent;

/**
 * Turns an app link into the Intent of the screen it names and, depending on the launch type,
 * starts it.
 */
public interface URLResolver {

    enum LaunchType {
        /** Start the screen from the given context. */
        LAUNCH,
        /** Start the screen and finish the calling activity, so the new one takes its place. */
        REPLACE_TOP,
        /** Only build the Intent; the caller starts it. */
        DO_NOT_LAUNCH
    }

    /** @return the Intent for the link, or null when nothing handles it. */
    Intent intentForUrl(String url, Context context, LaunchType launchType);
}
