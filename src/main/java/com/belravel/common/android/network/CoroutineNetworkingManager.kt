/*
 * Builds its request URL once, when the Builder's build() runs, and then fetches and parses that
 * same URL on each fetchDataFromUrl call. The instance holds only the finished string, so the
 * parameters it carries, country included, are fixed at build time.
 */
package com.belravel.common.android.network

import com.belravel.nba.mobile.util.config.Config
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import java.io.IOException
import java.util.Locale

/**
 * Fetches a JSON document into a class from a coroutine. The default parameters add the app id and
 * platform to the query, the geo parameters the device's country.
 */
class CoroutineNetworkingManager private constructor(private val url: String) {

    class Builder(private val url: String) {
        private var defaultParameters = false
        private var geoParameters = false

        fun setDefaultParameters(value: Boolean) = apply { defaultParameters = value }

        fun setGeoParameters(value: Boolean) = apply { geoParameters = value }

        fun build(): CoroutineNetworkingManager {
            // toHttpUrl throws IllegalArgumentException when the string is not an http or https
            // URL.
            val builder = url.toHttpUrl().newBuilder()
            if (defaultParameters) {
                builder.addQueryParameter("app_id", Config.APP_ID)
                builder.addQueryParameter("platform", "android")
            }
            if (geoParameters) {
                // Taken from the default locale, e.g. a US locale adds country=US.
                builder.addQueryParameter("country", Locale.getDefault().country)
            }
            return CoroutineNetworkingManager(builder.build().toString())
        }
    }

    suspend fun <T> fetchDataFromUrl(type: Class<T>): T = withContext(Dispatchers.IO) {
        // use closes the reply once parsing ends or an exception leaves the block.
        OkConnectionFactory.getCachedClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) {
                // A non-2xx status surfaces as an IOException in the calling coroutine.
                throw IOException("HTTP ${response.code} for $url")
            }
            // Gson reads the JSON straight from the body's character stream, without first
            // building the whole body as a string.
            Gson().fromJson(response.body!!.charStream(), type)
        }
    }
}
