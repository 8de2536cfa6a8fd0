/*
 * Connects the IMA ads SDK to one VideoPlayerInterface that plays both ads and content. init
 * builds three pieces around that player: a VideoAdPlayer the SDK drives to load and play ad
 * media, a ContentProgressProvider that reports content time, and a player callback that sends
 * each playback event either to the SDK's registered ad callbacks or to the content-complete
 * listener. The mIsAdDisplayed flag decides which side each event and progress query belongs to.
 * pauseContentForAdPlayback saves the content position before an ad, and
 * resumeContentAfterAdPlayback reloads the content URL, seeks back and plays. If no content URL is
 * set yet, the resume is deferred until a setContentVideoPath call supplies one. Until init runs,
 * getVideoAdPlayer and getContentProgressProvider return null.
 */
package com.belravel.nba.mobile.video.ima;

import android.net.Uri;
import android.view.ViewGroup;

import com.fullstory.FS;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.util.config.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImaVideoPlayer {

    private VideoAdPlayer mVideoAdPlayer;
    private ContentProgressProvider mContentProgressProvider;

    private VideoPlayerInterface mVideoPlayer;
    private ViewGroup mAdUiContainer;

    /**
     * Set by loadAd and playAd, and cleared only when resumeContentAfterAdPlayback finds a content
     * URL; while true, player events go to the ad callbacks and only ad progress reports a time.
     */
    private boolean mIsAdDisplayed;
    /**
     * Filled by savePosition before an ad replaces the content source, and used as the fallback
     * seek target when no positive override position exists.
     */
    private int mSavedContentVideoPosition;
    /**
     * Once content ends, a later resume stops playback instead of replaying the content.
     */
    private boolean mIsContentComplete;
    private String mContentVideoUrl;

    private OnContentCompleteListener mOnContentCompleteListener;
    private OnAdCompleteListener mOnAdCompleteListener;

    /**
     * Entries from each map overload call are added here, and keys that repeat overwrite earlier
     * values.
     */
    private HashMap<String, String> cookies = new HashMap<>();
    /**
     * Set when a resume found no content URL, so that the next two-argument setContentVideoPath
     * retries the resume.
     */
    private boolean waitingToPlayContent = false;

    /** List of callbacks that have been registered with the player. */
    private final List<VideoAdPlayer.VideoAdPlayerCallback> mAdCallbacks =
            new ArrayList<VideoAdPlayer.VideoAdPlayerCallback>(1);

    /**
     * When true, restorePosition(int) never seeks.
     */
    private boolean isLiveEvent;

    public ImaVideoPlayer(VideoPlayerInterface videoPlayer, ViewGroup adUiContainer, boolean isLiveEvent) {
        mVideoPlayer = videoPlayer;
        mAdUiContainer = adUiContainer;
        this.isLiveEvent = isLiveEvent;
    }

    public void init() {
        mIsAdDisplayed = false;
        mSavedContentVideoPosition = 0;
        mIsContentComplete = false;

        // Ad media is loaded into the same player as content, so loadAd and playAd both mark the
        // ad as displayed before the player switches source or starts.
        mVideoAdPlayer = new VideoAdPlayer() {
            @Override
            public void playAd(AdMediaInfo adMediaInfo) {
                mIsAdDisplayed = true;
                mVideoPlayer.play();
            }

            @Override
            public void loadAd(AdMediaInfo adMediaInfo, AdPodInfo adPodInfo) {
                mIsAdDisplayed = true;
                mVideoPlayer.setVideoPath(adMediaInfo.getUrl());
            }

            @Override
            public void stopAd(AdMediaInfo adMediaInfo) {
                mVideoPlayer.stopPlayback();
            }

            @Override
            public void release() {
                // Only stops playback; the registered callbacks stay in mAdCallbacks until
                // tearDown removes them.
                stopAd(null);
            }

            @Override
            public void pauseAd(AdMediaInfo adMediaInfo) {
                mVideoPlayer.pause();
            }

            @Override
            public void addCallback(VideoAdPlayer.VideoAdPlayerCallback videoAdPlayerCallback) {
                DLog.v("ImaLifecycle", "VideoAdPlayerCallback added by SDK in ImaVideoPlayer");
                mAdCallbacks.add(videoAdPlayerCallback);
            }

            @Override
            public void removeCallback(VideoAdPlayer.VideoAdPlayerCallback videoAdPlayerCallback) {
                DLog.v("ImaLifecycle", "VideoAdPlayerCallback removed by SDK in ImaVideoPlayer");
                mAdCallbacks.remove(videoAdPlayerCallback);
            }

            @Override
            public VideoProgressUpdate getAdProgress() {
                // Reports not-ready while content plays or before the duration is known (zero or
                // negative), so content time is never given to the SDK as ad time.
                if (!mIsAdDisplayed || mVideoPlayer.getDuration() <= 0) {
                    return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
                }
                return new VideoProgressUpdate(mVideoPlayer.getCurrentPosition(),
                        mVideoPlayer.getDuration());
            }

            @Override
            public int getVolume() {
                // Always reports zero volume to the SDK.
                return 0;
            }
        };

        mContentProgressProvider = new ContentProgressProvider() {
            @Override
            public VideoProgressUpdate getContentProgress() {
                // This is the inverse of getAdProgress: it reports not-ready during an ad, so
                // content time does not advance while an ad uses the player.
                if (mIsAdDisplayed || mVideoPlayer.getDuration() <= 0) {
                    return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
                }
                return new VideoProgressUpdate(mVideoPlayer.getCurrentPosition(),
                        mVideoPlayer.getDuration());
            }
        };

        mVideoPlayer.addPlayerCallback(new VideoPlayerInterface.PlayerCallback() {
            @Override
            public void onPrepared() {

            }

            @Override
            public void onPlay() {
                // Each registered SDK callback receives the event with a null AdMediaInfo.
                if (mIsAdDisplayed) {
                    for (VideoAdPlayer.VideoAdPlayerCallback callback : mAdCallbacks) {
                        callback.onPlay(null);
                    }
                }
            }

            @Override
            public void onError() {
                if (mIsAdDisplayed) {
                    for (VideoAdPlayer.VideoAdPlayerCallback callback : mAdCallbacks) {
                        callback.onError(null);
                    }
                }
            }

            @Override
            public void onCompleted() {
                // The listener runs before mIsContentComplete is set, so a resume started from
                // inside the listener still sees the content as incomplete.
                if (mIsAdDisplayed) {
                    for (VideoAdPlayer.VideoAdPlayerCallback callback : mAdCallbacks) {
                        callback.onEnded(null);
                    }
                } else {
                    if (mOnContentCompleteListener != null) {
                        mOnContentCompleteListener.onContentComplete();
                    }
                    mIsContentComplete = true;
                }
            }
        });
    }

    public void setOnContentCompleteListener(OnContentCompleteListener l) {
        this.mOnContentCompleteListener = l;
    }

    public void setOnAdCompleteListener(OnAdCompleteListener l) {
        this.mOnAdCompleteListener = l;
    }

    // Public methods

    private String url, mimeType;

    public void setContentVideoPath(String urlString) {
        // An empty mime type is passed on to setVideoURI unchanged.
        setContentVideoPath(urlString, "");
    }

    public void setContentVideoPath(String url, String mimeType) {
        this.url = url;
        this.mimeType = mimeType;
        // Retries a resume that found no URL earlier.
        if (waitingToPlayContent) resumeContentAfterAdPlayback();
    }

    /**
     * Set together with waitingToPlayContent when a resume has no URL; only the map overload reads
     * it, and it clears the flag after retrying.
     */
    private boolean alreadyCalledResume = false;
    public void setContentVideoPath(String urlString, Map<String, String> cookies) {
        mContentVideoUrl = urlString;
        // No mime type here, as in the single-argument overload: the player asks the server.
        url = urlString;
        mimeType = "";
        // A null map leaves the collected cookies as they were.
        if (cookies != null) this.cookies.putAll(cookies);
        if (alreadyCalledResume) {
            resumeContentAfterAdPlayback();
            alreadyCalledResume = false;
        }
    }

    public void savePosition() {
        mSavedContentVideoPosition = mVideoPlayer.getCurrentPosition();
    }

    public int getCurrentPosition() {
        return mVideoPlayer.getCurrentPosition();
    }

    public void restorePosition() {
        // Seeks only while the player is not playing, so a stream that is already running is not
        // moved back.
        if (!mVideoPlayer.isPlaying())
            mVideoPlayer.seekTo(mSavedContentVideoPosition);
    }

    /**
     * A positive val is used as the seek target; otherwise the saved position is used. For
     * example, val 0 seeks to mSavedContentVideoPosition.
     */
    public void restorePosition(int val) {
        if (!isLiveEvent) {
            FS.log_d("Vid_Debug", "val obtained : " + val);
            if (val > 0)
                mVideoPlayer.seekTo(val);
            else
                mVideoPlayer.seekTo(mSavedContentVideoPosition);
        }
    }

    public ViewGroup getAdUiContainer() {
        return mAdUiContainer;
    }

    public void setAdUiContainer(ViewGroup adUiContainer) {
        mAdUiContainer = adUiContainer;
    }

    public VideoAdPlayer getVideoAdPlayer() {
        return mVideoAdPlayer;
    }

    public VideoPlayerInterface getVideoPlayer() {
        return mVideoPlayer;
    }

    public ContentProgressProvider getContentProgressProvider() {
        return mContentProgressProvider;
    }

    /**
     * Pause the content video for ad playback.
     */
    public void pauseContentForAdPlayback() {
        // The position must be read before the ad source replaces the content, or the saved value
        // would belong to the ad.
        savePosition();
        mVideoPlayer.pause();
    }

    /**
     * Resume the content video after ad playback.
     */
    public void resumeContentAfterAdPlayback() {
        // Resume the content video and fire off Ad callbacks.
        if (url == null || url.isEmpty()) {
            // mIsAdDisplayed stays true here, so player events keep going to the ad callbacks
            // until a URL arrives and the resume is retried.
            FS.log_w("ImaExample", "No content URL specified.");
            alreadyCalledResume = true;
            waitingToPlayContent = true;
        } else {
            waitingToPlayContent = false;
            mIsAdDisplayed = false;

            // The content source is reloaded first, because the ad replaced it on the shared
            // player, and only then is the seek applied.
            mVideoPlayer.setVideoURI(Uri.parse(url), mimeType);

            // The config flag picks which activity's static positionRightNow is read. A positive
            // value such as 42000 goes to restorePosition(int); otherwise the no-argument restore
            // seeks to the saved position.
            if (Config.USE_HERO_PLAYER) {
                if (ImaVideoAutoPlayerActivity.positionRightNow > 0) {
                    restorePosition(ImaVideoAutoPlayerActivity.positionRightNow);
                }
                else
                    restorePosition();
            }
            else {
                if (ImaVideoPlayerActivity.positionRightNow > 0) {
                    restorePosition(ImaVideoPlayerActivity.positionRightNow);
                }
                else
                    restorePosition();
            }

            // The ad-complete listener fires only when content remains to play; after content has
            // completed, playback is stopped instead.
            if (!mIsContentComplete) {
                if (mOnAdCompleteListener != null) mOnAdCompleteListener.onAdComplete();
                mVideoPlayer.play();
            } else {
                mVideoPlayer.stopPlayback();
            }
        }
    }

    public boolean isAdDisplayed() {
        return mIsAdDisplayed;
    }

    /**
     * Unregisters the ad callbacks and stops any ad playback.
     */
    public void tearDown() {
        if (mVideoAdPlayer != null) {
            // Iterates over a copy because removeCallback deletes from mAdCallbacks. Looping over
            // the list itself while removing would throw ConcurrentModificationException.
            for (VideoAdPlayer.VideoAdPlayerCallback callback : new ArrayList<>(mAdCallbacks)) {
                mVideoAdPlayer.removeCallback(callback);
            }
            mVideoAdPlayer.stopAd(null);
        }
    }


    public interface OnAdCompleteListener {
        void onAdComplete();
    }

    public interface OnContentCompleteListener {
        void onContentComplete();
    }

}
