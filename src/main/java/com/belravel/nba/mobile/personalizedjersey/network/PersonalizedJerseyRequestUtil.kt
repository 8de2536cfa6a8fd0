package com.belravel.nba.mobile.personalizedjersey.network

import com.belravel.common.android.network.CoroutineNetworkingManager
import com.belravel.nba.mobile.personalizedjersey.model.jerseytemplate.TemplateResponse
import com.belravel.nba.mobile.util.config.Config

object PersonalizedJerseyRequestUtil {
    /** The jersey templates at JERSEY_URL + [path]; throws when they cannot be loaded. */
    @JvmStatic
    suspend fun getTemplates(path: String): Any? =
        CoroutineNetworkingManager.Builder(Config.JERSEY_URL + path).setDefaultParameters(true).build()
            .fetchDataFromUrl(TemplateResponse::class.java)
}
