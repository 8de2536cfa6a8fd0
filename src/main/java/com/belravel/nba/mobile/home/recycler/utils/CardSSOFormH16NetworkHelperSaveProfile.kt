/*
 * Writes the given fields to one profile segment on the IO dispatcher. It returns the SSO response
 * only on HTTP 200. Any other code or an exception is logged and turns into null.
 */
package com.belravel.nba.mobile.home.recycler.utils

import com.fullstory.FS
import com.belravel.common.android.util.KeyValuePair
import com.belravel.nba.mobile.accounts.api.ProfileSegmentMethod
import com.belravel.nba.mobile.accounts.api.base.SSOResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveProfile(
    segment: String,
    fields: ArrayList<KeyValuePair<*>>?
): SSOResponse? = withContext(Dispatchers.IO) {
    try {
        FS.log_d("SSOFormNetworkHelper", "Saving user profile data for segment : $segment")
        // fields is passed through unchanged, including when it is null.
        val segmentResult = ProfileSegmentMethod(segment, fields).execute()
        if (segmentResult.ssoResponse.httpResponseCode == 200) {
            return@withContext segmentResult.ssoResponse
        } else {
            FS.log_d("SSOFormNetworkHelper", "Saving User Profile data failed with response code : ${segmentResult.ssoResponse.httpResponseCode}")
        }
    } catch (e: Exception) {
        // Exceptions are caught here and lead to the null at the end.
        e.printStackTrace()
        FS.log_w("SSOFormNetworkHelper", e)

    }
    null
}
