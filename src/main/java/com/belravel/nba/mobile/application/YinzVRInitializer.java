/*
 * Sets the VR player's activity title, colors and disclaimer from app resources, then adds the
 * player's URL resolver for the given config file to the app's shared URL resolver.
 */
package com.belravel.nba.mobile.application;

import com.oneup.raptors.R;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.vrplayer.config.Config;

public class YinzVRInitializer {
    public static void initialize(String titleActivity, String configFileName) {
        Config.setActivityTitle(titleActivity);
        Config.setPrimaryColor(R.color.primary_text);
        Config.setSecondaryColor(R.color.secondary_text);
        Config.setDisclaimerString(R.string.cardboard_disclaimer);

        YCUrlResolver.get().addFeatureResolver(Config.getURLResolver(configFileName));
    }
}
