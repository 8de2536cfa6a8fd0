/*
 * Downloads the country list from the URL held in a string resource, using the shared cached
 * OkHttp client on the IO dispatcher. The JSON body is parsed with Gson into CountryData. Any
 * failure returns null: an unsuccessful response, a missing body, null parse output or a thrown
 * exception.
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

internal suspend fun loadCountryList(context: Context): CountryData? = withContext(Dispatchers.IO) {
    try {
        val countryUrl = context.resources.getString(R.string.country_path)
        FS.log_d("SSOFormNetworkHelper", "Get country list")
        val request = Request.Builder().url(countryUrl).build()
        // execute() blocks until the response arrives, which is why the whole body runs inside
        // withContext(Dispatchers.IO).
        val response = OkConnectionFactory.getCachedClient().newCall(request).execute()
        if (response.isSuccessful && response.body != null) {
            val type = object : TypeToken<CountryData>() {}.type
            val responseBody = response.body!!.string()
            DLog.v("SSOFormNetworkHelper", "Country list response $responseBody")
            val countryData: CountryData? = Gson().fromJson(responseBody, type)
            // Gson can return null, for example for an empty body. That case falls through to the
            // trailing null just like a failed request.
            if (countryData != null) {
                return@withContext countryData
            }
        } else {
            FS.log_w("SSOFormNetworkHelper", "Failed to fetch country data from: $countryUrl")
            response.close()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        FS.log_w("SSOFormNetworkHelper", e)
    }
    null
}
