package com.belravel.nba.mobile.home.cards

import com.fullstory.FS
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belravel.common.android.network.ConnectionFactory
import com.belravel.common.android.network.OkConnectionFactory
import com.belravel.common.android.util.DLog
import com.belravel.nba.mobile.accounts.api.base.SSOMethod
import com.belravel.nba.mobile.accounts.data.PicksActivityData
import com.belravel.nba.mobile.home.cards.Card.ContentType
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Request
import java.util.Locale

    /**
     * Fetches a response from a JSON API for Pick Activity
     *
     * @param path Path to load the data from either complete URL or part of the URL
     * @param contentType Content type of resource to be fetched
     * @param token SSO ticket to be sent in the request header
     * @return Entries of the parsed pick activity response
     */
    suspend fun SourceLoader.requestPicksActivity(
        path: String,
        contentType: ContentType,
        token: String
    ): List<Any> {
        try {
            val url =
                ConnectionFactory.addQueryParameters(if (path.startsWith("http", ignoreCase = true)) path else {
                    getBaseUrlByContentType(contentType) + path
                },ConnectionFactory.DEFAULT_PARAMETERS)
            FS.log_d("SourceLoader","Loading data from:" + url)

            val client = OkConnectionFactory.getCachedClient()

            // The ticket is sent in a custom header alongside the default headers.
            val response = client
                .newCall(
                    Request
                        .Builder()
                        .headers(ConnectionFactory.DEFAULT_HEADERS.toHeaders())
                        .addHeader(SSOMethod.HEADER_TICKET, token)
                        .addHeader("Accept", "application/json")
                        .addHeader("Content-Type", "application/json")
                        .addHeader("Accept-Language", Locale.getDefault().toString().replace("_", "-"))

                        .url(url)
                        .build()
                )
                .execute()

            if (response.isSuccessful && response.body != null) {
                val dataType = object : TypeToken<PicksActivityData>() {}.type
                // Parsing through Gson
                val data = response.body!!.string().also {
                    // string() consumes the body, so the same string is logged and then parsed.
                    DLog.v("SourceLoader","G57 response $it")
                }.let {
                    Gson().fromJson<PicksActivityData>(it, dataType)
                }
                data?.let {
                    // The entries are returned directly without going through dataConverter. Here
                    // contentType only selects the base URL.
                    return data.entry
                }
            } else {
                FS.log_w("SourceLoader","Failed to fetch data from: $url")
                response.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FS.log_w("SourceLoader",e)
        }
        // Any failure gives an empty list, the same result as a response with no entries.
        return listOf()
    }
