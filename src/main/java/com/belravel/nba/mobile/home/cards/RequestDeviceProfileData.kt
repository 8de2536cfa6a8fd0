/*
 * Fetches a device profile segment for a path and returns a one-element list holding its
 * ProfileData on HTTP 200. Any other response code, or any exception, yields an empty list.
 */
package com.belravel.nba.mobile.home.cards

import com.fullstory.FS
import com.belravel.nba.mobile.accounts.api.DeviceProfileSegmentMethod
import com.belravel.nba.mobile.accounts.data.ProfileData

suspend fun SourceLoader.requestDeviceProfileData(path: String): List<Any> {
        try {
            // Trim query parameters if any are present
            val trimmedPath = if (path.contains("?"))  path.substring(0,path.indexOf("?")) else path
            // Extracts profile tag from the path passed.
            val profileTag = if (trimmedPath.startsWith("/profile2/device/segments/")) trimmedPath.replace("/profile2/device/segments/","") else null
            FS.log_d("SourceLoader","Fetching user profile data for segment : $profileTag")
            // The segment tag is taken from the path before its query string, so
            // "/profile2/device/segments/abc?x=1" gives "abc". A path without that prefix passes a
            // null tag.
            val response = DeviceProfileSegmentMethod(profileTag).execute()
            if (response.sSOResponse.httpResponseCode == 200) {
               // A resource that is not ProfileData throws here and ends in the empty list below.
               return mutableListOf(response.resource as ProfileData)
            } else {
                FS.log_d("SourceLoader","User Profile data fetch failed with response code : ${response.sSOResponse.httpResponseCode}")
                return listOf()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FS.log_d("SourceLoader","User Profile data fetch failed")
        }
        // Reached only after an exception.
        return listOf()
    }
