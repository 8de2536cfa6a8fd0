package com.belravel.nba.mobile.home.cards

import android.graphics.Color
import com.belravel.common.android.xml.Node

/**
 * A card's look, read from the attributes of the feed's `<Style>` element. A colour that is absent
 * (or not a colour) is null and leaves the card's own colour.
 */
class Style(node: Node?) {
    val showDate: Boolean = node?.getAttributeWithName("ShowDate")?.toBoolean() ?: true
    val liveIndicatorEnabled: Boolean = node?.getAttributeWithName("LiveIndicator")?.toBoolean() ?: false
    val showShareButton: Boolean = node?.getAttributeWithName("ShowShare")?.toBoolean() ?: false
    val primaryTextColor: Int? = color(node, "PrimaryTextColor")
    val secondaryTextColor: Int? = color(node, "SecondaryTextColor")
    val backgroundColor: Int? = color(node, "BackgroundColor")
    val borderColor: Int? = color(node, "BorderColor")
    val borderRadius: Int = node?.getAttributeWithName("BorderRadius")?.toIntOrNull() ?: 0

    private fun color(node: Node?, name: String): Int? =
        node?.getAttributeWithName(name)?.let { runCatching { Color.parseColor(it) }.getOrNull() }
}
