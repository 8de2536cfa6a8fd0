/*
 * Raptors-specific application built on NBAMobileApplication. After the parent's onCreate, it
 * configures Ticketmaster, Branch, modern onboarding, the membership portal and FullStory, then
 * starts a background request for message-centre notifications. That request sets badgeCount and
 * posts BadgeCountAvailableEvent on RxBus. getIconBadgeCount reads that count and clears it when
 * the message centre opens. The onboarding checks, provideInstance and doOnOnboardingNeedsShown
 * all read ModernOnboardingManager.getInstance(), whose current value can be null.
 */
package com.belravel.nba.mobile.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.fullstory.FS;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.belvolio.membershipportal.MembershipPortal;
import com.belvolio.membershipportal.domain.model.Environment;
import com.oneup.raptors.R;
import com.belravel.common.android.bus.events.BadgeCountAvailableEvent;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.onboarding.interfaces.OnboardingConfig;
import com.belravel.common.android.onboarding.interfaces.ProvideOnboardingConfig;
import com.belravel.common.android.onboarding.modern.ModernOnboardingManager;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.RxBus;
import com.belravel.fullstory.FullStoryIntegration;
import com.belravel.integrations.ticketmaster.IgniteIntegration;
import com.belravel.integrations.ticketmaster.TMConfigManager;
import com.belravel.integrations.ticketmaster.TMPurchaseUrlResolver;
import com.belravel.nba.mobile.accounts.data.AuthedUserAccounts;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.c2dm.NotificationTag;
import com.belravel.nba.mobile.home.OnSplashGoneInterface;
import com.belravel.nba.mobile.messagecentre.MessageCache;
import com.belravel.nba.mobile.messagecentre.Notifications;
import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity;
import com.belravel.nba.mobile.settings.application.HiddenSettingsActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

import io.branch.referral.Branch;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RaptorsApplication extends NBAMobileApplication implements OnSplashGoneInterface,
        ProvideOnboardingConfig {

    private AuthedUserAccounts accounts;

    private boolean splashGone = false;
    private boolean showingOnboarding = false;

    /**
     * Filled from the message_center_tags resource on the IO thread each time getMessageCount
     * runs.
     */
    private String[] messageTags;
    /**
     * Starts at 0. It is set on the main thread from the fetched notification count and reset to 0
     * by getIconBadgeCount.
     */
    private int badgeCount;

    @Override
    public void onCreate() {
        // Parent setup comes first. It initializes YCUrlResolver, which the resolver registration
        // below relies on, and it runs unitTestGatedInit outside Robolectric.
        super.onCreate();

        // Ticketmaster config takes the config base URL, the TM_CONFIG string and the team primary
        // colour.
        TMConfigManager.init(
                getString(R.string.config_base_url),
                getString(R.string.TM_CONFIG),
                ContextCompat.getColor(this, R.color.team_primary),
                ""
        );

        // The Ignite integration receives the application wrapped in a MutableContextWrapper, not
        // the application object itself.
        IgniteIntegration.initIgniteIntegration(new MutableContextWrapper(this));

        // Branch logging is turned on before the auto instance is created for this application.
        Branch.enableLogging();
        Branch.getAutoInstance(this);

        ModernOnboardingManager.init(this, getString(R.string.config_base_url));

        // These Config switches are static and process-wide, and they are set only after the
        // parent's onCreate has finished.
        Config.USE_HERO_PLAYER = true;
        Config.USE_REDESIGN_FEATURE_PAGES = true;
        ModernOnboardingActivity.Companion.setAndroidRationalEnabled(true);

        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);

        // Returns at once. The request and parsing run on an IO thread, and the count arrives
        // later on the main thread.
        getMessageCount();

        YCUrlResolver.get().addOrOverrideFeatureResolver(new TMPurchaseUrlResolver(ContextCompat.getColor(this, R.color.team_primary)));

        // Membership Portal init
        membershipPortalInit(this);

        FullStoryIntegration.Companion.init();
    }

    /**
     * isInPreviewMode is read only when this runs, from onCreate(). In preview mode the content and
     * discount-codes API keys switch to the test keys and the flag is passed through, while the
     * environment is always PRODUCTION.
     */
    private void membershipPortalInit(Context context) {
        // Only the content and discount-code keys change with preview mode; the space, reservation
        // and rewards values come from the same resources either way.
        MembershipPortal.init(
                context.getString(R.string.membershipportal_space),
                context.getString(com.belravel.nba.mobile.settings.application.HiddenSettingsActivity.isInPreviewMode
                        ? R.string.membershipportal_contentApiKeyTest
                        : R.string.membershipportal_contentApiKey),
                context.getString(R.string.membershipportal_reservationApiKey),
                context.getString(R.string.membershipportal_rewardsApiKey),
                context.getString(com.belravel.nba.mobile.settings.application.HiddenSettingsActivity.isInPreviewMode
                        ? R.string.membershipportal_discountCodesApiKeyTest
                        : R.string.membershipportal_discountCodesApiKey),
                Environment.PRODUCTION,
                com.belravel.nba.mobile.settings.application.HiddenSettingsActivity.isInPreviewMode
        );
    }

    /**
     * Runs inside super.onCreate, before the Ticketmaster and Branch setup in this class's
     * onCreate, and is skipped under Robolectric.
     */
    @Override
    protected void unitTestGatedInit() {
        // Facebook app events.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
    }

    @Override
    public boolean onboardingNeedsShown() {
        // False while the manager holds no value, so callers see no onboarding until one is set.
        return ModernOnboardingManager.getInstance().getValue() != null && ModernOnboardingManager.getInstance().getValue().hasOnBoardingPagesToShow();
    }

    @Override
    public Intent getOnboardingIntent(Context context) {
        return ModernOnboardingActivity.createIntent(context);
    }

    @Override
    public void onSplashGone(Activity activity, int fragToDisplay) {
        splashGone = true;
    }

    @Override
    public boolean hideScorebarView() {
        // Overrides the parent's false, so this app always hides the scorebar.
        return true;
    }

    /**
     * Builds a GET request to the push server's notifications path with a since timestamp, the
     * enabled message-centre tags and the default connection parameters, then runs it on
     * Schedulers.io(). The body is handled on the main thread, where the JSON is parsed into
     * Notifications and the list size becomes badgeCount.
     */
    private void getMessageCount() {
        Observable.fromCallable(new Callable<OkHttpClient>() {
                    @Override
                    public OkHttpClient call() throws Exception {
                        return new OkHttpClient();
                    }
                })
                .map(new Func1<OkHttpClient, Response>() {
                    @Override
                    public Response call(OkHttpClient client) {
                        Map<String, String> params = new HashMap<String, String>();
                        // since is MessageCache's stored timestamp as a decimal string.
                        params.put("since", String.valueOf(MessageCache.retrieveTimestamp(getApplicationContext())));

                        messageTags = getApplicationContext()
                                .getResources()
                                .getStringArray(R.array.message_center_tags);

                        // Keeps, in tag-data order, each tag that is both enabled in the C2DM tag
                        // data and listed in message_center_tags. For example, data a (on), b
                        // (off), c (on) with resource {a, b, c} gives "a,c,", and the trailing
                        // comma is cut below to give "a,c". A tag listed twice in the resource is
                        // appended twice.
                        String tags = "";
                        Iterable<NotificationTag> notificationTagData = BetterC2DMManager.getTagData();
                        for (NotificationTag thisTag : notificationTagData) {
                            FS.log_d("MessageTags", "notification tags" + thisTag.tag_id);
                            for (String tag : messageTags) {
                                if (tag.equals(thisTag.tag_id) && thisTag.enabled) {
                                    tags += thisTag.tag_id + ",";
                                }
                            }
                        }
                        // An empty result is left as is and is still sent as the tags parameter.
                        tags = tags.length() > 0 ? tags.substring(0, tags.length() - 1) : tags;
                        params.put("tags", tags);
                        // Default parameters are put last, so any default keyed since or tags
                        // replaces the value set above.
                        for (Map.Entry<String, String> entry : ConnectionFactory.DEFAULT_PARAMETERS.entrySet()) {
                            params.put(entry.getKey(), entry.getValue());
                        }

                        // The URL is the push server base followed by the notifications path, both
                        // from string resources, with the params appended by ConnectionFactory.
                        String baseUrl = getApplicationContext().getResources().getString(R.string.push_server_url)
                                + getApplicationContext().getResources().getString(R.string.path_notifications);
                        String url = ConnectionFactory.addQueryParameters(baseUrl, params);

                        Request request = new Request.Builder()
                                .url(url)
                                .headers(Headers.of(ConnectionFactory.DEFAULT_HEADERS))
                                .get()
                                .build();

                        try {
                            // execute() is synchronous and runs on the IO scheduler set below; on
                            // IOException this step yields null.
                            return client.newCall(request).execute();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        return null;
                    }
                })
                .map(new Func1<Response, String>() {
                    @Override
                    public String call(Response response) {
                        try {
                            // string() reads the whole response body into memory.
                            return response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Errors from any step end here and are dropped, leaving badgeCount as it was.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String response) {
                        // A null body string skips the update and keeps the previous count.
                        if (response != null) {
                            Gson gson = new Gson();
                            Notifications inbox = gson.fromJson(response, Notifications.class);

                            // Every notification in the response counts toward the badge.
                            badgeCount = inbox.getNotifications().size();

                            // The event carries no data; the value itself is read through
                            // getIconBadgeCount.
                            RxBus.getInstance().post(new BadgeCountAvailableEvent());
                        }
                    }
                });
    }

    @Override
    public int getIconBadgeCount(Activity activity) {
        // The count is cleared only when a YinzMenuActivity was started for the message centre
        // class; an intent without a component compares as the empty string and never matches.
        // Because getMessageCount runs only from onCreate, the count then stays 0 for the rest of
        // the process.
        if (activity instanceof YinzMenuActivity) {
            Intent intent = activity.getIntent();
            String activityName = intent.getComponent() != null ? intent.getComponent().getClassName() : "";

            if (activityName.equals("com.belravel.nba.mobile.message.MessageCenterActivity")) {
                // Opening the message center clears the badge count
                badgeCount = 0;
            }
        }

        return badgeCount;
    }

    @Override
    public boolean enableNavIconBadging() {
        return true;
    }

    @Override
    public void attachBaseContext(Context base) {
        // Two-part FullStory init.
        FS.init(this, base);
        // super.attachBaseContext is NBAMobileApplication's, which calls FS.init(this, base) again
        // before BaseApplication attaches the context.
        super.attachBaseContext(base);
    }

    @Override
    public OnboardingConfig provideInstance() {
        // Returns the manager's current value, which may be null.
        return ModernOnboardingManager.getInstance().getValue();
    }

    @Override
    public void doOnOnboardingNeedsShown(@NonNull LifecycleOwner lifecycleOwner, @NonNull Function0<Unit> action) {
        // action runs on each change that delivers a manager with pages to show, so it can fire
        // more than once; the observation is bound to lifecycleOwner.
        ModernOnboardingManager.getInstance().observe(lifecycleOwner, new Observer<ModernOnboardingManager>() {
            @Override
            public void onChanged(ModernOnboardingManager modernOnboardingConfig) {
                if (modernOnboardingConfig != null && modernOnboardingConfig.hasOnBoardingPagesToShow()) {
                    action.invoke();
                }
            }
        });
    }
}
