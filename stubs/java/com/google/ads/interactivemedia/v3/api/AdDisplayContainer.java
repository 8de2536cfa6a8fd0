/* Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3), which is not served on Maven Central. */
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

/** Where ads are shown: the ad UI container and the player that plays them. */
public class AdDisplayContainer {
    private final VideoAdPlayer player;

    AdDisplayContainer(ViewGroup adContainer, VideoAdPlayer player) {
        this.player = player;
    }

    public VideoAdPlayer getPlayer() {
        return player;
    }
}
