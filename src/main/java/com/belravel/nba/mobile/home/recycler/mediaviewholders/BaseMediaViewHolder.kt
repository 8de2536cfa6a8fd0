/*
 * Binds a card to a RecyclerView holder by applying the card's style. The colours go to three
 * hooks that do nothing here, so a subclass redraws only the parts it overrides and ignores the
 * rest. Each colour hook is called only when the style sets that value.
 */
package com.belravel.nba.mobile.home.recycler.mediaviewholders

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.cards.Style
import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingCardView
import com.belravel.nba.mobile.home.recycler.MiscDataProvider

/**
 * A media card holder. The item view is the card's [AnalyticsReportingCardView]; [updateStyling]
 * applies the card's colours through the holder's overrides.
 */
abstract class BaseMediaViewHolder(itemView: View, val provider: MiscDataProvider?) : RecyclerView.ViewHolder(itemView) {

    /**
     * The cast throws when the item view is of any other type, so every layout given to a subclass
     * must have this card view as its root.
     */
    val cardView: AnalyticsReportingCardView = itemView as AnalyticsReportingCardView
    val context: Context = itemView.context

    open fun bind(card: ShadowCard) {
        updateStyling(card.style)
    }

    fun updateStyling(style: Style) {
        style.primaryTextColor?.let { updateCardPrimaryTextColor(it) }
        style.secondaryTextColor?.let { updateCardSecondaryTextColor(it) }
        // Background and border are set in one call whenever either one is set. A missing
        // background falls back to the card's current default background, and a missing border
        // falls back to the background colour. For example, a style with background 0xFF202020 and
        // no border gets that same colour for its border.
        if (style.backgroundColor != null || style.borderColor != null) {
            updateBackgroundAndBorderColor(
                style.backgroundColor ?: cardView.cardBackgroundColor.defaultColor,
                style.borderColor ?: style.backgroundColor ?: 0,
                style.borderRadius
            )
        }
    }

    open fun updateCardPrimaryTextColor(color: Int) {}

    open fun updateCardSecondaryTextColor(color: Int) {}

    open fun updateBackgroundAndBorderColor(cardBGColor: Int, cardBorderColor: Int, borderRadius: Int) {}
}
