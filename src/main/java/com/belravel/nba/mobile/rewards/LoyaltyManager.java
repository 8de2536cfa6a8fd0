package com.belravel.nba.mobile.rewards;

import android.content.Context;
import android.content.Intent;

import com.oneup.raptors.R;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

/**
 * Loyalty program: reports the user's actions that earn points and opens the loyalty hub page.
 */
public class LoyaltyManager {

    public enum UserActionType {
        VIEW_ARTICLE, PLAY_VIDEO, LIVE_MEDIA, LIVE_ANGLE, WATCH_REPLAY
    }

    public static class UserAction {
        public final UserActionType type;
        public final String title;
        public final String minorRes;

        public UserAction(UserActionType type, String title, String minorRes) {
            this.type = type;
            this.title = title;
            this.minorRes = minorRes;
        }
    }

    public static void reportAction(Context context, UserAction action) {
        AnalyticsManager.registerAction("LOYALTY", action.type.name(), action.title, action.minorRes);
    }

    /**
     * The Intent of the loyalty hub page (an SSO web page), not started.
     *
     * @param embedded not used by the hub page
     */
    public static Intent initLandingPage(Context context, boolean embedded) {
        String url = "yc://feature/SSO_WEB?url=" + android.net.Uri.encode(context.getString(R.string.loyalty_landing_url));
        return YCUrlResolver.get().resolveUrl(url, context, URLResolver.LaunchType.DO_NOT_LAUNCH);
    }
}
