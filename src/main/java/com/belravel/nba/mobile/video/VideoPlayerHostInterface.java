package com.belravel.nba.mobile.video;

/** The activity that shows a video player, told when its item ends. */
public interface VideoPlayerHostInterface {

    /** @return true when the host wants the next video. */
    boolean onMediaCompleted();

    void onNextVideoRequested();
}
