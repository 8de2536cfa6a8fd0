/*
 * Fetches loyalty achievements through CoroutineNetworkingManager, once as a whole program and
 * once as a single achievement. Both go through manager(path), which builds the URL and turns on
 * the default parameters.
 */
package com.belravel.nba.mobile.newloyalty.network

import com.belravel.common.android.network.CoroutineNetworkingManager
import com.belravel.nba.mobile.newloyalty.model.achievement.LoyaltyAchievement
import com.belravel.nba.mobile.newloyalty.model.achievement.LoyaltyProgramAchievements
import com.belravel.nba.mobile.util.config.Config

/** Loyalty requests; a relative path is read from the app's base URL. Each throws when the load fails. */
object NewLoyaltyRequestUtil {

    @JvmStatic
    suspend fun getLoyaltyProgramAchievementsByPath(path: String): Any? =
        manager(path).fetchDataFromUrl(LoyaltyProgramAchievements::class.java)

    @JvmStatic
    suspend fun getLoyaltyAchievementByPath(path: String): Any? =
        manager(path).fetchDataFromUrl(LoyaltyAchievement::class.java)

    /**
     * A path starting with "http" in any letter case is used as it is. Any other path is appended
     * to the base URL, so "/loyalty/a" becomes the base URL followed by "/loyalty/a".
     */
    private fun manager(path: String) =
        CoroutineNetworkingManager.Builder(if (path.startsWith("http", ignoreCase = true)) path else Config.getBaseUrl() + path)
            .setDefaultParameters(true).build()
}
