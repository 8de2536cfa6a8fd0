package com.belravel.nba.mobile.home.cards

import com.fullstory.FS
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belravel.common.android.network.ConnectionFactory
import com.belravel.common.android.network.OkConnectionFactory
import com.belravel.common.android.util.DLog
import com.belravel.nba.mobile.home.cards.Card.ContentType
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Request

/**
 * Fetches a response from a JSON API.
 *
 * @param path Path to load the data from either complete URL or part of the URL
 * @param contentType Content type of resource to be fetched
 * @return Response from the API flattened by the data converter into a List
 */
suspend fun SourceLoader.requestJsonResponse(
    path: String,
    contentType: ContentType
): List<Any> {
    try {
        // DEFAULT_PARAMETERS are added to both complete URLs and base-relative paths.
        val url =
            ConnectionFactory.addQueryParameters(
                if (path.startsWith("http", ignoreCase = true)) path else {
                    getBaseUrlByContentType(contentType) + path
                },
                ConnectionFactory.DEFAULT_PARAMETERS
            )
        FS.log_d("SourceLoader","Loading data from:" + url)

        val client = OkConnectionFactory.getCachedClient()

        val response = client
            .newCall(
                Request
                    .Builder()
                    .headers(ConnectionFactory.DEFAULT_HEADERS.toHeaders())
                    .addHeader("Accept", "application/json")
                    .addHeader("Content-Type", "application/json")
                    .url(url)
                    .build()
            )
            .execute()

        // The body null check here is what the !! below relies on.
        if (response.isSuccessful && response.body != null) {
            // The Gson target type must match the JSON shape for each content type. Weather is a
            // single object, WeatherCluster is a list, and everything else is a list of
            // SpecResponseEntry. A mismatch throws, and the catch returns an empty list.
            val dataType = when (contentType) {
                ContentType.Weather -> object : TypeToken<Weather>() {}.type
                ContentType.WeatherCluster -> object : TypeToken<MutableList<Weather>>() {}.type
                else -> object : TypeToken<MutableList<SpecResponseEntry>>() {}.type
            }
            // Parsing through Gson
            val data = response.body!!.string().also {
                // string() reads the whole body, which can only be consumed once, so it is logged
                // here rather than read again.
                DLog.v("SourceLoader", "JSON response $it")
            }.let {
                Gson().fromJson<Any>(it, dataType)
            }
            // Gson returns null for an empty body, which falls through to an empty list.
            data?.let {
                return dataConverter.flattenResponse(data, contentType)
            }
        } else {
            FS.log_w("SourceLoader","Failed to fetch data from: $url")
            response.close()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        FS.log_w("SourceLoader",e)
    }
    return listOf()
}
