package com.belravel.common.android.util.config;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/** Device facts shared by every app: screen size, tablet or phone, best known location. */
public class BaseConfig {

    public static boolean isTabletApp = false;
    public static boolean isTABLET = false;
    public static int DISPLAY_WIDTH;
    public static int DISPLAY_HEIGHT;
    /** Best known location of the user; 0 until a location is known. */
    public static double BEST_LAT;
    public static double BEST_LONG;

    /** Reads the screen size and whether the device is a tablet. */
    public static void loadDeviceConfig(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        DISPLAY_WIDTH = metrics.widthPixels;
        DISPLAY_HEIGHT = metrics.heightPixels;
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        isTABLET = size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
