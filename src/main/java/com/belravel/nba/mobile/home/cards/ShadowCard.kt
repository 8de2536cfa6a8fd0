package com.belravel.nba.mobile.home.cards

import com.belravel.common.android.xml.Node

/**
 * One card of the home feed as the feed describes it: a `<Card Type=".." Path=".." AnalyticsId=".."
 * Title="..">` with an optional `<Style>` child. [items] holds the card's data once it is loaded.
 */
class ShadowCard(node: Node) {
    val contentType: Card.ContentType? = Card.ContentType.fromName(node.getAttributeWithName("Type"))
    val path: String = node.getAttributeWithName("Path") ?: ""
    val analyticsId: String = node.getAttributeWithName("AnalyticsId") ?: ""
    val title: String = node.getAttributeWithName("Title") ?: ""
    val style: Style = Style(node.getChildWithName("Style"))
    val items: MutableList<Any> = mutableListOf()
}
