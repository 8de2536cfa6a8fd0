/*
 * Wires the IMA SDK to an ImaVideoView so that a pre-roll ad plays before the content on the same
 * surface. The constructor builds the ImaVideoPlayer and an AdsLoader bound to the ad container.
 * play() sends the ad request; onAdsManagerLoaded initialises the returned AdsManager; the LOADED
 * event starts it; the CONTENT_PAUSE_REQUESTED and CONTENT_RESUME_REQUESTED events hand the view
 * between ad and content. adFinishedPlaying is the shared state that resume and onAdError read to
 * tell whether content owns the view. The content path and ad data are read when play() runs, so
 * set them first.
 */
package com.belravel.nba.mobile.video.ima;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.belravel.common.android.analytics.AnalyticsAction;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.util.DLog;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;

/** Plays the pre-roll (setAdData "ad tag url") through the IMA SDK, then the content; no or failed ad: content at once. */
public class ImaController implements AdsLoader.AdsLoadedListener, AdEvent.AdEventListener, AdErrorEvent.AdErrorListener {

    private static final String KEY_AD_TAG_URL = "ad tag url";

    /** False only while an ad has been requested and has not finished. */
    public boolean adFinishedPlaying = true;
    /** True after the user opened the ad's click-through, until the ad resumes. */
    public boolean adClickedAndNotResumed = false;

    private final ImaVideoView videoView;
    private final ImaVideoPlayer imaVideoPlayer;
    private final AdsLoader adsLoader;
    private AdsManager adsManager;
    /**
     * Starts as an empty Bundle rather than null, so play() can read it even if setAdData was
     * never called.
     */
    private Bundle adData = new Bundle();
    private String analyticsMajor;
    private String analyticsMinor;

    public ImaController(Activity activity, ImaVideoView videoView, ViewGroup adContainer, boolean live) {
        this.videoView = videoView;
        imaVideoPlayer = new ImaVideoPlayer(videoView, adContainer, live);
        imaVideoPlayer.init();
        ImaSdkFactory factory = ImaSdkFactory.getInstance();
        // The display container pairs the ad overlay with the player that renders ads. This is how
        // ads end up drawn through the same ImaVideoView as the content.
        adsLoader = factory.createAdsLoader(activity,
                ImaSdkFactory.createAdDisplayContainer(adContainer, imaVideoPlayer.getVideoAdPlayer()));
        // This controller receives both the loaded AdsManager and any error at request level.
        adsLoader.addAdsLoadedListener(this);
        adsLoader.addAdErrorListener(this);
    }

    public void setAnalyticsData(String major, String minor) {
        analyticsMajor = major;
        analyticsMinor = minor;
    }

    public void setOnContentCompleteListener(ImaVideoPlayer.OnContentCompleteListener listener) {
        imaVideoPlayer.setOnContentCompleteListener(listener);
    }

    public void setOnAdCompleteListener(ImaVideoPlayer.OnAdCompleteListener listener) {
        imaVideoPlayer.setOnAdCompleteListener(listener);
    }

    public void setContentVideo(String url) {
        imaVideoPlayer.setContentVideoPath(url);
    }

    public void setAdData(Bundle adData) {
        this.adData = adData;
    }

    /** Requests the pre-roll; the content follows when it ends. */
    public void play() {
        // Cleared before the request is sent. An error that arrives before any ad event then still
        // resumes the content in onAdError, and resume() will not start the content underneath a
        // pending ad.
        adFinishedPlaying = false;
        AdsRequest request = ImaSdkFactory.getInstance().createAdsRequest();
        request.setAdTagUrl(adData.getString(KEY_AD_TAG_URL));
        // The progress provider lets the SDK follow the content's position while it decides when
        // ads play.
        request.setContentProgressProvider(imaVideoPlayer.getContentProgressProvider());
        adsLoader.requestAds(request);
    }

    public void pause() {
        // While an ad is on screen, the AdsManager drives playback, so the pause goes through it
        // instead of the view.
        if (adsManager != null && imaVideoPlayer.isAdDisplayed()) {
            adsManager.pause();
        } else {
            videoView.pause();
        }
    }

    public void resume() {
        // Resuming the ad also clears the click-through flag that the CLICKED event set.
        if (adsManager != null && imaVideoPlayer.isAdDisplayed()) {
            adClickedAndNotResumed = false;
            adsManager.resume();
        } else if (adFinishedPlaying) {
            videoView.play();
        }
    }

    public void tearDown() {
        // Nulling adsManager makes later pause and resume calls fall back to the view instead of
        // reaching a destroyed manager.
        if (adsManager != null) {
            adsManager.destroy();
            adsManager = null;
        }
        adsLoader.release();
        imaVideoPlayer.tearDown();
    }

    public void registerAnalyticsAction(AnalyticsAction.ActionType type) {
        if (AnalyticsManager.hasCurrentSession()) {
            AnalyticsManager.registerAction(AnalyticsManager.currentSession.getEvent(type, analyticsMajor, analyticsMinor, null, null));
        }
    }

    @Override
    public void onAdsManagerLoaded(AdsManagerLoadedEvent event) {
        // The manager arrives asynchronously after requestAds. It is kept so that pause, resume
        // and tearDown can reach it.
        adsManager = event.getAdsManager();
        adsManager.addAdEventListener(this);
        adsManager.addAdErrorListener(this);
        // init only prepares the ads; playback begins when the LOADED event below calls start.
        adsManager.init();
    }

    @Override
    public void onAdEvent(AdEvent event) {
        DLog.v("ImaLifecycle", "Ad event " + event.getType());
        switch (event.getType()) {
            case LOADED:
                adsManager.start();
                break;
            case CONTENT_PAUSE_REQUESTED:
                // The SDK asks the content to give up the surface before the ad plays.
                imaVideoPlayer.pauseContentForAdPlayback();
                break;
            case CONTENT_RESUME_REQUESTED:
                // Marks the ad as done and hands the surface back to the content.
                resumeContent();
                break;
            case CLICKED:
                adClickedAndNotResumed = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onAdError(AdErrorEvent event) {
        DLog.v("ImaLifecycle", "Ad error: " + event.getMessage());
        // Reacts only while an ad is pending, so an error that arrives after the content has
        // resumed does not resume it a second time.
        if (!adFinishedPlaying) {
            resumeContent();
        }
    }

    private void resumeContent() {
        adFinishedPlaying = true;
        imaVideoPlayer.resumeContentAfterAdPlayback();
    }
}
