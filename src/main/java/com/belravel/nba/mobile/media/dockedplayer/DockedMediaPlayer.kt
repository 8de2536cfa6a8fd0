package com.belravel.nba.mobile.media.dockedplayer

/**
 * The small player docked over other screens. It shares its analytics page view with the full
 * video player, so a video moving between the two stays one page view.
 */
object DockedMediaPlayer {

    var analyticsPageViewKeyString: String? = null

    /** No screen of this app docks a video, so none is ever playing docked. */
    fun isDockedVideoPlaying(): Boolean = false
}
