package com.belravel.common.android.util;

import android.content.Context;
import android.content.Intent;

/**
 * Resolves the app links whose name (yc://feature/NAME or yc://action/NAME) is one of
 * {@link #getFeatures()} to the Intent of a screen. Registered with YCUrlResolver.
 */
public abstract class AbstractYcUrlResolver {

    /** @return the Intent to start, or null when the link can't be opened. */
    public abstract Intent resolve(YCUrl ycUrl, Context context);

    /** The names (upper case, e.g. "DOC_VIEWER") this resolver answers. */
    public abstract String[] getFeatures();
}
