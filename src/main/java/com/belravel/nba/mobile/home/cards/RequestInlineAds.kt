package com.belravel.nba.mobile.home.cards

import android.content.Context

/**
 * Loads the inline ad slots listed at [path] (an XML feed, through the same request as the other XML
 * cards) and keeps at most [numItems] of them.
 */
suspend fun SourceLoader.requestInlineAds(path: String, context: Context?, numItems: Int): List<Any> =
    fetchNetworkData(path, Card.ContentType.InlineAds, context).take(maxOf(numItems, 0))
