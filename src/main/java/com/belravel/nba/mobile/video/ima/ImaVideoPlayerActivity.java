package com.belravel.nba.mobile.video.ima;

/** Playback position of the full-screen player, kept for the content resume after an ad. */
public class ImaVideoPlayerActivity {
    public static int positionRightNow = 0;
}
