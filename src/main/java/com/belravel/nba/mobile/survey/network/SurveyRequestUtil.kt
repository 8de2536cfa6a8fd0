package com.belravel.nba.mobile.survey.network

import com.belravel.common.android.network.CoroutineNetworkingManager
import com.belravel.nba.mobile.survey.model.feedback.FeedbackResponse
import com.belravel.nba.mobile.util.config.Config

object SurveyRequestUtil {
    /** The survey configuration at MEDIA_URL + [path]; throws when it cannot be loaded. */
    @JvmStatic
    suspend fun getSurveyData(path: String): Any? =
        CoroutineNetworkingManager.Builder(Config.MEDIA_URL + path).setDefaultParameters(true).build()
            .fetchDataFromUrl(FeedbackResponse::class.java)
}
