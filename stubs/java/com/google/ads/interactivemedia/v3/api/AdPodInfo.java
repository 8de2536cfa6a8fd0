/* Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3), which is not served on Maven Central. */
package com.google.ads.interactivemedia.v3.api;

/** The place of an ad in its pod; the stand-in plays single ads. */
public interface AdPodInfo {
}
