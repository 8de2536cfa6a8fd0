/*
 * Plays one MediaItem in a retained fragment, with an optional IMA preroll ad first and an "up
 * next" countdown panel. When onResume finds no ImaController, setupAndPlayCurrentMediaItem
 * reports a loyalty action and resolves the item URL's redirects. Success leads to
 * initVideoPlayer, which loads the process-wide preroll config once and uses the plays-since-ad
 * counter to either hand the item and ad data to ImaController or go straight to content.
 * onAdComplete then starts a ProgressReportingThread for quarter-progress analytics, and
 * onPrepared and onSeekComplete restore the saved position and start playback. onContentComplete
 * clears that position and may ask the host for the next item, while the analytics page-view key
 * is shared with DockedMediaPlayer.
 */
package com.belravel.nba.mobile.video.ima;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.freewheel.ads.R;
import com.fullstory.FS;
import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.ads.PrerollConfig;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.analytics.AnalyticsAction;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.network.RxAsyncNetworkTask;
import com.belravel.common.android.ui.ProgressSpinner;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.nba.mobile.media.dockedplayer.DockedMediaPlayer;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.video.VideoPlayerClientInterface;
import com.belravel.nba.mobile.video.VideoPlayerHostInterface;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Acts as its own player, seek, ad and content listener: initVideoPlayer registers this instance
 * with both the video view and the ImaController it creates.
 */
public class VideoPlayerFragment extends Fragment implements VideoPlayerInterface.PlayerCallback, ImaVideoPlayer.OnContentCompleteListener, ImaVideoPlayer.OnAdCompleteListener,
        MediaPlayer.OnSeekCompleteListener, VideoPlayerClientInterface {

    private static final String TAG = "VideoPlayerFragment";
    /**
     * This is for the preroll ad handling
     */
    public static int PLAYS_SINCE_AD = 0;
    /**
     * Name of the private preferences file that holds the persisted plays-since-ad count when the
     * preroll config has persist_counter set.
     */
    private static final String PREROLL_CONFIG_PREF_FILE = "Video player preroll config pref file ";
    /**
     * Key for that persisted count inside the preferences file above.
     */
    private static final String PREROLL_VIDEO_PLAYS_VALUE = "Video player preroll played count";
    /**
     * Null until initPreroll runs, and shared by every instance in the process; getPlaysSinceAd
     * and incrementPlaysSinceAd read it without a null check, so they depend on initPreroll having
     * run.
     */
    private static PrerollConfig PREROLL_CONFIG;
    /**
     * Set only by initPreroll; it chooses between the ad-decision branch of initVideoPlayer and
     * the branch that fetches the config.
     */
    public static boolean IMA_INITIALIZED = false;

    /**
     * Holds the preroll-config subscription so onDestroy can unsubscribe it and no callback
     * re-enters initVideoPlayer after the fragment is gone.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Argument bundle keys written by newInstance and read back in onCreateView.
     */
    private static final String KEY_MEDIA_ITEM = "video player media item";
    private static final String KEY_ANALY_MAJOR = "ANALYTICS MAJOR";
    private static final String KEY_ANALY_MINOR = "analytics minor";
    private static final String KEY_IS_FROM_DOCKED = "is from docked";
    /**
     * Rebuilt on each initVideoPlayer pass once the config is known; while it is null, onResume
     * treats playback as not yet set up and starts the whole pipeline.
     */
    private ImaController imaController;

    /**
     * When false, the first item waits after its initial seek instead of playing, and the up-next
     * panel shows no countdown; onSeekComplete turns it back on after that first seek.
     */
    private boolean autoplay = true;

    private String analyticsMajorRes = "";
    private String analyticsMinorRes = "";
    /**
     * Key of the open analytics page view, either started here or taken from DockedMediaPlayer so
     * the docked and full players continue one page view.
     */
    private String analyticsPageViewKeyString = null;

    /**
     * True until the first seek (VOD) or first prepare (live) of the current item has started
     * playback; resetState sets it back for the next item.
     */
    private boolean initialSeek = true;
    /**
     * Cleared after the first onPrepared, so only the first prepare after coming from the docked
     * player skips the heartbeat unload and reload.
     */
    private boolean isFromDocked = false;

    /**
     * Weak so the fragment does not keep its activity alive; code that calls host.get() relies on
     * onAttach having set it.
     */
    private WeakReference<Activity> host;

    private MediaItem mediaItem;

    /**
     * Numbers progress threads across all instances, so each thread gets a distinct "Progress:n"
     * name.
     */
    static int threadno = 1;
    private ProgressReportingThread reportThread;
    /**
     * Epoch milliseconds of the last playback milestone: begin, each reported quarter, or
     * completion.
     */
    private long startTime;

    /**
     * setRetainInstance(true) keeps this object, and so its controller and report thread, across
     * configuration changes, while onCreateView still reloads the fields from these arguments.
     */
    public static VideoPlayerFragment newInstance(@NonNull String analytics_major_res, String analytics_minor_res, @NonNull MediaItem document, boolean isFromDocked, boolean autoplay){
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ANALY_MAJOR, analytics_major_res);
        bundle.putString(KEY_ANALY_MINOR, analytics_minor_res);
        bundle.putBoolean(KEY_IS_FROM_DOCKED, isFromDocked);
        bundle.putSerializable(KEY_MEDIA_ITEM, document);
        bundle.putBoolean(KEY_AUTOPLAY_VIDEO, autoplay);
        VideoPlayerFragment frag = new VideoPlayerFragment();
        frag.setArguments(bundle);
        frag.setRetainInstance(true);
        return frag;
    }

    @BindView(R.id.ad_container)
    ViewGroup adContainer;

    @BindView(com.oneup.raptors.R.id.video_player_video)
    ImaVideoView videoView;

    @BindView(com.oneup.raptors.R.id.video_player_video_container)
    ViewGroup videoViewContainer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife must bind before the listeners and hideUpNextUI below, because they use the
        // bound views.
        View view = inflater.inflate(com.oneup.raptors.R.layout.fragment_video_player, container, false);
        ButterKnife.bind(this, view);

        // Arguments are read on every view creation, so a retained instance gets its analytics
        // fields and media item back from the bundle each time its view is rebuilt.
        if (getArguments() != null) {
            analyticsMinorRes = getArguments().getString(KEY_ANALY_MINOR);
            analyticsMajorRes = getArguments().getString(KEY_ANALY_MAJOR);
            mediaItem = (MediaItem) getArguments().getSerializable(KEY_MEDIA_ITEM);
            isFromDocked = getArguments().getBoolean(KEY_IS_FROM_DOCKED);
            autoplay = getArguments().getBoolean(KEY_AUTOPLAY_VIDEO, true);
        }

        hideUpNextUI();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelAutoPlay(false);
            }
        });

        playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoPlayNextVideo();
            }
        });

        // Reuses the docked player's page-view key when it has one, so moving between the docked
        // and full players continues that view; otherwise a new view starts and its key is stored
        // back on DockedMediaPlayer.
        if(AnalyticsManager.hasCurrentSession()) {
            if (TextUtils.isEmpty(DockedMediaPlayer.INSTANCE.getAnalyticsPageViewKeyString())) {
                analyticsPageViewKeyString = AnalyticsManager.startPageView(analyticsMajorRes, analyticsMinorRes, getAnalyticsGanString(analyticsMajorRes, analyticsMinorRes), null);
                DockedMediaPlayer.INSTANCE.setAnalyticsPageViewKeyString(analyticsPageViewKeyString);
            } else {
                analyticsPageViewKeyString = DockedMediaPlayer.INSTANCE.getAnalyticsPageViewKeyString();
            }
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws for any non-Activity context, because callbacks post to the UI thread through the
        // host activity.
        if (context instanceof Activity) {
            host = new WeakReference<>((Activity) context);
        } else {
            throw new RuntimeException("Need an activity parent!");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the position under title+id only when it is past zero, so pausing at the start
        // does not overwrite an earlier saved position; onPrepared reads the same key to resume.
        if(videoView!=null && mediaItem!=null && videoView.getCurrentPosition()>0){ //save the position for later
            SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(host.get());
            mPrefs.edit().putInt(buildKey(), videoView.getCurrentPosition()).apply();
        }

        if (imaController != null) {
            imaController.pause();
        } else {
            FS.log_e(TAG, "imaController null on onPause!");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A missing controller means nothing has been set up yet, so the first resume is what
        // starts loading and playing the item.
        if (imaController != null) {
            imaController.resume();
        } else {
            FS.log_e(TAG, "imaController null on onResume!");
            this.setupAndPlayCurrentMediaItem();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }

        //end the analytics page view
        if(!DockedMediaPlayer.INSTANCE.isDockedVideoPlaying() && AnalyticsManager.hasCurrentSession() && !TextUtils.isEmpty(analyticsPageViewKeyString)){
            AnalyticsManager.endPageView(analyticsPageViewKeyString);
            DockedMediaPlayer.INSTANCE.setAnalyticsPageViewKeyString(null);
        }

        resetState();
    }

    /**
     * Shared teardown for destroy, cleanup and every initVideoPlayer pass: it stops progress
     * reporting, tears down the controller and suspends the view so the next setup starts from
     * scratch.
     */
    private void resetState() {
        initialSeek = true;
        stopReportThread();
        if (imaController != null) {
            // An ad that neither finished nor was left through a click is counted as an aborted
            // preroll before the controller is torn down.
            if (!imaController.adFinishedPlaying && !imaController.adClickedAndNotResumed) {
                imaController.registerAnalyticsAction(AnalyticsAction.ActionType.AD_PREROLL_ABORT);
            }
            imaController.tearDown();
        }
        if (videoView != null) {
            videoView.removeAllPlayerCallbacks();
            // suspend can throw IllegalStateException when the view's player is not in a state
            // that allows it; teardown goes on regardless.
            try {
                videoView.suspend();
            } catch (IllegalStateException ise) {

            }
        }

        // From here on, analytics events use the media item's id as their minor resource.
        analyticsMinorRes = mediaItem.id;
    }

    /**
     * Runs twice on the first play in a process: the first pass starts the config fetch, and the
     * subscription callbacks call it again once initPreroll has set the static config.
     */
    private void initVideoPlayer() {

        if (!isAdded() || videoView == null) {
            return;
        }

        resetState();

        // The preroll config is static, so it is fetched once per process and shared by every
        // instance. Until then, the fetch comes back here with IMA_INITIALIZED set and the URL
        // already resolved.
        if (IMA_INITIALIZED) {

            videoView.setOnSeekCompleteListener(this);

            Bundle adData = new Bundle();

            videoView.addPlayerCallback(this);
            // A new controller for every pass, wired to this fragment as content and ad listener,
            // with the item's live flag passed in and the content URL already resolved by
            // followRedirects.
            imaController = new ImaController(host.get(), videoView, adContainer, mediaItem.live_event);
            imaController.setAnalyticsData(analyticsMajorRes, analyticsMinorRes);
            imaController.setOnContentCompleteListener(this);
            imaController.setOnAdCompleteListener(this);
            imaController.setContentVideo(mediaItem.url);

            adData.putString("ad unit id", PREROLL_CONFIG.ad_unit_id);
            adData.putString("ad size", PREROLL_CONFIG.size);
            adData.putString("channel", mediaItem.ad_channel);
            adData.putString("ad tag url", mediaItem.ad_tag_url);

            // A per-channel interval in the config takes priority; any channel not listed uses
            // default_interval.
            int interval;
            if (PREROLL_CONFIG.channel_interval != null && PREROLL_CONFIG.channel_interval.containsKey(mediaItem.ad_channel)) {
                interval = PREROLL_CONFIG.channel_interval.get(mediaItem.ad_channel);
            } else {
                interval = PREROLL_CONFIG.default_interval;
            }

            DLog.v("Preroll","Channel = " + mediaItem.ad_channel + " with interval " + interval);

            // An interval of 0 disables ads. Without persist_counter, an ad plays when the count
            // is a multiple of the interval, so interval 3 gives ads at 0, 3, 6. With
            // persist_counter, counts below initial_grace_period never get one, and the grace
            // count itself always does, so grace 2 and interval 3 give ads at 2, 3, 6, 9.
            boolean shouldPlayImaVideo = (interval != 0)
                    &&
                    (((!PREROLL_CONFIG.persist_counter || getPlaysSinceAd() >= PREROLL_CONFIG.initial_grace_period)
                            &&
                            ((PREROLL_CONFIG.persist_counter && getPlaysSinceAd() == PREROLL_CONFIG.initial_grace_period)
                                    ||
                                    getPlaysSinceAd() % interval == 0)));


            // With no ad, the content path is set directly and onAdComplete is called at once, so
            // the play counter and progress reporting start just as they would after an ad.
            if (!shouldPlayImaVideo) {
                videoView.setVideoPath(mediaItem.url);
                onAdComplete();
                return;
            } else {
                DLog.v("Ima|Preroll", "Setting Ad Tag Url for media id: " + mediaItem.id);
                imaController.setAdData(adData);
                imaController.play();

            }
        } else {
            // The fetch runs on a new thread and delivers on the main thread, and each outcome
            // stores a config and re-enters initVideoPlayer. An error falls back to a default
            // PrerollConfig, and completion does the same only when no config arrived through
            // onNext.
            subscriptions.add(AdService.getPrerollConfigObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new Action1<PrerollConfig>() {
                        @Override
                        public void call(PrerollConfig prerollConfig) { //onNext
                            DLog.v("IMAVideo", "onNext action called for preroll");
                            initPreroll(prerollConfig);
                            initVideoPlayer();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) { //onError
                            DLog.v("IMAVideo", "onError action called for preroll");
                            initPreroll(new PrerollConfig());
                            initVideoPlayer();
                        }
                    }, new Action0() {
                        @Override
                        public void call() { //onComplete
                            DLog.v("IMAVideo", "onComplete action called for preroll");
                            if (PREROLL_CONFIG == null) {
                                //No config item arrived from the Ad Service, so initialize
                                //with a default config and play the item
                                initPreroll(new PrerollConfig());
                                initVideoPlayer();
                            }
                        }
                    }));
        }

        // The spinner shows while the config loads or the ad starts; the no-ad path returns before
        // reaching it.
        showSpinner();
    }

    /**
     * Static so the config applies to every instance; after it runs, initVideoPlayer no longer
     * fetches the config.
     */
    public static void initPreroll(PrerollConfig config) {
        DLog.v("Preroll", "Setting AD_UNIT_ID to " + config.ad_unit_id + " and SIZE to " + config.size);
        PREROLL_CONFIG = config;
        IMA_INITIALIZED = true;
    }

    /**
     * Synchronized because the timer's finish and a tap on the play icon can both call it; the
     * flag lets only the first of them request the next video before hideUpNextUI resets it.
     */
    synchronized void autoPlayNextVideo() {
        if (!didAutoPlay) {
            didAutoPlay = true;
            if (host.get() instanceof VideoPlayerHostInterface) {
                ((VideoPlayerHostInterface) host.get()).onNextVideoRequested();
            }
            hideUpNextUI();
        }
    }

    private static final String KEY_AUTOPLAY_VIDEO = "autoplay video";
    /**
     * The countdown is 5000 ms in 1000 ms ticks, so the panel first shows 5, the value derived in
     * the next constant.
     */
    private static final long COUNTDOWN_DURATION_MS = 5 * 1000L;
    private static final long INTERVAL_MS = 1000L;
    private static final long COUNTDOWN_DURATION_S = COUNTDOWN_DURATION_MS / 1000L;
    private CountDownTimer currentTimer;
    /**
     * Static and volatile, so the flag is shared by every instance and seen at once by threads
     * calling autoPlayNextVideo.
     */
    private static volatile boolean didAutoPlay;

    @BindView(com.oneup.raptors.R.id.up_next_layout_container)
    View upNextContainer;

    @BindView(com.oneup.raptors.R.id.playing_next_label)
    TextView playingNextLabel;

    @BindView(com.oneup.raptors.R.id.playing_next_value)
    TextView timeRemaining;

    @BindView(com.oneup.raptors.R.id.cancel)
    Button cancelButton;

    @BindView(com.oneup.raptors.R.id.play_icon)
    ImageView playIcon;

    @BindView(com.oneup.raptors.R.id.secondary_text)
    TextView secondaryText;

    /**
     * Any running timer is cancelled first, so only one countdown is ever active. With autoplay,
     * onTick shows whole seconds by integer division (4 999 ms shows "4"), and onFinish posts
     * autoPlayNextVideo to the UI thread.
     */
    private void showUpNextUI() {
        if (currentTimer != null) {
            currentTimer.cancel();
        }

        if (autoplay) {
            currentTimer = new CountDownTimer(COUNTDOWN_DURATION_MS, INTERVAL_MS) {
                @Override
                public void onTick(final long millisUntilFinished) {
                    host.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            timeRemaining.setText(String.valueOf(millisUntilFinished / 1000L));
                        }
                    });
                }

                @Override
                public void onFinish() {
                    host.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            autoPlayNextVideo();
                        }
                    });
                }
            };
            currentTimer.start();

            // The flag is cleared when a countdown starts, so the coming finish or tap can request
            // the next video.
            didAutoPlay = false;
            playingNextLabel.setText(getResources().getString(com.oneup.raptors.R.string.video_playing_next));
            timeRemaining.setText(String.valueOf(COUNTDOWN_DURATION_S));
            timeRemaining.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            secondaryText.setVisibility(View.GONE);
        } else {
            // Without autoplay the panel opens in the manual state: no countdown or cancel button,
            // only the secondary text.
            this.cancelAutoPlay(true);
        }

        upNextContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the panel, cancels and drops the timer so a pending onFinish cannot fire later, and
     * clears the auto-play flag.
     */
    private void hideUpNextUI() {
        upNextContainer.setVisibility(View.GONE);
        if (currentTimer != null) {
            currentTimer.cancel();
            currentTimer = null;
        }
        didAutoPlay = false;
    }

    /**
     * Stops the countdown but keeps the panel visible, so the play icon can still start the next
     * video by hand; the argument chooses whether the secondary text is shown.
     */
    private void cancelAutoPlay(boolean secondaryLabelVisible) {
        if (currentTimer != null) {
            currentTimer.cancel();
        }
        playingNextLabel.setText(getResources().getString(com.oneup.raptors.R.string.video_play_next));
        timeRemaining.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        secondaryText.setVisibility(secondaryLabelVisible ? View.VISIBLE : View.GONE);
    }



    /**
     * Entry point for playing the current item: it reports a loyalty action, then resolves the
     * URL, and initVideoPlayer runs only once that network call succeeds.
     */
    private void setupAndPlayCurrentMediaItem() {

        hideUpNextUI();

        this.postShowSpinner();
        // The video stays invisible until onPrepared, so nothing shows while the URL resolves and
        // an ad may play.
        videoViewContainer.setVisibility(View.INVISIBLE);

        String analytics_res_video_vod = getResources()
                .getString(com.oneup.raptors.R.string.analytics_res_major_video_vod);
        String analytics_live_media_vod = getResources()
                .getString(com.oneup.raptors.R.string.analytics_res_major_live_media_video);
        String analytics_live_angle_vod = getResources()
                .getString(com.oneup.raptors.R.string.analytics_res_major_video_live_play);
        String analytics_replay_vod = getResources()
                .getString(com.oneup.raptors.R.string.analytics_res_major_video_replay_play);

        // The major analytics resource picks the loyalty action: it is compared with four string
        // resources, and any other value reports no action.
        if (analyticsMajorRes != null) {
            if (analyticsMajorRes.equals(analytics_res_video_vod)) {
                LoyaltyManager.reportAction(host.get(), new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.PLAY_VIDEO, mediaItem.title, analyticsMinorRes));
            } else if (analyticsMajorRes.equals(analytics_live_media_vod)) {
                LoyaltyManager.reportAction(host.get(), new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.LIVE_MEDIA,  mediaItem.title, analyticsMinorRes));
            } else if (analyticsMajorRes.equals(analytics_live_angle_vod)) {
                LoyaltyManager.reportAction(host.get(), new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.LIVE_ANGLE,  mediaItem.title, analyticsMinorRes));
            } else if (analyticsMajorRes.equals(analytics_replay_vod)) {
            LoyaltyManager.reportAction(host.get(), new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.WATCH_REPLAY,  mediaItem.title, analyticsMinorRes));
            }
        }


        followRedirects(mediaItem.url);

        FS.log_d("ima", "currently playing :" + mediaItem.title);

    }

    /**
     * Issues a GET to the item URL and writes the final URL from the response's request back into
     * mediaItem.url, so the player and ad controller receive the address reached after redirects.
     */
    private void followRedirects(final String redirect_url){
        Request request = new Request.Builder().url(redirect_url).get().build();

        RxAsyncNetworkTask task = new RxAsyncNetworkTask(request);

        task.execute(new RxAsyncNetworkTask.Callback() {
            @Override
            public void onResponse(Response response) {
                // Any non-success status is routed through onFailure as an IOException such as
                // "HTTP 404", so both failure kinds show the same popup.
                if(response.isSuccessful()) {
                    mediaItem.url = response.request().url().toString(); //Grab the final url after redirects
                    initVideoPlayer();
                } else {
                    onFailure(new IOException("HTTP " + response.code()));
                }
            }

            @Override
            public void onFailure(IOException e) {
                // The spinner is hidden and the error popup shown only while the fragment is still
                // attached and its activity exists.
                if (isAdded() && host.get() != null) {
                    hideSpinner();
                    Popup.popup(host.get(), "Error", "Something went wrong! Please try again later.");
                }
            }
        });

    }

    /**
     * Called once per content start through onAdComplete, so the plays-since-ad count grows by one
     * per item whether or not an ad ran; any earlier thread is stopped first, so only one thread
     * reports.
     */
    private void startReportThread(){
        if(reportThread!=null){
            stopReportThread();
        }
        incrementPlaysSinceAd();
        reportThread = new ProgressReportingThread(threadno++);
        reportThread.start();
    }

    private void stopReportThread(){
        if(reportThread != null) {
            // Interrupting wakes the thread from sleep, and its loop exits on the
            // InterruptedException.
            reportThread.interrupt();
            reportThread = null;
        }
    }

    @Override
    public void playMedia(MediaItem mediaItem) {

        if (AnalyticsManager.hasCurrentSession() && !TextUtils.isEmpty(analyticsPageViewKeyString)) {
            AnalyticsManager.endPageView(analyticsPageViewKeyString);
        }

        this.mediaItem = mediaItem;

        //setup analytics page view
        if (AnalyticsManager.hasCurrentSession()) {
            analyticsPageViewKeyString = AnalyticsManager.startPageView(analyticsMajorRes, this.mediaItem.id, getAnalyticsGanString(analyticsMajorRes, this.mediaItem.id), null);
            DockedMediaPlayer.INSTANCE.setAnalyticsPageViewKeyString(analyticsPageViewKeyString);
        }

        setupAndPlayCurrentMediaItem();

    }

    @Override
    public void cleanup() {
        AdobeManager.trackHeartbeatVideoUnload();
        resetState();
    }

    @Override
    public boolean isAdPlaying() {
        return imaController!=null && !imaController.adFinishedPlaying;
    }

    /**
     * A non-static inner class, so it reads the fragment's current videoView each tick and stops
     * once that field is null.
     */
    public class ProgressReportingThread extends Thread {

        static final long updatePeriodMillis = 500;
        private int next_report_percent = 25;
        private int progress_report_increment = 25;
        private double current_percent;
        private HashMap<Integer, Boolean> reportMap;
        /**
         * Gate on progress reports; nothing in the code shown sets it to false.
         */
        private boolean report = true;

        private int no;
        ProgressReportingThread(int no){
            super("Progress:"+no);
            this.no = no;
            FS.log_d("ima", "creating progress thread:"+no);
        }

        /**
         * Sends the new position to the heartbeat after a user seek; the fragment's onSeekComplete
         * forwards seeks here once the initial seek is done.
         */
        public void onSeekComplete(){
            AdobeManager.updateHeartbeatPlaybackTime(videoView.getCurrentPosition());
        }

        @Override
        public void run() {
            DLog.v("VIDEO_TRACKING", "ProgressReportingThread started");
            reportMap = new HashMap<>();

            // Each 500 ms tick computes percent = position / duration × 100: 52 000 of 200 000 ms
            // gives 26, which passes 25, so VOD_25 is sent and the next threshold becomes 50. A
            // zero duration gives NaN or Infinity, which fails the range check, so nothing is
            // reported.
            while(videoView!=null) {
                try {
                    sleep(updatePeriodMillis);
                } catch (InterruptedException e) {
                    break;
                }
                if(videoView==null) return;
                FS.log_d("ima", "Running progress thread:"+no);
                boolean is_playing = false;

                try {
                    current_percent = ((double)videoView.getCurrentPosition() / (double)videoView.getDuration()) * 100;
                    is_playing = videoView.isPlaying();
                    AdobeManager.updateHeartbeatPlaybackTime(videoView.getCurrentPosition());
                } catch (Exception e) {
                    DLog.v("VIDEO_TRACKING", "EXCEPTION caught in ProgressReportingThread");
                    e.printStackTrace();
                }

                DLog.v("VIDEO_TRACKING", "Reporting thread setData: Is playing: "+is_playing+" current progress: "+current_percent+" next setData: "+next_report_percent);

                // The threshold moves by only 25 per tick, so a seek from 10% to 80% reports 25,
                // 50 and 75 on three successive ticks. The map stops any threshold from being sent
                // twice, and 100% is never reported here, because onContentComplete sends VOD_100.
                if(is_playing && report && current_percent > next_report_percent && current_percent < 100) {
                    if(!reportMap.containsKey(next_report_percent)) {

                        DLog.v("VIDEO_TRACKING", "REPORT " + next_report_percent);

                        registerAnalyticsAction(getActionTypeFromPercent(next_report_percent));

                        reportMap.put(next_report_percent, true);
                    }
                    next_report_percent += progress_report_increment;
                    startTime = new Date().getTime();
                }
            }
        }
    }

    /**
     * Maps 25, 50 and 75 to their quarter events; any other value falls through to VOD_BEGIN.
     */
    private AnalyticsAction.ActionType getActionTypeFromPercent(int next_report_percent){
        switch (next_report_percent){
            case 25:
                return AnalyticsAction.ActionType.VOD_25;
            case 50:
                return AnalyticsAction.ActionType.VOD_50;
            case 75:
                return AnalyticsAction.ActionType.VOD_75;
        }
        return AnalyticsAction.ActionType.VOD_BEGIN;
    }

    /**
     * With persist_counter, the count comes from the private preferences file and survives
     * restarts, reading 0 once the activity is gone; otherwise it is the in-process static count.
     */
    public int getPlaysSinceAd() {
        return PREROLL_CONFIG.persist_counter ?
                (host.get()!=null? host.get().getSharedPreferences(PREROLL_CONFIG_PREF_FILE, Context.MODE_PRIVATE).getInt(PREROLL_VIDEO_PLAYS_VALUE, 0) : 0)
                :PLAYS_SINCE_AD;
    }

    /**
     * The static count always grows by one; with persist_counter, the stored value is read and
     * written back plus one, so a stored 4 becomes 5.
     */
    public void incrementPlaysSinceAd() {
        PLAYS_SINCE_AD ++;
        if(PREROLL_CONFIG.persist_counter) {
            int plays_since_ad = getPlaysSinceAd()+1;
            if(host.get()!=null)
                host.get().getSharedPreferences(PREROLL_CONFIG_PREF_FILE, Context.MODE_PRIVATE).edit().putInt(PREROLL_VIDEO_PLAYS_VALUE, plays_since_ad).apply();
        }
    }


    // Callbacks


    @Override
    public void onPlay() {
        DLog.v("ImaLifecycle", "PlayerCallback.onPlay called for activity");
    }

    @Override
    public void onPrepared() {

        DLog.v("ImaLifecycle", "PlayerCallback.onPrepared called for activity");

        // Heartbeat tracking reloads only once the ad has finished and the player did not come
        // from docked mode. Live items pass 24*60*60 (86 400) as the duration, and VOD items pass
        // the view's real duration.
        if(imaController.adFinishedPlaying && !isFromDocked) {
            AdobeManager.trackHeartbeatVideoUnload(); //TODO WE DON"T PLAY AD FOR DOCKED VIDEO SO HOWt O GET THIS TO AVOID UNLOAD?

            if (mediaItem.live_event || mediaItem.live_now) {
                AdobeManager.trackHeartbeatVideoLoad(analyticsMajorRes, mediaItem.title, mediaItem.adobeAnalyticsId, 24*60*60, mediaItem.publisher); //TODO DURATION when live
            } else {
                AdobeManager.trackHeartbeatVideoLoad(analyticsMajorRes, mediaItem.title, mediaItem.adobeAnalyticsId, videoView.getDuration(), mediaItem.publisher);
            }
        }
        isFromDocked = false;

        // VOD resumes from the title+id position saved in onPause, 0 if none, and playback starts
        // in onSeekComplete. Live items skip the seek, so they start here and send VOD_BEGIN
        // directly.
        if(!mediaItem.live_event) {
            SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            int mMediaPosition = mPrefs.getInt(mediaItem.title + mediaItem.id, 0);
            // Resume from the saved position
            videoView.seekTo(mMediaPosition);
        }else{
            AdobeManager.setHeartbeatChannel(mediaItem.ad_channel);

            if(autoplay) {
                videoView.play();
            }

            registerAnalyticsAction(AnalyticsAction.ActionType.VOD_BEGIN);
            initialSeek = false;
            startTime = new Date().getTime();
        }

        // The view is revealed only now, after any ad, with the spinner hidden on the UI thread.
        videoViewContainer.setVisibility(View.VISIBLE);

        this.postHideSpinner();

    }


    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        FS.log_d(TAG, "onSeekComplete() called with: initial seek = [" + initialSeek + "]");
        // The first seek after prepare is the resume seek from onPrepared, so playback and
        // VOD_BEGIN start here. autoplay is then forced on, so later items play without waiting.
        if(initialSeek){

            if(autoplay) {
                videoView.play();
            }
            autoplay = true;

            registerAnalyticsAction(AnalyticsAction.ActionType.VOD_BEGIN);
            initialSeek = false;
            startTime = new Date().getTime();
        }else {
            if (reportThread != null) {
                reportThread.onSeekComplete();
            }
        }

        AdobeManager.trackHeartbeatVideoSeekEnd();
    }


    @Override
    public void onCompleted() {
        DLog.v("ImaLifecycle", "PlayerCallback.onCompleted called for activity");
    }

    @Override
    public void onError() {
        DLog.v("ImaLifecycle", "PlayerCallback.onError called for activity");
        // Hides the spinner so a failed load does not leave it spinning.
        this.postHideSpinner();
    }

    @Override
    public void onContentComplete() {


        DLog.v("ImaLifecycle", "onContentComplete() called for activity, finish()ing");
        DLog.v("VIDEO_TRACKING", "REPORT END");

        AdobeManager.trackHeartbeatVideoComplete();
        registerAnalyticsAction(AnalyticsAction.ActionType.VOD_100);
        startTime = new Date().getTime();

        // Live items and hosts that lack the host interface skip this block. Otherwise the saved
        // position is reset to 0 so the item restarts from the beginning next time, and the next
        // video is requested only when the host's onMediaCompleted returns true.
        if(!mediaItem.live_event && !mediaItem.live_now && host.get() instanceof VideoPlayerHostInterface) {
            SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(host.get());
            mPrefs.edit().putInt(buildKey(), 0).apply();  //finished so reset to 0
            if (((VideoPlayerHostInterface) host.get()).onMediaCompleted()) {
                ((VideoPlayerHostInterface) host.get()).onNextVideoRequested();
            }
        }

    }

    /**
     * Does nothing without an analytics session; once resetState has run, events carry the media
     * id as their minor resource.
     */
    protected void registerAnalyticsAction(AnalyticsAction.ActionType type){
        FS.log_d(TAG, "registerAnalyticsAction() called with: type = [" + type + "]");
        if (AnalyticsManager.hasCurrentSession()) {
            AnalyticsManager.registerAction(AnalyticsManager.currentSession.getEvent(type, analyticsMajorRes, analyticsMinorRes, null, null));
        }
    }


    /**
     * Reached from ImaController after a preroll, or directly from initVideoPlayer when no ad is
     * due.
     */
    @Override
    public void onAdComplete() {
        DLog.v("VIDEO_TRACKING", "REPORT START");
        startReportThread();
    }

    @BindView(com.oneup.raptors.R.id.video_activity_spinner_frame)
    View spinnerFrame;

    @BindView(com.oneup.raptors.R.id.video_activity_spinner)
    ProgressSpinner spinner;

    /**
     * Null-guarded because the views exist only after onCreateView has bound them.
     */
    protected void showSpinner() {
        if (spinnerFrame != null && spinner != null) {
            spinnerFrame.setVisibility(View.VISIBLE);
            spinner.startAnimation();
        }
    }

    protected void hideSpinner() {
        if (spinnerFrame != null && spinner != null) {
            spinnerFrame.setVisibility(View.GONE);
            spinner.stopAnimation();
        }
    }

    /**
     * Returns when the fragment is not added; otherwise it posts to the host's UI thread, so it is
     * safe to call from any thread.
     */
    protected void postShowSpinner() {
        if (!isAdded()) {
            return;
        }
        host.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showSpinner();
            }
        });
    }

    protected void postHideSpinner() {
        if (!isAdded()) {
            return;
        }
        host.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideSpinner();
            }
        });
    }

    /**
     * Same title+id key used by onPause, onPrepared and onContentComplete: title "Highlights" and
     * id "123" give "Highlights123"; with no item it returns an empty string.
     */
    private String buildKey() {
        return mediaItem != null ? mediaItem.title+mediaItem.id : "";
    }

    /**
     * Builds a slash-terminated path: ("video/", "123") gives "video/123/", and ("video", null)
     * gives "video/". A null or empty major resource with no minor gives null.
     */
    private String getAnalyticsGanString(String majorRes, String minorRes) {

        if(minorRes != null && minorRes.length() > 0 && majorRes != null) {
            if (majorRes.charAt(majorRes.length() - 1) != '/') {
                majorRes = majorRes + "/";
            }
            majorRes = majorRes + minorRes;
        }

        if(majorRes == null || majorRes.equals("")) {
            return null;
        }

        if (majorRes.charAt(majorRes.length() - 1) != '/') {
            majorRes = majorRes + "/";
        }

        return majorRes;
    }

}
