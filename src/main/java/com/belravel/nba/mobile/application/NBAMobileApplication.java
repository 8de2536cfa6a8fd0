/*
 * Base application for the NBA-family apps. Static config loads when the class loads. onCreate
 * then sets up third-party SDKs, Firebase with a Crashlytics switch chosen per league, the
 * YCUrlResolver singleton with its home and box-score screens, a second Firebase app for push in
 * the main process, geofencing and live activities. Most other methods are per-app feature flags,
 * many decided by Config league checks, or overridable hooks that do nothing here. Subclasses
 * extend it through unitTestGatedInit, which is skipped under Robolectric, and by overriding the
 * flag and analytics methods.
 */
package com.belravel.nba.mobile.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Build;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.fullstory.FS;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.oneup.raptors.R;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.analytics.ThirdPartyAnalyticsInterface;
import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.onboarding.interfaces.ProvideOnboardingConfig;
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager;
import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity;
import com.belravel.nba.mobile.geofence.GeofenceManager;
import com.belravel.nba.mobile.home.HomeActivity;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.onboarding.OnboardingActivity;
import com.belravel.nba.mobile.util.ProcessUtil;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import verticalVideo.VerticalVideoActivity_Impl;
import verticalVideo.VerticalVideoActivity_Impl_nfl;
import verticalVideo.VerticalVideoResolver;

import yinzLiveActivities.LiveActivitiesHelper_impl;

public class NBAMobileApplication extends BaseApplication implements ThirdPartyAnalyticsInterface, YinzLifecycleCallbacks {

    /**
     * Name of the second FirebaseApp created in initFirebaseAppForPush, which keeps it apart from
     * the default app set up in onCreate.
     */
    public static final String FIREBASE_APP_FOR_PUSH = "FIREBASEPUSH";
    private static final String TAG = "NBAMobileApplication";

    public static FirebaseApp analyticsFirebaseApp;
    public static FirebaseApp pushFirebaseApp;
    /**
     * Replaced by an empty map on every onCreate, before the parent's onCreate runs.
     */
    public static HashMap<String, String> inlineVideosViewed;

    static {
        // Runs once when the class is loaded, before onCreate; loadConfig repeats this call and
        // then adds the context-based config.
        Config.loadStaticConfig();
        DLog.v("Calling laodStaticConfig() staticaly in NBAApplication");
    }

    @Override
    public void onCreate() {

		Configuration conf = new Configuration();
		conf.setLocale(Locale.ENGLISH);

        YinzThirdPartyIntegrationManager.init();
        inlineVideosViewed = new HashMap<String, String>();

        super.onCreate();

		YinzActivity.STATUS_BAR_COLOR = R.color.team_primary;

        MobileAds.initialize(this);

        /**
         *  Initializing the default FirebaseApp
         */
        try {
            // Firebase setup and the Crashlytics switch share one try block. Any exception is
            // logged and startup continues, so the resolver setup below still runs.
            FirebaseApp.initializeApp(this);
            // Collection is turned on for NBA, NBADLeague, WNBA and MLSE configs and explicitly
            // turned off for every other config.
            if (shouldEnableCrashlytics()) {
                FS.log_d(TAG, "onCreate() called crashlytics logging enabled");
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

            } else {
                FS.log_d(TAG, "onCreate() called crashlytics logging disabled");
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
            }
        } catch (Exception e) {
            DLog.v("Caught Firebase exception " + e);
        }

        // The singleton is set up here, and every get() below uses it. The home class comes from
        // the launcher intent and the box-score class from league config.
        YCUrlResolver.init(getHomeActivityClass(), getBoxScoreActivityClass());

        // urlResolver is an inherited field, not declared in this class.
        urlResolver = YCUrlResolver.get();
        // NFL configs get their own vertical video screen; every other config uses the default
        // implementation.
        if(Config.isNFLApp()) {
            YCUrlResolver.get().addFeatureResolver(new VerticalVideoResolver(VerticalVideoActivity_Impl_nfl.class));
        } else {
            YCUrlResolver.get().addFeatureResolver(new VerticalVideoResolver(VerticalVideoActivity_Impl.class));
        }
        // fight song, video, schedule and venue calendars
        YCUrlResolver.get().addFeatureResolver(new com.belravel.nba.mobile.media.MediaCalendarResolver());
        // Robolectric runs skip the subclass hook, so anything started there never loads in unit
        // tests.
        if(!isUnitTesting()) {
            unitTestGatedInit();
        }

        /**
         *  Initializing the separate firebase app for receiving push notifications.
         */
        if(ProcessUtil.isRunningInMainProcess(this)) {
            // Only the main process creates the push app, so pushFirebaseApp stays null in any
            // other process.
            initFirebaseAppForPush(this);
        }

        GeofenceManager.init(this, true);
        // The helper is kept in the field declared just below this method.
        helper = new LiveActivitiesHelper_impl(this);

    }
    private LiveActivitiesHelper_impl helper;

    /**
     * Subclasses can override this to change the Crashlytics decision made in onCreate.
     */
    protected boolean shouldEnableCrashlytics(){
        return Config.isNBAApp() || Config.isNBADLeagueApp() || Config.isWNBAApp() || Config.isMLSEApp();
    }

    @Override
    public void loadConfig() {
        // Static config is loaded again here, followed by the part that needs this Context.
        DLog.v("Calling laodConfig()in NBAApplication");
		Config.loadStaticConfig();
		Config.loadContextConfig(this);

    }

    public boolean isUnitTesting() {
        // Robolectric reports its fingerprint as "robolectric", so this is true only under that
        // test runner.
        return "robolectric".equals(Build.FINGERPRINT);
    }

    protected void unitTestGatedInit() {
        // Default is no-op.
    }
    
    /**
     * Looks up the launcher activity of this package and loads its class by name. Under
     * Robolectric, or when the lookup fails, it falls back to NBAHomeActivity for card-style
     * configs and HomeActivity otherwise.
     */
    protected Class getHomeActivityClass() {
    	
    	// テストの場合
    	if (isUnitTesting()) {
            return Config.isCardsStyleApp() ? NBAHomeActivity.class : HomeActivity.class;
    	}
    	
    	// getLaunchIntentForPackage returns null when the package has no launcher activity. The
    	// next call then throws NullPointerException, which is caught below and leads to the
    	// fallback.
    	Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());

        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch(ClassNotFoundException e) {
            FS.log_d("HomeClass","getHomeActivityClass: Not found  ClassCastException");
        } catch(NullPointerException e) {
            FS.log_d("HomeClass","getHomeActivityClass: Not found NPE");
        } catch (Exception e) {
            FS.log_e("HomeClass","getHomeActivityClass: Not found OTHER EXCEPTION", e);
        }
        
        // デフォルトのHOME
        return Config.isCardsStyleApp() ? NBAHomeActivity.class : HomeActivity.class;
    }

    // YinzLifecycleCallbacks: screens forward these events to the application.

    @Override
    public void onCreate(Activity activity, android.os.Bundle savedInstanceState) {
        // nothing to set up per screen
    }

    @Override
    public boolean onBackPressed(Activity activity) {
        // the screen handles back itself
        return false;
    }

    // onConfigurationChanged(Configuration) is Application's own.

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // no result is awaited by the application itself
    }

    /**
     * Returns GameStatsTabActivity for NBA-feature, WNBA and NHL configs and BoxScoreActivity for
     * all others.
     */
    protected Class getBoxScoreActivityClass() {
        return (Config.isNBAFeature() || Config.isWNBAApp() || Config.isNHLApp()) ? GameStatsTabActivity.class : BoxScoreActivity.class;
    }

    /**
     * For each app config feature
     */

    @Override
    public boolean enableNavIconBadging() {
        // default false, should be overridden to be true if feature is enabled.
        return false;
    }

    @Override
    public int getIconBadgeCount(Activity activity) {
        // must be overridden if enableNavIconBadging returns true.
        return 0;
    }

    @Override
    public boolean includeScheduleDownloadOnCalendarActivity() {
        // Schedule download on the calendar screen is off only for NBADLeague, WNBA and NBL
        // configs.
        return !Config.isNBADLeagueApp() && !Config.isWNBAApp() && !Config.isNBLApp();
    }
    
    @Override
    public boolean includeScheduleDownloadOnScheduleActivity() {
    	return !Config.isWNBAApp() && !Config.isNCAAApp();
    }
    
    @Override
    public boolean noTabsOnPlayerStatsPage() {
    	// Player stats tabs are dropped only for NHL and AHL configs.
    	return Config.isNHLApp() || Config.isAHLApp();
    }

    @Override
    public boolean useStandingsDivider() {
    	// Standings dividers are shown for every config except NFL and WNBA.
    	return !(Config.isNFLApp() || Config.isWNBAApp());
    }

    @Override
    public boolean hideTurnerVideos() {
        return false;
    }

	@Override
	public boolean hideScorebarView() {
		return false;
	}

    
    @Override
    public boolean showAllGamesInHomeFragment() {
    	return false;
    }

    @Override
    public void overrideTextColor(TextView tv) {};

    @Override
    public Intent getOnboardingIntent(Context context) {
        return OnboardingActivity.createIntent(context);
    }

    @Override
    public boolean onboardingNeedsShown() {
        // False unless the runtime class implements ProvideOnboardingConfig; otherwise its config
        // decides. provideInstance must not return null here, since its result is used directly.
        return this instanceof ProvideOnboardingConfig && ((ProvideOnboardingConfig) this).provideInstance().hasOnBoardingPagesToShow();
    }

    @Override
    public void doOnOnboardingNeedsShown(@NonNull LifecycleOwner lifecycleOwner, @NonNull Function0<Unit> action) {
        // Overridden by subclasses that provide an onboarding config.
    }

    @Override
    public boolean hideHeadlineArea(int fragToDisplay) {
        // Only fragment index 0 hides the headline area.
        return fragToDisplay == 0;
    }

    @Override
    public String getSSOPasswordNextButtonText() {
        return "NEXT";
    }


    /**
     * Analytics methods
     */

    @Override
    public void setLocation(Location location) {

    }

    /**
     * This hook and the other analytics methods here, setLocation included, ignore their arguments
     * in this class.
     */
    @Override
    public void trackMediaEvent(String itemID, String key, double now) {

    }

    @Override
    public void trackEvent(String eventName) {

    }

    @Override
    public void trackEventWithExtras(String eventName, ArrayList<String> extras) {

    }

    @Override
    public void startTrackingMediaItem(String itemID, double now, String title, String duration) {

    }

    /**
     * Builds a second FirebaseApp from the yc_ string resources rather than from the default app's
     * configuration, and registers it under FIREBASE_APP_FOR_PUSH.
     */
    private void initFirebaseAppForPush(Context context) {
        FirebaseOptions options = new FirebaseOptions.Builder()
                .setApplicationId(context.getResources().getString(R.string.yc_google_app_id))
                .setApiKey(context.getResources().getString(R.string.yc_google_api_key))
                .setDatabaseUrl(context.getResources().getString(R.string.yc_firebase_database_url))
                .setProjectId(context.getResources().getString(R.string.yc_project_id))
                .build();

        pushFirebaseApp = FirebaseApp.initializeApp(context, options, FIREBASE_APP_FOR_PUSH);
    }

    /**
     * Initializes FullStory before the base context is attached.
     */
    @Override
    public void attachBaseContext(Context base) {
        FS.init(this, base);
        super.attachBaseContext(base);
    }
}
