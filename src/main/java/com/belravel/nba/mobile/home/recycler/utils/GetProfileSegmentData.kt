/*
 * Fetches one profile segment on the IO dispatcher and flattens every entry of the returned
 * ProfileData into a plain key-to-value string map. A non-200 response is logged and yields an
 * empty map.
 */
package com.belravel.nba.mobile.home.recycler.utils

import com.fullstory.FS
import com.belravel.nba.mobile.accounts.api.ProfileSegmentMethod
import com.belravel.nba.mobile.accounts.data.ProfileData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun getProfileSegmentData(segment: String): Map<String, String> = withContext(Dispatchers.IO) {
    FS.log_d("SSOFormNetworkHelper", "Fetching user profile data for segment")
    val profileData = mutableMapOf<String, String>()
    val segmentMethod = ProfileSegmentMethod(segment)
    val result = segmentMethod.execute()
    if (result.ssoResponse.httpResponseCode == 200) {
        val profileSegmentData = result.resource as ProfileData
        // Unlike getInfoGateProfileData, no key filtering is done here: every entry is copied.
        // Each stored value is the inner value of the entry.
        profileSegmentData.forEach {
            val key = it.key
            val value = it.value.value
            profileData[key] = value
        }
    } else {
        FS.log_d(
            "SSOFormNetworkHelper",
            "User Profile data fetch failed with response code : ${result.ssoResponse.httpResponseCode}"
        )
    }
    profileData
}
