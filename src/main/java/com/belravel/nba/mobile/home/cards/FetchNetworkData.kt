package com.belravel.nba.mobile.home.cards

import android.content.Context
import com.fullstory.FS
import com.belravel.common.android.network.ConnectionFactory
import com.belravel.common.android.xml.NodeFactory
import com.belravel.nba.mobile.home.cards.Card.ContentType

/**
 * Fetches data from network. This method expects a [path] which is a complete URL string or
 * part of the URL. If the [path] fails to be a complete URL, it'll be appended to a base URL
 * derived based on [contentType]
 *
 * @param path Path to load the data from either complete URL or part of the URL
 * @param contentType Content type of resource to be fetched
 * @param context Context passed on to the data converter
 */
suspend fun SourceLoader.fetchNetworkData(
    path: String,
    contentType: ContentType,
    context: Context?
): List<Any> {
    try {
        // Any path starting with "http" in any case, including "https", is used as-is. Otherwise
        // it is appended to the base URL for the content type with no separator added. The
        // preview-mode suffix is appended in both cases.
        val url = (if (path.startsWith("http", ignoreCase = true)) {
            path
        } else {
            getBaseUrlByContentType(contentType) + path
        }).plus(handlePreviewMode(contentType))
        FS.log_d("SourceLoader","Loading data from:" + url)
        val connection = ConnectionFactory.getConnection(
            url,
            ConnectionFactory.RequestMethod.GET,
            null,
            null,
            null,
            true,
            true,
            true
        )
        if (connection.successfulResponse()) {
            return dataConverter.flattenResponse(
                NodeFactory.nodeFromBytes(connection.data),
                contentType,
                context
            )
        } else {
            FS.log_w("SourceLoader","Failed to fetch data from: $url")
        }
    } catch (e: Exception) {
        e.printStackTrace()
        FS.log_w("SourceLoader",e)
    }

    // Every failure ends here with an empty list: a non-success response, or an exception while
    // loading or parsing. Callers cannot tell a failure from an empty result.
    return listOf()
}
