/* Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3), which is not served on Maven Central. */
package com.google.ads.interactivemedia.v3.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers ad requests. The stand-in has no ad server: a request without an ad tag URL reports "no
 * ad" (an error event, after which the app plays its content); a request with one gets an
 * AdsManager that plays that URL as the ad through the app's VideoAdPlayer.
 */
public class AdsLoader {
    private final AdDisplayContainer container;
    private final List<AdsLoadedListener> loadedListeners = new ArrayList<>();
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<>();

    AdsLoader(AdDisplayContainer container) {
        this.container = container;
    }

    public void addAdsLoadedListener(AdsLoadedListener listener) {
        loadedListeners.add(listener);
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void requestAds(AdsRequest request) {
        String url = request.getAdTagUrl();
        if (url == null || url.trim().isEmpty()) {
            AdErrorEvent error = new AdErrorEvent("No ad: the request has no ad tag URL");
            for (AdErrorEvent.AdErrorListener listener : new ArrayList<>(errorListeners)) {
                listener.onAdError(error);
            }
            return;
        }
        AdsManagerLoadedEvent event = new AdsManagerLoadedEvent(new AdsManager(container.getPlayer(), url.trim()));
        for (AdsLoadedListener listener : new ArrayList<>(loadedListeners)) {
            listener.onAdsManagerLoaded(event);
        }
    }

    public void release() {
        loadedListeners.clear();
        errorListeners.clear();
    }

    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent event);
    }
}
