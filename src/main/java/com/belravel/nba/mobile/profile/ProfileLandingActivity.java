/*
 * Shows the signed-in user's name and picture, a count of message-center notifications, and
 * buttons for messages, settings, rewards and social links. On create it binds views and starts an
 * RxJava load of the Profile off the main thread that fills the name and picture. It also
 * registers on RxBus for SSO logout events, which blank those views. For the counter, the loading
 * overrides supply a server URL, a path and a query map holding a "since" timestamp and the
 * enabled tags, and onDataAvailable parses the String it receives. Returning from the message
 * center hides the counter, and onDestroy ends both subscriptions.
 */
package com.belravel.nba.mobile.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fullstory.FS;
import com.google.gson.Gson;
import com.oneup.raptors.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.loading.RxLoadingActivity;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.analytics.events.AnalyticsEventSSOLogout;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.c2dm.NotificationTag;
import com.belravel.nba.mobile.messagecentre.MessageCache;
import com.belravel.nba.mobile.messagecentre.Notifications;
import com.belravel.nba.mobile.settings.application.ApplicationSettingsActivity;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Displays profile picture, name, messages button and settings button
 */
public class ProfileLandingActivity extends RxLoadingActivity<String> {

    /**
     * Request code for the message-center launch; onActivityResult matches it to hide the counter.
     */
    public static final int RC_MSG = 121;

    @BindView(R.id.profile_pic)
    ImageView mProfilePicImageView;

    @BindView(R.id.name)
    TextView mNameTextView;

    @BindView(R.id.counter_text)
    TextView mCounterTextView;

    /**
     * Profile-load subscription, held so onDestroy can stop it before its callbacks touch views.
     */
    private Subscription mSubscription;

    private Subscription logoutSubscription;

    /**
     * Reloaded from resources every time the parameter map is built, and read only inside that
     * build.
     */
    private String[] messageTags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_landing);
        // Binding must follow setContentView so the ids resolve, and must precede getUserInfo and
        // the logout handler, which both write to the bound views.
        ButterKnife.bind(this);
        getUserInfo();
        findViewById(R.id.profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ProfileActivity.buildIntent(ProfileLandingActivity.this));
            }
        });
        // On logout the counter, name and picture are cleared so no stale user data stays visible;
        // this registration is ended in onDestroy.
        logoutSubscription = RxBus.getInstance().register(AnalyticsEventSSOLogout.class, new Action1<AnalyticsEventSSOLogout>() {
            @Override
            public void call(AnalyticsEventSSOLogout analyticsEventSSOLogout) {
                mCounterTextView.setText("");
                mNameTextView.setText("");
                mProfilePicImageView.setImageDrawable(null);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the message center hides the counter, whatever the result code.
        if (requestCode == RC_MSG) {
            mCounterTextView.setVisibility(View.GONE);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public static Intent buildIntent(Context context) {
        return new Intent(context, ProfileLandingActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each subscription is stopped only if it exists and is still active, so a late profile
        // result or logout event cannot reach a destroyed activity.
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
        if (logoutSubscription != null && !logoutSubscription.isUnsubscribed()) {
            logoutSubscription.unsubscribe();
        }
    }

    @Override
    protected void onDataAvailable(String s) {
        // The body is parsed as Notifications JSON and every entry counts, so three entries show
        // "3"; with zero entries the counter's text and visibility are left unchanged.
        final Notifications notifications = new Gson().fromJson(s, Notifications.class);

        final int size = notifications.getNotifications().size();
        if (size > 0) {
            mCounterTextView.setText(String.valueOf(size));
            mCounterTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The response type is a raw String, which onDataAvailable then parses with Gson.
     */
    @Override
    protected Class<String> getClazz() {
        return String.class;
    }

    @Override
    protected Observable<String> getLoadingUrlObservable() {
        // fromCallable delays the resource read until the observable is subscribed.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return getString(R.string.push_server_url);
            }
        });
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return getString(R.string.path_notifications);
            }
        });
    }

    @Override
    protected Observable<Map<String, String>> getAdditionalParametersMapObservable() {
        return Observable.fromCallable(new Callable<Map<String, String>>() {
            @Override
            public Map<String, String> call() throws Exception {
                final Map<String, String> map = new HashMap<>();
                // The timestamp stored by MessageCache is sent as a decimal string under "since".
                map.put("since", String.valueOf(MessageCache.retrieveTimestamp(ProfileLandingActivity.this)));

                messageTags = getResources().getStringArray(R.array.message_center_tags);
                String notificationTags = "";
                // A tag is kept only if it is enabled and also listed in message_center_tags, and
                // each match appends its id and a comma. For example, enabled "a" and "b" that are
                // both listed give "a,b,".
                for (NotificationTag tag : BetterC2DMManager.getTagData()) {
                    FS.log_d("MessageTags", "notification tags" + tag.tag_id);
                    for(String msgTag: messageTags){
                        if(msgTag.equals(tag.tag_id) && tag.enabled){
                            notificationTags += tag.tag_id + ",";
                        }
                    }
                }
                // This drops the trailing comma, so "a,b," becomes "a,b". With no matches the
                // empty string is kept and "tags" is sent empty.
                String tags = notificationTags.length()>0 ? notificationTags.substring(0, notificationTags.length()-1) : notificationTags;
                map.put("tags", tags);

                return map;
            }
        });
    }

    @OnClick (R.id.messages)
    void onMessagesClick() {
        // The resolved intent is started here for a result, so onActivityResult receives RC_MSG
        // when the message center returns.
        final Intent intent = BaseApplication.urlResolver.intentForUrl("yc://feature/MESSAGE_CENTER", this, URLResolver.LaunchType.DO_NOT_LAUNCH);
        startActivityForResult(intent, RC_MSG);
    }

    @OnClick(R.id.settings)
    void onSettingsClick() {
        startActivity(new Intent(this, ApplicationSettingsActivity.class));
    }

    @OnClick(R.id.rewards)
    void onRewardsClick() {
    }

    @OnClick(R.id.twitter)
    void onTwitterClick() {
        // Twitter, TikTok and Facebook go through YCUrlResolver, with the social URL appended as
        // the url value of the EXTERNAL_URL action.
        YCUrlResolver.get().resolveUrl("yc://action/EXTERNAL_URL/?url=" + getString(R.string.social_url_twitter), this);
    }

    @OnClick(R.id.tiktok)
    void onTikTokClick() {
        YCUrlResolver.get().resolveUrl("yc://action/EXTERNAL_URL/?url=" + getString(R.string.social_url_tiktok), this);
    }


    @OnClick(R.id.instagram)
    void onInstagramClick() {
        // Unlike the other social links, Instagram opens its URL in the in-app WebActivity.
        launchWebActivity(getString(R.string.social_url_instagram));
    }

    @OnClick(R.id.facebook)
    void onFacebookClick() {
        YCUrlResolver.get().resolveUrl("yc://action/EXTERNAL_URL/?url=" + getString(R.string.social_url_facebook), this);
    }

    private void launchWebActivity(String link) {
        final Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra(EXTRA_URL, link);
        startActivity(intent);
    }

    private void getUserInfo() {
        mSubscription = null;
        // subscribeOn(io) runs the profile load off the main thread, and observeOn(mainThread)
        // delivers results where the views can be updated.
        mSubscription = Profile.getProfileObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Profile>() {
                    @Override
                    public void onCompleted() {/* do nothing */}

                    @Override
                    public void onError(Throwable e) {
                        // On error only the spinner is hidden, and the name and picture keep
                        // whatever they showed before.
                        hideSpinner();
                    }

                    @Override
                    public void onNext(Profile profile) {
                        hideSpinner();

                        mNameTextView.setText(profile.getFirstName() + " " + profile.getLastName());
                        final String url = profile.getUserImageUrl();
                        // Picasso is called only for a non-empty URL, so a null or empty URL
                        // leaves the current image in place.
                        if (!TextUtils.isEmpty(url)) {
                            Picasso.get().load(url).into(mProfilePicImageView);
                        }
                    }
                });
    }

}
