/*
 * Downloads the country list from the URL in the country_path string resource and parses the JSON
 * body into CountryData with Gson. The blocking OkHttp call runs on the IO dispatcher. Every
 * failure path returns null, so callers cannot tell a bad response from an exception.
 */
package com.belravel.nba.mobile.home.recycler.utils

import android.content.Context
import com.fullstory.FS
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.oneup.raptors.R
import com.belravel.common.android.network.OkConnectionFactory
import com.belravel.common.android.util.DLog
import com.belravel.nba.mobile.infogate.data.CountryData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

suspend fun getCountryList(context: Context): CountryData? = withContext(Dispatchers.IO) {
    try {
        val url = context.resources.getString(R.string.country_path)
        FS.log_d("SSOFormNetworkHelper", "Get country list")

        val client = OkConnectionFactory.getCachedClient()
        val request: Request = Request.Builder()
            .url(url)
            .build()

        // execute() blocks the thread until the response arrives, which is why the whole body runs
        // inside withContext(Dispatchers.IO).
        val response = client.newCall(request).execute()
        if (response.isSuccessful && response.body != null) {
            val type = object : TypeToken<CountryData>() {}.type
            // string() reads the whole body and closes it, so it can be read only once.
            val json = response.body!!.string()

            DLog.v("SSOFormNetworkHelper", "Country list response $json")

            val countryData = Gson().fromJson<CountryData>(json, type)
            // A successful response whose parse yields null falls through to the null at the end
            // instead of returning.
            if (countryData != null) {
                return@withContext countryData
            }
        } else {
            FS.log_w("SSOFormNetworkHelper", "Failed to fetch country data from: $url")
            // Only the failure branch closes the response explicitly.
            response.close()
        }
    } catch (e: Exception) {
        // Any exception, such as an I/O error or malformed JSON, is logged and swallowed, and the
        // function returns null.
        e.printStackTrace()
        FS.log_w("SSOFormNetworkHelper", e)
    }
    null
}
