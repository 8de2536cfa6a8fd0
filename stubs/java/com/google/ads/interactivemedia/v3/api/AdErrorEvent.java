/* Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3), which is not served on Maven Central. */
package com.google.ads.interactivemedia.v3.api;

/** An ad could not be had or played; the content should play. */
public class AdErrorEvent {
    private final String message;

    AdErrorEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public interface AdErrorListener {
        void onAdError(AdErrorEvent event);
    }
}
