package com.belravel.nba.mobile.video.ima;

import android.net.Uri;

/** A video surface that plays both ads and content (ImaVideoView), as the IMA player drives it. */
public interface VideoPlayerInterface {

    void play();

    void pause();

    void stopPlayback();

    void setVideoPath(String videoUrl);

    /** An empty mime type makes the player ask the server for the content type first. */
    void setVideoURI(Uri url, String mimeType);

    int getDuration();

    int getCurrentPosition();

    boolean isPlaying();

    void seekTo(int videoPosition);

    void addPlayerCallback(PlayerCallback callback);

    void removePlayerCallback(PlayerCallback callback);

    void removeAllPlayerCallbacks();

    interface PlayerCallback {
        void onPrepared();

        void onPlay();

        void onError();

        void onCompleted();
    }
}
