/*
 * Downloads the states of one country from a per-country JSON URL and parses the body into
 * StateData with Gson, on the IO dispatcher. Non-successful responses and exceptions are logged
 * and become null.
 */
package com.belravel.nba.mobile.home.recycler.utils

import android.content.Context
import com.fullstory.FS
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.oneup.raptors.R
import com.belravel.common.android.network.OkConnectionFactory
import com.belravel.common.android.util.DLog
import com.belravel.nba.mobile.infogate.data.StateData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

suspend fun getStateList(context: Context, countryId: String): StateData? = withContext(Dispatchers.IO) {
    try {
        // The URL is state_path followed by the raw countryId and ".json", so countryId "CA" gives
        // state_path + "CA.json". An empty id gives state_path + ".json".
        val url = context.resources.getString(R.string.state_path) + countryId + ".json"
        FS.log_d("SSOFormNetworkHelper", "Get state list")
        val client = OkConnectionFactory.getCachedClient()
        val request: Request = Request.Builder()
            .url(url)
            .build()

        // This is a blocking call, which is why it runs on the IO dispatcher.
        val response = client.newCall(request).execute()
        if (response.isSuccessful && response.body != null) {
            val type = object : TypeToken<StateData>() {}.type
            val json = response.body!!.string()

            DLog.v("SSOFormNetworkHelper", "State list response $json")

            val countryData = Gson().fromJson<StateData>(json, type)
            // If parsing gives null, control falls through and the function returns null.
            if (countryData != null) {
                return@withContext countryData
            }
        } else {
            FS.log_w("SSOFormNetworkHelper", "Failed to fetch state data from: $url")
            // The response is closed explicitly only on this path, while on success string()
            // closes the body.
            response.close()

        }
    } catch (e: Exception) {
        // Any exception is logged and swallowed, and the function returns null.
        e.printStackTrace()
        FS.log_w("SSOFormNetworkHelper", e)

    }
    null

}
