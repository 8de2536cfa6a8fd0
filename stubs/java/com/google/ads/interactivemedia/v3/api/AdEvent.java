/* Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3), which is not served on Maven Central. */
package com.google.ads.interactivemedia.v3.api;

/** Something happened to the ad. */
public class AdEvent {
    public enum AdEventType { LOADED, CONTENT_PAUSE_REQUESTED, STARTED, CLICKED, CONTENT_RESUME_REQUESTED, ALL_ADS_COMPLETED }

    private final AdEventType type;

    AdEvent(AdEventType type) {
        this.type = type;
    }

    public AdEventType getType() {
        return type;
    }

    public interface AdEventListener {
        void onAdEvent(AdEvent event);
    }
}
