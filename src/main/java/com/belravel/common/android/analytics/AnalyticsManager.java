/*
 * Records actions into one in-memory session per process, logging each one. Page views wait in a
 * map under a random key until endPageView moves them to the action list. The methods that change
 * the list or map are synchronized on the class.
 */
package com.belravel.common.android.analytics;

import android.content.Context;

import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * The app's analytics: records actions and page views of the current session (kept in memory
 * and written to the debug log).
 */
public class AnalyticsManager {

    /** The analytics session of this process. */
    public static class Session {
        public final String id = UUID.randomUUID().toString();
        /**
         * Only ever appended to, in registration order.
         */
        final List<AnalyticsAction> actions = new ArrayList<>();
        /**
         * Open page views by key; an entry leaves only through endPageView.
         */
        final HashMap<String, AnalyticsAction> openPageViews = new HashMap<>();

        /**
         * Builds an action from the type's name without registering it.
         */
        public AnalyticsAction getEvent(AnalyticsAction.ActionType type, String resourceMajor, String resourceMinor,
                                        String typeMinor, String extra) {
            return new AnalyticsAction(type.name(), typeMinor, resourceMajor, resourceMinor);
        }
    }

    /**
     * Created when the class is first loaded.
     */
    public static Session currentSession = new Session();

    public static boolean hasCurrentSession() {
        return currentSession != null;
    }

    public static synchronized void registerAction(AnalyticsAction action) {
        DLog.v("Analytics", "action " + action);
        currentSession.actions.add(action);
    }

    /**
     * Not synchronized itself; the overload it calls is.
     */
    public static void registerAction(String typeMajor, String typeMinor, String resourceMajor, String resourceMinor) {
        registerAction(new AnalyticsAction(typeMajor, typeMinor, resourceMajor, resourceMinor));
    }

    /**
     * The media id becomes typeMinor.
     */
    public static void registerMediaItemClickEvent(String resourceMajor, String resourceMinor, String mediaId, String extra) {
        registerAction(new AnalyticsAction(AnalyticsAction.ActionType.MEDIA_CLICK.name(), mediaId, resourceMajor, resourceMinor));
    }

    public static void registerOnboardingPageView(String page) {
        registerAction(new AnalyticsAction(AnalyticsAction.ActionType.PAGE_VIEW.name(), null, "ONBOARDING", page));
    }

    /** Opens a page view; returns the key that ends it. */
    public static synchronized String startPageView(String resourceMajor, String resourceMinor, String gan, String extra) {
        // A random key keeps two open views of the same page apart.
        String key = UUID.randomUUID().toString();
        // gan is stored as typeMinor.
        currentSession.openPageViews.put(key, new AnalyticsAction(AnalyticsAction.ActionType.PAGE_VIEW.name(), gan, resourceMajor, resourceMinor));
        return key;
    }

    public static synchronized void endPageView(String key) {
        // An unknown or already-ended key removes nothing, so ending a view twice records it only
        // once.
        AnalyticsAction pageView = currentSession.openPageViews.remove(key);
        if (pageView != null) {
            // The class lock is reentrant, so calling the synchronized registerAction here does
            // not block.
            registerAction(pageView);
        }
    }

    /** The id analytics knows this installation by. */
    public static String getAnalyticsId() {
        return BaseApplication.getInstance().getInstallID();
    }

    /** The signed-in user's id, or the installation's when signed out. */
    public static String getUserId(Context context) {
        // Uses the account's id when signed in, otherwise the install id, so a signed-out user is
        // identified by the same install id as getAnalyticsId.
        return BelravelAccountManager.isUserAuthenticated() ? BelravelAccountManager.getYinzId() : getAnalyticsId();
    }
}
