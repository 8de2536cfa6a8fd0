/*
 * Fetches depth chart data with a suspend call, building the URL from the base URL and depth path
 * string resources.
 */
package com.belravel.nba.mobile.depth.redesigndepthchart.repository

import android.app.Application
import com.oneup.raptors.R
import com.belravel.common.android.network.CoroutineNetworkingManager
import com.belravel.nba.mobile.depth.data.DepthChartData

class RedesignDepthChartRepository(private val application: Application) {
    /**
     * Default and geo parameters are added before the build, and the response is parsed into
     * DepthChartData, so callers must run this inside a coroutine.
     */
    suspend fun fetchDepthChartData(): DepthChartData {
        return CoroutineNetworkingManager.Builder(
                application.getString(R.string.base_url) + application.getString(
            R.string.LOADING_PATH_DEPTH))
            .setDefaultParameters(true)
            .setGeoParameters(true)
            .build()
            .fetchDataFromUrl<DepthChartData>(DepthChartData::class.java)
    }
}
