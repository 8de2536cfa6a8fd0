/* Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3), which is not served on Maven Central. */
package com.google.ads.interactivemedia.v3.api;

import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays one ad through the app's player: init loads it (LOADED), start asks the app to pause its
 * content and plays the ad; when the player reports the ad ended or failed, the app is asked to
 * resume its content and all ads are done.
 */
public class AdsManager implements VideoAdPlayer.VideoAdPlayerCallback {
    private final VideoAdPlayer player;
    private final AdMediaInfo ad;
    private final List<AdEvent.AdEventListener> eventListeners = new ArrayList<>();
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<>();
    private boolean started;
    private boolean done;

    AdsManager(VideoAdPlayer player, String adUrl) {
        this.player = player;
        this.ad = new AdMediaInfo(adUrl);
    }

    public void addAdEventListener(AdEvent.AdEventListener listener) {
        eventListeners.add(listener);
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void init() {
        player.addCallback(this);
        player.loadAd(ad, null);
        fire(AdEvent.AdEventType.LOADED);
    }

    public void start() {
        if (started || done) {
            return;
        }
        started = true;
        fire(AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED);
        player.playAd(ad);
        fire(AdEvent.AdEventType.STARTED);
    }

    public void pause() {
        if (started && !done) {
            player.pauseAd(ad);
        }
    }

    public void resume() {
        if (started && !done) {
            player.playAd(ad);
        }
    }

    public void destroy() {
        done = true;
        player.removeCallback(this);
        eventListeners.clear();
        errorListeners.clear();
    }

    @Override
    public void onPlay(AdMediaInfo adMediaInfo) {
    }

    @Override
    public void onError(AdMediaInfo adMediaInfo) {
        if (done) {
            return;
        }
        AdErrorEvent error = new AdErrorEvent("The ad could not be played: " + ad.getUrl());
        for (AdErrorEvent.AdErrorListener listener : new ArrayList<>(errorListeners)) {
            listener.onAdError(error);
        }
        finish();
    }

    @Override
    public void onEnded(AdMediaInfo adMediaInfo) {
        if (!done) {
            finish();
        }
    }

    private void finish() {
        done = true;
        fire(AdEvent.AdEventType.CONTENT_RESUME_REQUESTED);
        fire(AdEvent.AdEventType.ALL_ADS_COMPLETED);
    }

    private void fire(AdEvent.AdEventType type) {
        AdEvent event = new AdEvent(type);
        for (AdEvent.AdEventListener listener : new ArrayList<>(eventListeners)) {
            listener.onAdEvent(event);
        }
    }
}
