package com.belravel.nba.mobile.home.cards

import android.content.Context
import com.belravel.common.android.model.MediaItem
import com.belravel.common.android.util.DateFormatter
import com.belravel.common.android.xml.Node

/**
 * Turns a loaded response into the flat list of items a card shows.
 */
class DataConverter {

    /**
     * XML: the feed's `<Card>`s for TopCategory, `<Item>`s as media for Media (with the card fields
     * Date, LiveNow, Clickthrough and Shareable), else the root's children.
     */
    fun flattenResponse(node: Node, contentType: Card.ContentType, context: Context?): List<Any> {
        return when (contentType) {
            Card.ContentType.TopCategory -> node.getChildrenWithName("Card").map { ShadowCard(it) }
            Card.ContentType.Media -> node.getChildrenWithName("Item").map { item ->
                MediaItem(item).apply {
                    date_string = item.getTextForChild("Date") ?: ""
                    dateObject = date_string.takeIf { it.isNotEmpty() }?.let { runCatching { DateFormatter.parseIso8601(it) }.getOrNull() }
                    live_now = item.getBooleanChildWithName("LiveNow")
                    cardData.clickthroughURL = item.getTextForChild("Clickthrough")
                    social.isShareable = item.getBooleanChildWithName("Shareable")
                }
            }
            else -> node.children.toList()
        }
    }

    /** A parsed object: a list gives its entries, anything else is one item. */
    fun flattenResponse(data: Any, contentType: Card.ContentType): List<Any> {
        return if (data is List<*>) data.filterNotNull() else listOf(data)
    }
}
