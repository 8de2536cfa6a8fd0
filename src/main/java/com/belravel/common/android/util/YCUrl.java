package com.belravel.common.android.util;

import android.net.Uri;

/**
 * An app link such as {@code yc://feature/NAME/?key=value} or {@code yc://action/NAME?key=value}.
 * The host is the kind of link ("feature" or "action"), the first path segment its name.
 * Team-scoped schemes such as {@code yc-nba-tor://} are app links too.
 */
public class YCUrl {

    public static final String TYPE_ACTION = "action";

    private final String url;
    private final Uri uri;

    public YCUrl(String url) {
        this.url = url;
        this.uri = url == null ? Uri.EMPTY : Uri.parse(url.trim());
    }

    public boolean isYCLink() {
        String scheme = uri.getScheme();
        return scheme != null && (scheme.equalsIgnoreCase("yc") || scheme.toLowerCase().startsWith("yc-"));
    }

    /** "feature" or "action" (lower case), or null. */
    public String getType() {
        String host = uri.getHost();
        return host == null ? null : host.toLowerCase();
    }

    /** The feature or action name, e.g. "DOC_VIEWER", or null. */
    public String getName() {
        return uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
    }

    public String getQueryParameter(String key) {
        return uri.isOpaque() ? null : uri.getQueryParameter(key);
    }

    public String toStringUrl() {
        return url;
    }

    @Override
    public String toString() {
        return url;
    }
}
