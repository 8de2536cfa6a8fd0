package com.belravel.nba.mobile.util;

import android.text.TextUtils;

import com.belravel.nba.mobile.util.config.Config;

import java.util.Locale;

/** Addresses of team logos on the config server, by team code and background. */
public class LogoFactory {

    public enum BackgroundType { LIGHT, DARK }

    /** e.g. {base}/logos/bos_light.png; "" without a team code. */
    public static String logoUrl(String triCode, BackgroundType background) {
        if (TextUtils.isEmpty(triCode)) {
            return "";
        }
        return Config.getBaseUrl() + "/logos/" + triCode.trim().toLowerCase(Locale.US) + "_"
                + background.name().toLowerCase(Locale.US) + ".png";
    }
}
