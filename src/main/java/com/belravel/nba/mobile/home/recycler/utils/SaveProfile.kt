/*
 * Writes the given key-value fields to one profile segment by running ProfileSegmentMethod with a
 * field list on the IO dispatcher. It returns the SSOResponse only when the HTTP code is 200.
 * Other codes and exceptions are logged and produce null.
 */
package com.belravel.nba.mobile.home.recycler.utils

import com.fullstory.FS
import com.belravel.common.android.util.KeyValuePair
import com.belravel.nba.mobile.accounts.api.ProfileSegmentMethod
import com.belravel.nba.mobile.accounts.api.base.SSOResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun saveProfile(
    segment: String,
    fields: ArrayList<KeyValuePair<*>>
): SSOResponse? = withContext(Dispatchers.IO) {
    try {
        FS.log_d("SSOFormNetworkHelper", "Saving user profile data for segment : $segment")
        val segmentMethod = ProfileSegmentMethod(segment, fields)
        val result = segmentMethod.execute()
        // The caller can read a non-null result as a successful save. Any code other than 200 is
        // treated as a failure, even though the result object exists.
        if (result.ssoResponse.httpResponseCode == 200) {
            return@withContext result.ssoResponse
        } else {
            FS.log_d(
                "SSOFormNetworkHelper",
                "Saving User Profile data failed with response code : ${result.ssoResponse.httpResponseCode}"
            )
        }
    } catch (e: Exception) {
        e.printStackTrace()
        FS.log_w("SSOFormNetworkHelper", e)
    }
    // Reached after a non-200 response or a caught exception. Both cases look the same to the
    // caller.
    null
}
