/*
 * Stores the application as a static instance in onCreate, then calls loadConfig. Makes and saves
 * a random install id in private preferences. Offers default feature switches that league apps
 * override; the base values describe an app with no badging and no onboarding.
 */
package com.belravel.common.android.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.belravel.common.integration.util.URLResolver;

import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The base of the league applications: holds the process-wide URL resolver and the per-app feature
 * switches, which subclasses override.
 */
public class BaseApplication extends Application {

    /** The app's link resolver, set by the subclass in onCreate. */
    public static URLResolver urlResolver;

    /**
     * Changing either name makes existing installations receive a new id.
     */
    private static final String PREFS = "BaseApplication prefs";
    private static final String KEY_INSTALL_ID = "install id";

    /**
     * Null until onCreate runs, so getInstance returns null before then.
     */
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before loadConfig, so an overriding loadConfig can already use getInstance.
        instance = this;
        loadConfig();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /** Loads the app's config; called from onCreate. */
    public void loadConfig() {
    }

    /** A random id made on first use and kept for the life of the installation. */
    public String getInstallID() {
        SharedPreferences prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_INSTALL_ID, null);
        // The first call makes the id; apply saves it in the background but updates the in-memory
        // prefs at once, so later calls get the same id.
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_INSTALL_ID, id).apply();
        }
        return id;
    }

    /**
     * Badging is off by default, and the badge count below is 0.
     */
    public boolean enableNavIconBadging() {
        return false;
    }

    public int getIconBadgeCount(Activity activity) {
        return 0;
    }

    public boolean includeScheduleDownloadOnCalendarActivity() {
        return true;
    }

    public boolean includeScheduleDownloadOnScheduleActivity() {
        return true;
    }

    public boolean noTabsOnPlayerStatsPage() {
        return false;
    }

    public boolean useStandingsDivider() {
        return true;
    }

    public boolean hideTurnerVideos() {
        return false;
    }

    public boolean hideScorebarView() {
        return false;
    }

    public boolean showAllGamesInHomeFragment() {
        return false;
    }

    public void overrideTextColor(TextView tv) {
    }

    /**
     * No onboarding by default: null intent and false needs-shown.
     */
    public Intent getOnboardingIntent(Context context) {
        return null;
    }

    public boolean onboardingNeedsShown() {
        return false;
    }

    /**
     * Does nothing by default, so the action is never run.
     */
    public void doOnOnboardingNeedsShown(@NonNull LifecycleOwner lifecycleOwner, @NonNull Function0<Unit> action) {
    }

    public boolean hideHeadlineArea(int fragToDisplay) {
        return false;
    }

    public String getSSOPasswordNextButtonText() {
        // The default label of the password screen's next button.
        return "NEXT";
    }
}
