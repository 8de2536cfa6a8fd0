/* Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3), which is not served on Maven Central. */
package com.google.ads.interactivemedia.v3.api.player;

/** Tells the SDK how far the content has played (for mid-rolls). */
public interface ContentProgressProvider {
    VideoProgressUpdate getContentProgress();
}
