/* Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3), which is not served on Maven Central. */
package com.google.ads.interactivemedia.v3.api;

import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;

/** One ad request: the ad tag URL (in the stand-in: the URL of the ad's media). */
public class AdsRequest {
    private String adTagUrl;

    public void setAdTagUrl(String adTagUrl) {
        this.adTagUrl = adTagUrl;
    }

    public String getAdTagUrl() {
        return adTagUrl;
    }

    /** The stand-in plays no mid-rolls, so the content's progress is not followed. */
    public void setContentProgressProvider(ContentProgressProvider provider) {
    }
}
