/*
 * Reads the user's profile one segment at a time and builds a flat map from field key to stored
 * value, on the IO dispatcher. readSegmentMap maps each segment name to the keys that may be read
 * from that segment. fields lists the form's keys: each field has either a single key or a keys
 * object with address and seat parts. A key is copied only when it is listed for the segment being
 * read, and a missing value becomes an empty string. There is no try block, so exceptions from the
 * request or the cast reach the caller.
 */
package com.belravel.nba.mobile.home.recycler.utils

import com.fullstory.FS
import com.belravel.nba.mobile.accounts.api.ProfileSegmentMethod
import com.belravel.nba.mobile.accounts.data.ProfileData
import com.belravel.nba.mobile.infogate.data.InfoGateFieldData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getProfile(readSegmentMap: Map<String, List<String>>, fields: List<InfoGateFieldData>?): Map<String, String> = withContext(Dispatchers.IO) {
    FS.log_d("SSOFormNetworkHelper", "Fetching user profile data for segment")
    val profileMap = mutableMapOf<String, String>()
    // Segments are read in map order, so if two segments list the same key, the later segment's
    // value overwrites the earlier one.
    for (segmentObj in readSegmentMap) {
        val segmentResult = ProfileSegmentMethod(segmentObj.key).execute()
        // Only HTTP 200 is used, and any other code is logged and that segment contributes
        // nothing.
        if (segmentResult.ssoResponse.httpResponseCode == 200) {
            val profileStatus = segmentResult.resource as ProfileData

            // A null or empty fields list yields an empty map, though every segment is still
            // requested.
            if (!fields.isNullOrEmpty()) {
                for (data in fields) {
                    // For example, with segment {"a": ["email"]}, a field keyed "email", and a
                    // profile without that entry, the map gets "email" -> "".
                    if (!data.key.isNullOrEmpty() && segmentObj.value.contains(data.key)) {
                        profileMap[data.key!!] = (profileStatus[data.key]?.value) ?: ""
                    } else {
                        if (data.keys != null) {
                            // The nine parts (country, state, city, zip, street1, street2,
                            // section, row, seat) each get the same check, in turn: not empty,
                            // listed for this segment, and then copied or defaulted to "".
                            if (!data.keys!!.country.isNullOrEmpty() && segmentObj.value.contains(data.keys!!.country)) {
                                profileMap[data.keys!!.country!!] = profileStatus[data.keys!!.country]?.value ?: ""
                            }

                            if (!data.keys!!.state.isNullOrEmpty() && segmentObj.value.contains(data.keys!!.state)) {
                                profileMap[data.keys!!.state!!] = profileStatus[data.keys!!.state]?.value ?: ""
                            }

                            if (!data.keys!!.city.isNullOrEmpty() && segmentObj.value.contains(data.keys!!.city)) {
                                profileMap[data.keys!!.city!!] = profileStatus[data.keys!!.city]?.value ?: ""
                            }

                            if (!data.keys!!.zip.isNullOrEmpty() && segmentObj.value.contains(data.keys!!.zip)) {
                                profileMap[data.keys!!.zip!!] = profileStatus[data.keys!!.zip]?.value ?: ""
                            }

                            if (!data.keys!!.street1.isNullOrEmpty() && segmentObj.value.contains(data.keys!!.street1)) {
                                profileMap[data.keys!!.street1!!] = profileStatus[data.keys!!.street1]?.value ?: ""
                            }

                            if (!data.keys!!.street2.isNullOrEmpty() && segmentObj.value.contains(data.keys!!.street2)) {
                                profileMap[data.keys!!.street2!!] = profileStatus[data.keys!!.street2]?.value ?: ""
                            }
                            if (!data.keys!!.section.isNullOrEmpty() && segmentObj.value.contains(data.keys!!.section)) {
                                profileMap[data.keys!!.section!!] = profileStatus[data.keys!!.section]?.value ?: ""
                            }
                            if (!data.keys!!.row.isNullOrEmpty() && segmentObj.value.contains(data.keys!!.row)) {
                                profileMap[data.keys!!.row!!] = profileStatus[data.keys!!.row]?.value ?: ""
                            }
                            if (!data.keys!!.seat.isNullOrEmpty() && segmentObj.value.contains(data.keys!!.seat)) {
                                profileMap[data.keys!!.seat!!] = profileStatus[data.keys!!.seat]?.value ?: ""
                            }
                        }
                    }
                }
            }
        } else {
            FS.log_d("SSOFormNetworkHelper", "User Profile data fetch failed with response code : ${segmentResult.ssoResponse.httpResponseCode}")
        }
    }

    // Keys never matched are absent from the map, while matched keys without a stored value map to
    // "".
    profileMap
}
