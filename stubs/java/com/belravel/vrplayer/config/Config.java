// Stand-in for the VR (Cardboard) player module's config: the player itself is device-bound and is
// not rebuilt. Keeps the title, primary colour and disclaimer the app sets, and answers the player's
// yc://feature link with the stand-in player screen (VrPlayerActivity).
package com.belravel.vrplayer.config;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.vrplayer.VrPlayerActivity;

public final class Config {
    public static String activityTitle;
    public static int primaryColor;
    public static int disclaimerString;

    private Config() {
    }

    public static void setActivityTitle(String title) { activityTitle = title; }

    public static void setPrimaryColor(int colorRes) { primaryColor = colorRes; }

    public static void setSecondaryColor(int colorRes) { }

    public static void setDisclaimerString(int stringRes) { disclaimerString = stringRes; }

    /** The resolver of the feature named configFileName; it opens the player with the link's url. */
    public static AbstractYcUrlResolver getURLResolver(final String configFileName) {
        return new AbstractYcUrlResolver() {
            @Override
            public Intent resolve(YCUrl ycUrl, Context context) {
                return new Intent(context, VrPlayerActivity.class)
                        .putExtra(VrPlayerActivity.EXTRA_URL, ycUrl.getQueryParameter("url"));
            }

            @Override
            public String[] getFeatures() {
                return new String[]{configFileName};
            }
        };
    }
}
