package com.belravel.nba.mobile.home.cards

import com.belravel.common.android.model.MediaItem

/**
 * The kinds of home card and the helpers that read a loaded card. The home feed lists the cards as
 * [ShadowCard]s; each one's data is then loaded by [SourceLoader] for its [ContentType].
 */
class Card private constructor() {

    /** The card kinds; the feed's Type attribute names one of them. */
    enum class ContentType {
        TopCategory, Media, SSOForm, Survey, MemberInfo, PicksActivity, PersonalizedJersey, TicketSeats,
        Weather, WeatherCluster, SSOProfile, DeviceProfile, LoyaltyAchievementsGroups, LoyaltyAchievementDetail,
        InlineAds;

        companion object {
            /** The type named in the feed, or null for an unknown name. */
            @JvmStatic
            fun fromName(name: String?): ContentType? = values().firstOrNull { it.name.equals(name, ignoreCase = true) }
        }
    }

    companion object {
        /** The media items loaded for the card, or null when it holds none. */
        @JvmStatic
        fun getMediaItems(card: ShadowCard): List<MediaItem>? =
            card.items.filterIsInstance<MediaItem>().takeIf { it.isNotEmpty() }
    }
}
