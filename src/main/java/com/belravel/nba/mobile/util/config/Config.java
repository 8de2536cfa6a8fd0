package com.belravel.nba.mobile.util.config;

import android.content.Context;

import com.belravel.common.android.util.config.BaseConfig;
import com.oneup.raptors.R;

/**
 * The league app's config: which league and organisation the app is for (string resources
 * app_league, app_organization, bool app_cards_style) and the base URLs of its servers (string
 * resources config_*_url).
 */
public class Config extends BaseConfig {

    public static final String LEAGUE_NBA = "NBA";
    public static final String LEAGUE_NBA_D_LEAGUE = "NBADL";
    public static final String LEAGUE_WNBA = "WNBA";
    public static final String LEAGUE_NFL = "NFL";
    public static final String LEAGUE_NHL = "NHL";
    public static final String LEAGUE_AHL = "AHL";
    public static final String LEAGUE_NBL = "NBL";
    public static final String LEAGUE_NCAA = "NCAA";
    public static final String LEAGUE_MLS = "MLS";

    public static String LEAGUE = "";
    public static String ORGANIZATION = "";
    public static boolean CARDS_STYLE = false;

    public static boolean USE_HERO_PLAYER = false;
    public static boolean USE_REDESIGN_FEATURE_PAGES = false;
    public static boolean USE_LIVE_ASSET_MEDIA_CARDS = false;
    public static boolean USE_CARDS_MEDIA_OPTIONS = false;

    public static String APP_ID = "";
    public static String BASE_CONFIG_URL = "";
    public static String BASE_CARDS_URL = "";
    public static String MEDIA_URL = "";
    public static String SIGN_ON_URL = "";
    public static String PROMOTIONS_URL = "";
    public static String WEATHER_URL = "";
    public static String JERSEY_URL = null;

    /** Resets the values that need no context. */
    public static void loadStaticConfig() {
        USE_LIVE_ASSET_MEDIA_CARDS = false;
        USE_CARDS_MEDIA_OPTIONS = false;
    }

    /** Reads the app's league, organisation, server URLs and the device facts from resources. */
    public static void loadContextConfig(Context context) {
        loadDeviceConfig(context);
        LEAGUE = context.getString(R.string.app_league);
        ORGANIZATION = context.getString(R.string.app_organization);
        CARDS_STYLE = context.getResources().getBoolean(R.bool.app_cards_style);
        APP_ID = context.getString(R.string.app_id);
        BASE_CONFIG_URL = context.getString(R.string.config_base_url);
        BASE_CARDS_URL = context.getString(R.string.config_cards_url);
        MEDIA_URL = context.getString(R.string.config_media_url);
        SIGN_ON_URL = context.getString(R.string.config_sign_on_url);
        PROMOTIONS_URL = context.getString(R.string.config_promotions_url);
        WEATHER_URL = context.getString(R.string.config_weather_url);
        String jersey = context.getString(R.string.config_jersey_url);
        JERSEY_URL = jersey.isEmpty() ? null : jersey;
    }

    public static String getBaseUrl() {
        return BASE_CONFIG_URL;
    }

    public static boolean isNBAApp() {
        return LEAGUE_NBA.equals(LEAGUE);
    }

    public static boolean isNBADLeagueApp() {
        return LEAGUE_NBA_D_LEAGUE.equals(LEAGUE);
    }

    public static boolean isWNBAApp() {
        return LEAGUE_WNBA.equals(LEAGUE);
    }

    public static boolean isNFLApp() {
        return LEAGUE_NFL.equals(LEAGUE);
    }

    public static boolean isNHLApp() {
        return LEAGUE_NHL.equals(LEAGUE);
    }

    public static boolean isAHLApp() {
        return LEAGUE_AHL.equals(LEAGUE);
    }

    public static boolean isNBLApp() {
        return LEAGUE_NBL.equals(LEAGUE);
    }

    public static boolean isNCAAApp() {
        return LEAGUE_NCAA.equals(LEAGUE);
    }

    public static boolean isMLSApp() {
        return LEAGUE_MLS.equals(LEAGUE);
    }

    /** Maple Leaf Sports & Entertainment apps (Raptors, Leafs, ...), whatever the league. */
    public static boolean isMLSEApp() {
        return "MLSE".equals(ORGANIZATION);
    }

    /** Apps whose home is the cards feed (NBAHomeActivity). */
    public static boolean isCardsStyleApp() {
        return CARDS_STYLE;
    }

    /** Apps built on the NBA feature set: the NBA and its development league. */
    public static boolean isNBAFeature() {
        return isNBAApp() || isNBADLeagueApp();
    }
}
