/*
 * Builds one flat map from profile field keys to values, drawn from several profile segments and
 * filtered by form field definitions. Each segment named in readSegmentMap is fetched with
 * ProfileSegmentMethod on the IO dispatcher. Only keys that both a field names and that segment's
 * value list permits are copied from the returned ProfileData. Failed segments are logged and
 * skipped, so the result can be partial or empty but the function still returns normally.
 */
package com.belravel.nba.mobile.home.recycler.utils

import com.fullstory.FS
import com.belravel.nba.mobile.accounts.api.ProfileSegmentMethod
import com.belravel.nba.mobile.accounts.data.ProfileData
import com.belravel.nba.mobile.infogate.data.InfoGateFieldData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun getInfoGateProfileData(
    readSegmentMap: Map<String, List<String>>,
    fields: List<InfoGateFieldData>?
): Map<String, String> = withContext(Dispatchers.IO) {
    FS.log_d("SSOFormNetworkHelper", "Fetching user profile data for segment")
    val profileData = mutableMapOf<String, String>()

    // Segments are fetched one after another. A key filled by more than one segment keeps the
    // value from the last segment in the map's iteration order.
    readSegmentMap.forEach { (segment, values) ->
        val segmentMethod = ProfileSegmentMethod(segment)
        val result = segmentMethod.execute()
        // Only an HTTP 200 counts as success. Any other code is logged and that segment adds
        // nothing to the result.
        if (result.ssoResponse.httpResponseCode == 200) {
            val profileSegmentData = result.resource as ProfileData
            // With null or empty fields nothing is copied, yet every segment request is still
            // made, so the caller gets an empty map.
            if (!fields.isNullOrEmpty()) {
                fields.forEach { field ->
                    if (!field.key.isNullOrEmpty() && values.contains(field.key)) {
                        profileData[field.key] =
                            profileSegmentData[field.key]?.value.orEmpty()
                    } else if (field.keys != null) {
                        if (!field.keys.country.isNullOrEmpty() && values.contains(field.keys.country)) {
                            profileData[field.keys.country] =
                                profileSegmentData[field.keys.country]?.value.orEmpty()
                        }

                        if (!field.keys.state.isNullOrEmpty() && values.contains(field.keys.state)) {
                            profileData[field.keys.state] =
                                profileSegmentData[field.keys.state]?.value.orEmpty()
                        }

                        if (!field.keys.city.isNullOrEmpty() && values.contains(field.keys.city)) {
                            profileData[field.keys.city] =
                                profileSegmentData[field.keys.city]?.value.orEmpty()
                        }

                        if (!field.keys.zip.isNullOrEmpty() && values.contains(field.keys.zip)) {
                            profileData[field.keys.zip] =
                                profileSegmentData[field.keys.zip]?.value.orEmpty()
                        }

                        if (!field.keys.street1.isNullOrEmpty() && values.contains(field.keys.street1)) {
                            profileData[field.keys.street1] =
                                profileSegmentData[field.keys.street1]?.value.orEmpty()
                        }

                        if (!field.keys.street2.isNullOrEmpty() && values.contains(field.keys.street2)) {
                            profileData[field.keys.street2] =
                                profileSegmentData[field.keys.street2]?.value.orEmpty()
                        }

                        if (!field.keys.section.isNullOrEmpty() && values.contains(field.keys.section)) {
                            profileData[field.keys.section] =
                                profileSegmentData[field.keys.section]?.value.orEmpty()
                        }

                        if (!field.keys.row.isNullOrEmpty() && values.contains(field.keys.row)) {
                            profileData[field.keys.row] =
                                profileSegmentData[field.keys.row]?.value.orEmpty()
                        }

                        if (!field.keys.seat.isNullOrEmpty() && values.contains(field.keys.seat)) {
                            profileData[field.keys.seat] =
                                profileSegmentData[field.keys.seat]?.value.orEmpty()
                        }
                    }
                }
            }
        } else {
            FS.log_d(
                "SSOFormNetworkHelper",
                "User Profile data fetch failed with response code : ${result.ssoResponse.httpResponseCode}"
            )
        }
    }
    // Holds whatever the successful segments supplied, keyed by the profile field names
    // themselves.
    profileData
}
