/*
 * Answers whether the app's manifest requests a given permission, reading the package manager's
 * requested-permission list on the first call and keeping it in this process-wide object for later
 * calls.
 */
package com.belravel.common.android.util

import android.app.Activity
import android.content.pm.PackageManager

object AppPackageInfoUtil
{
    private lateinit var requestedPermList: List<String>

    private fun fetchRequestedPermissionList(activity: Activity)
    {
        // Later calls reuse the list, even when a different activity is passed.
        if (!::requestedPermList.isInitialized) requestedPermList = activity.packageManager
            .getPackageInfo(activity.packageName, PackageManager.GET_PERMISSIONS)
            .requestedPermissions
            .asList()
    }

    fun hasRequestedPermission(activity: Activity, permission: String): Boolean
    {
        fetchRequestedPermissionList(activity)

        return requestedPermList.contains(permission)
    }
}
