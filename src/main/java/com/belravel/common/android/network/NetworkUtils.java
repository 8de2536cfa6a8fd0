package com.belravel.common.android.network;

/** The error texts shown when a request fails and the host config gives none. */
final class NetworkUtils {

    /** Status used when no reply came at all. */
    static final int NO_RESPONSE = 800;

    private NetworkUtils() {
    }

    static String getFallbackErrorTitle() {
        return "Connection Error";
    }

    static String getFallbackErrorMessage(int errorCode) {
        if (errorCode == NO_RESPONSE) {
            return "Unable to reach the server. Please check your internet connection and try again.";
        }
        return "The server could not answer (" + errorCode + "). Please try again later.";
    }
}
