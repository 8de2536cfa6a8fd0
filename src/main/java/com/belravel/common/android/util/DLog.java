/*
 * Thin wrappers over android.util.Log. The forms without a tag use "Yinz", and String.valueOf
 * turns a null message into the text "null".
 */
package com.belravel.common.android.util;

import android.util.Log;

/** The app's debug log. */
public final class DLog {
    private static final String TAG = "Yinz";

    private DLog() {
    }

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }
}
