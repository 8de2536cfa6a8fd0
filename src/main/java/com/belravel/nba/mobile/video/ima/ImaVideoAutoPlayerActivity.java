package com.belravel.nba.mobile.video.ima;

/** Playback position of the hero (auto-playing) player, kept for the content resume after an ad. */
public class ImaVideoAutoPlayerActivity {
    public static int positionRightNow = 0;
}
