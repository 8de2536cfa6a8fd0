/*
 * Loads the item list for a home-screen card, choosing the data source from the card's content
 * type. fetchDataFromNetwork sends auth-gated types through getAuthGatedData, sends the two
 * weather types to the JSON request, and sends everything else to a generic network fetch on the
 * IO dispatcher. Typed responses are turned into card items by the shared dataConverter. Most
 * gated loaders catch exceptions and reject bad results, returning an empty list, so a failed card
 * usually shows as empty rather than as an error. The cache readers for saved media, events and
 * messages return empty when no Context is given.
 */
package com.belravel.nba.mobile.home.cards

import android.content.Context
import com.fullstory.FS
import com.belravel.common.android.xml.Node
import com.belravel.nba.mobile.accounts.BelravelAccountManager
import com.belravel.nba.mobile.accounts.api.CombinedProfileGETMethod
import com.belravel.nba.mobile.accounts.api.PromotionsTicketRequest
import com.belravel.nba.mobile.accounts.data.ProfileData
import com.belravel.nba.mobile.c2dm.BetterC2DMManager
import com.belravel.nba.mobile.c2dm.NotificationTags
import com.belravel.nba.mobile.calendar.events.cache.SavedEventCache
import com.belravel.nba.mobile.media.cache.SavedMediaCache
import com.belravel.nba.mobile.messagecentre.MessageCache
import com.belravel.nba.mobile.newloyalty.model.achievement.LoyaltyAchievement
import com.belravel.nba.mobile.newloyalty.model.achievement.LoyaltyProgramAchievements
import com.belravel.nba.mobile.newloyalty.network.NewLoyaltyRequestUtil
import com.belravel.nba.mobile.personalizedjersey.model.jerseytemplate.TemplateResponse
import com.belravel.nba.mobile.personalizedjersey.network.PersonalizedJerseyRequestUtil
import com.belravel.nba.mobile.settings.application.HiddenSettingsActivity
import com.belravel.nba.mobile.survey.model.feedback.FeedbackResponse
import com.belravel.nba.mobile.survey.network.SurveyRequestUtil
import com.belravel.nba.mobile.util.config.Config
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * dataConverter is the one converter shared by every loader here that flattens a typed response
 * object into card items.
 */
class SourceLoader(internal val dataConverter: DataConverter) {

    /**
     * Auth-gated types are tested first and the weather JSON types second. The two sets do not
     * overlap, so Weather and WeatherCluster always reach getJSONResponse. Any other type, for
     * example TopCategory, falls through to the generic fetch, which is the only branch that
     * receives the context.
     */
    suspend fun fetchDataFromNetwork(path: String, contentType: Card.ContentType, context: Context? = null): List<Any> {
        return if (isAuthGatedCard(contentType)) {
            getAuthGatedData(path, contentType)
        } else if (isJsonResponse(contentType)) {
            getJSONResponse(path, contentType)
        } else {
            withContext(Dispatchers.IO) {
                fetchNetworkData(path, contentType, context)
            }
        }
    }

    /**
     * MemberInfo and TicketSeats share the sign-on URL, and both weather types share the weather
     * URL. Gated types with no branch here, such as SSOProfile and DeviceProfile, get
     * Config.getBaseUrl().
     */
    internal fun getBaseUrlByContentType(contentType: Card.ContentType): String {
        return when(contentType) {
            Card.ContentType.TopCategory -> Config.BASE_CARDS_URL
            Card.ContentType.SSOForm -> Config.BASE_CONFIG_URL
            Card.ContentType.Survey -> Config.MEDIA_URL
            Card.ContentType.MemberInfo -> Config.SIGN_ON_URL
            Card.ContentType.PicksActivity -> Config.PROMOTIONS_URL
            Card.ContentType.PersonalizedJersey -> Config.JERSEY_URL
            Card.ContentType.TicketSeats -> Config.SIGN_ON_URL
            Card.ContentType.Weather -> Config.WEATHER_URL
            Card.ContentType.WeatherCluster -> Config.WEATHER_URL
            else -> Config.getBaseUrl()
        }
    }

    /**
     * A null context yields an empty list without touching the cache singleton.
     */
    fun fetchSavedMediaItems(context: Context?): List<Any> {
        return context?.let {
            SavedMediaCache.getInstance(it).savedMediaList
        } ?: emptyList()
    }

    fun fetchSavedEventItems(context: Context?): List<Any> {
        return context?.let {
            SavedEventCache.getInstance(it).savedEventList
        } ?: emptyList()
    }

     /**
      * Returns "/preview" only when the type is TopCategory and the hidden-settings preview flag
      * is on at call time. Every other case returns an empty string.
      */
     internal fun handlePreviewMode(contentType: Card.ContentType) : String{
        var path = ""
        if (contentType == Card.ContentType.TopCategory && HiddenSettingsActivity.isInPreviewMode) {
            path = "/preview"
        }
        return path
    }

    /**
     * Each of the ten types accepted by isAuthGatedCard has a branch here. A type added there
     * without a branch here would silently get an empty list from the else branch.
     */
    private suspend fun getAuthGatedData(path: String, contentType: Card.ContentType): List<Any> {
        return when (contentType) {
            // SSOForm, MemberInfo and TicketSeats all use the same login-checked request.
            Card.ContentType.SSOForm -> { getSSOGatedData(path, contentType) }
            Card.ContentType.Survey -> { getSurveyConfig(path, contentType) }
            Card.ContentType.MemberInfo -> { getSSOGatedData(path, contentType) }
            Card.ContentType.PicksActivity -> { getPromotionsTicket(path, contentType) }
            Card.ContentType.PersonalizedJersey -> { getPersonalJerseyTemplates(path, contentType) }
            Card.ContentType.TicketSeats -> { getSSOGatedData(path, contentType) }
            Card.ContentType.SSOProfile -> { getSSOProfileData(path, contentType) }
            Card.ContentType.DeviceProfile -> { getDeviceProfileData(path, contentType) }
            Card.ContentType.LoyaltyAchievementsGroups -> { getLoyaltyProgramAchievements( path, contentType) }
            Card.ContentType.LoyaltyAchievementDetail -> { getLoyaltyAchievement(path, contentType) }
            else -> listOf()
        }
    }

    // This function checks if the card is auth gated
    private fun isAuthGatedCard(contentType: Card.ContentType): Boolean {
        // Weather types are deliberately absent, so they reach the JSON branch of
        // fetchDataFromNetwork.
        return contentType == Card.ContentType.SSOProfile || contentType == Card.ContentType.DeviceProfile ||
               contentType == Card.ContentType.SSOForm || contentType == Card.ContentType.Survey ||
               contentType == Card.ContentType.MemberInfo || contentType == Card.ContentType.PicksActivity ||
                contentType == Card.ContentType.PersonalizedJersey || contentType == Card.ContentType.TicketSeats ||
                contentType == Card.ContentType.LoyaltyAchievementDetail || contentType == Card.ContentType.LoyaltyAchievementsGroups
    }

    private fun isJsonResponse(contentType: Card.ContentType): Boolean {
        return contentType == Card.ContentType.Weather || contentType == Card.ContentType.WeatherCluster
    }

    private suspend fun getJSONResponse(path: String, contentType: Card.ContentType): List<Any> {
        return withContext(Dispatchers.IO) {
            requestJsonResponse(path, contentType)
        }
    }

    /**
     * Only the path is passed on, and no login check is made first, unlike the SSO loaders.
     */
    private suspend fun getDeviceProfileData(path: String, contentType: Card.ContentType): List<Any> {
        return withContext(Dispatchers.IO) {
            requestDeviceProfileData(path)
        }
    }

    private suspend fun getSSOProfileData( path: String, contentType: Card.ContentType): List<Any> {
        return withContext(Dispatchers.IO) {
            // When the user is not signed in, the result is a flattened empty ProfileData rather
            // than an empty list. The card therefore still gets whatever items an empty profile
            // flattens to.
            if (!BelravelAccountManager.isUserAuthenticated()) {
                FS.log_d("SourceLoader", "User not authenticated, User Profile data fetch cancelled")
                return@withContext dataConverter.flattenResponse(ProfileData(), contentType)
            }
            try {
                FS.log_d("SourceLoader", "Fetching user profile data for segment : $path")
                val result = CombinedProfileGETMethod(path).execute()
                // Only exactly 200 counts as success. Any other code, such as 204 or 401, is
                // logged and yields an empty list. If the resource is not a ProfileData, the cast
                // throws, and the catch below also returns empty.
                if (result.ssoResponse.httpResponseCode == 200) {
                    dataConverter.flattenResponse(result.resource as ProfileData, contentType)
                } else {
                    FS.log_d("SourceLoader", "User Profile data fetch failed with response code : ${result.ssoResponse.httpResponseCode}")
                    listOf()
                }

            } catch (e: Exception) {
                e.printStackTrace()
                FS.log_d("SourceLoader", "User Profile data fetch failed")
                listOf()
            }
        }
    }

    /**
     * A null context gives an empty list.
     */
    fun fetchMessages(context: Context?): List<Any> {
        return context?.let {
            MessageCache.retrieveMessageList(context)
        } ?: emptyList()
    }

    fun fetchNotificationTags():List<Any>{
        // If no tag data is stored, an empty NotificationTags built from a blank Node is used, so
        // the filtering loop below always has a list to work on.
        val tagData = BetterC2DMManager.getTagData() ?: NotificationTags(Node())
        // Hidden tags are removed through the iterator, which avoids a concurrent-modification
        // error from removing while looping. The same tag list object is then returned with only
        // visible tags left.
        val iterator = tagData.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().hidden) {
                iterator.remove()
            }
        }
        return tagData
    }

    /**
     * Works in two steps. The cached access ticket is first exchanged for a promotions ticket,
     * then the picks are requested with that ticket. A null resource ends with an empty list
     * before the second request is made. An exception in either step is logged with its stack
     * trace and also yields empty.
     */
    private suspend fun getPromotionsTicket(path: String, contentType: Card.ContentType): List<Any> {
        return withContext(Dispatchers.IO) {
            try {
                val ticketInfo = PromotionsTicketRequest(BelravelAccountManager.getCachedAccessTicket()).execute().resource
                    ?: return@withContext listOf()

                getPicksActivityData(path, contentType, ticketInfo.ticket)
            } catch (e: Exception) {
                e.printStackTrace()
                FS.log_w("SourceLoader", e) // log with stack trace
                listOf()
            }
        }
    }

    private suspend fun getPicksActivityData(path: String, contentType: Card.ContentType, token: String): List<Any> {
        return withContext(Dispatchers.IO) {
            requestPicksActivity(path, contentType, token)
        }
    }

    private suspend fun getSSOGatedData(path: String, contentType: Card.ContentType): List<Any> {
        // The login check runs before switching to IO, so a signed-out user gets an empty list
        // without any network call.
        return if (BelravelAccountManager.isUserAuthenticated()) {
            withContext(Dispatchers.IO) {
                requestSsoGatedData(path, contentType)
            }
        } else {
            listOf()
        }
    }

    /**
     * No dispatcher switch is made here, unlike the SSO and promotions loaders. The is-check also
     * rejects null, so a result of any other type, or an exception, ends in an empty list.
     */
    private suspend fun getSurveyConfig(path: String, contentType: Card.ContentType): List<Any> {
        FS.log_d("SourceLoader", "Survey data fetch path $path")
        try {
            val result = SurveyRequestUtil.getSurveyData(path)
            if (result != null && result is FeedbackResponse) {
                FS.log_d("SourceLoader", "Survey config data fetch successful")
                return dataConverter.flattenResponse(result, contentType)
            }
        } catch (e: Exception) {
            FS.log_d("SourceLoader", "Survey config data fetch failed")
        }
        return listOf()
    }

    private suspend fun getPersonalJerseyTemplates(path: String, contentType: Card.ContentType): List<Any> {
        FS.log_d("SourceLoader", "Jersey template fetch path $path")
        // A null or empty jersey base URL stops the fetch before the path is parsed.
        if (Config.JERSEY_URL.isNullOrEmpty()) {
            // If the Jersey URL is not set, just quit now
            return listOf()
        }
        try {
            // For an absolute address (matched case-insensitively), only the path part is kept, so
            // the scheme, host and query string are dropped before the request. A malformed
            // address throws and is caught below. A relative path is passed through unchanged.
            if (path.startsWith("http", ignoreCase = true)) {
                val url = URL(path)
                val servicePath = url.path
                val result = PersonalizedJerseyRequestUtil.getTemplates(servicePath)
                if (result != null && result is TemplateResponse) {
                    FS.log_d("SourceLoader", "Personalized Jersey templates data fetch successful")
                    return dataConverter.flattenResponse(result, contentType)
                }

            } else {
                val result = PersonalizedJerseyRequestUtil.getTemplates(path)
                if (result != null && result is TemplateResponse) {
                    FS.log_d("SourceLoader", "Personalized Jersey templates data fetch successful")
                    return dataConverter.flattenResponse(result, contentType)
                }
            }
        } catch (e: Exception) {
            FS.log_d("SourceLoader", "Personalized Jersey templates data fetch failed")
        }
        return listOf()
    }
    
    /**
     * The request takes its arguments in the order path, context, count, which differs from this
     * method's order.
     */
    suspend fun fetchInlineAdsData(path: String, numItems: Int, context: Context?): List<Any> =
        withContext(Dispatchers.IO) {
            requestInlineAds(path, context, numItems)
        }

    /**
     * Only a LoyaltyProgramAchievements result is flattened. Any other result type returns empty,
     * and an exception is logged with its message and stack trace.
     */
    private suspend fun getLoyaltyProgramAchievements(path: String, contentType: Card.ContentType): List<Any> {
        FS.log_d("SourceLoader", "new Loyalty achievements fetch path $path")
        try {
            val result = NewLoyaltyRequestUtil.getLoyaltyProgramAchievementsByPath(path)
            if (result != null && result is LoyaltyProgramAchievements) {
                FS.log_d("SourceLoader", "Personalized Jersey templates data fetch successful")
                return dataConverter.flattenResponse(result, contentType)
            }
        } catch (e: Exception) {
            FS.log_d("SourceLoader", "new Loyalty achievements data fetch failed with Exception [${e.message}]")
            e.printStackTrace()
        }
        return listOf()
    }

    /**
     * Works like the groups loader, but for a single LoyaltyAchievement fetched by path.
     */
    private suspend fun getLoyaltyAchievement(path: String, contentType: Card.ContentType): List<Any> {
        FS.log_d("SourceLoader", "new Loyalty achievement fetch path $path")
        try {
            val result = NewLoyaltyRequestUtil.getLoyaltyAchievementByPath(path)
            if (result != null && result is LoyaltyAchievement) {
                FS.log_d("SourceLoader", "Personalized Jersey templates data fetch successful")
                return dataConverter.flattenResponse(result, contentType)
            }
        } catch (e: Exception) {
            FS.log_d("SourceLoader", "new Loyalty achievement data fetch failed with Exception [${e.message}]")
            e.printStackTrace()
        }
        return listOf()
    }
}
