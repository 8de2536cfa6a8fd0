package com.belravel.nba.mobile.home.recycler

import com.belravel.common.android.model.MediaItem
import com.belravel.nba.mobile.home.cards.Style

/** What the card holders ask of the screen that shows them. */
interface MiscDataProvider {
    fun showCardMediaActionSheet(mediaItem: MediaItem, style: Style)
}
