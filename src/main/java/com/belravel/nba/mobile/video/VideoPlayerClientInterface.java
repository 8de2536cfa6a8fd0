package com.belravel.nba.mobile.video;

import com.belravel.common.android.model.MediaItem;

/** What a screen can ask of the video player it shows. */
public interface VideoPlayerClientInterface {

    /** Switches to another item. */
    void playMedia(MediaItem mediaItem);

    /** Stops playback and releases the player state. */
    void cleanup();

    boolean isAdPlaying();
}
