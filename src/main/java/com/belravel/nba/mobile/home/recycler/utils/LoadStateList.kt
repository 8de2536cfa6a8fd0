/*
 * Downloads the state list for one country and parses it with Gson into StateData, on the IO
 * dispatcher through the cached OkHttp client. It follows the same flow as loadCountryList: any
 * unsuccessful response, null parse result or exception is logged and turns into a null return.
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

internal suspend fun loadStateList(context: Context, countryId: String): StateData? = withContext(Dispatchers.IO) {
    try {
        // The URL is the state_path resource followed directly by the country id and ".json". For
        // example, id "CA" gives state_path + "CA.json". No separator is added, so the resource
        // must end with one if one is needed.
        val countryUrl = context.resources.getString(R.string.state_path) + countryId + ".json"
        FS.log_d("SSOFormNetworkHelper", "Get state list")
        val request = Request.Builder().url(countryUrl).build()
        val response = OkConnectionFactory.getCachedClient().newCall(request).execute()
        if (response.isSuccessful && response.body != null) {
            val type = object : TypeToken<StateData>() {}.type
            val responseBody = response.body!!.string()
            DLog.v("SSOFormNetworkHelper", "State list response $responseBody")
            val stateData: StateData? = Gson().fromJson(responseBody, type)
            // A null result from Gson, as with an empty body, is not returned here and ends as the
            // trailing null.
            if (stateData != null) {
                return@withContext stateData
            }
        } else {
            FS.log_w("SSOFormNetworkHelper", "Failed to fetch state data from: $countryUrl")
            response.close()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        FS.log_w("SSOFormNetworkHelper", e)
    }
    null
}
