/*
 * Persists PortalUserData and TeamInfo as Gson JSON strings in a private SharedPreferences file,
 * each under its own key. Readers parse on every call, so each access builds a new object. A
 * missing key falls back to "{}", so an object is returned instead of null.
 */
package prefs

import android.content.Context
import androidx.core.content.edit
import com.google.gson.Gson
import com.belvolio.membershipportal.domain.model.PortalUserData
import com.belvolio.membershipportal.domain.model.TeamInfo

class MembershipPreferences(context: Context) {
    private val sharedPreferences = context.getSharedPreferences(
        "membership_portal.preferences",
        Context.MODE_PRIVATE
    )
    private val gson = Gson()

    /**
     * There is no caching. A stored string that isn't valid JSON for PortalUserData makes Gson
     * throw JsonSyntaxException.
     */
    fun getPortalUserData(): PortalUserData {
        val json = sharedPreferences.getString("membership_portal.preferences.portal_user_data", "{}")
        return gson.fromJson(json, PortalUserData::class.java)
    }

    /**
     * The signed-in user's data for this session, as the portal saved it.
     */
    fun session(): PortalUserData = getPortalUserData()

    /**
     * current() and userData are further aliases of getPortalUserData, each repeating the same
     * read and parse.
     */
    fun current(): PortalUserData = getPortalUserData()

    val userData: PortalUserData get() = getPortalUserData()

    fun savePortalUserData(value: PortalUserData) {
        // The core-ktx edit applies asynchronously by default, but SharedPreferences updates its
        // in-memory map at once, so an immediate read sees the new value.
        sharedPreferences.edit {
            val json = gson.toJson(value)
            putString("membership_portal.preferences.portal_user_data",json)
        }
    }

    fun saveTeamInfo(value: TeamInfo) {
        sharedPreferences.edit {
            val json = gson.toJson(value)
            putString("membership_portal.preferences.team_info",json)
        }
    }

    /**
     * Follows the same rules as getPortalUserData: a missing key yields an object parsed from
     * "{}", and a malformed stored string throws JsonSyntaxException.
     */
    fun getTeamInfo(): TeamInfo {
        val json = sharedPreferences.getString("membership_portal.preferences.team_info", "{}")
        return gson.fromJson(json, TeamInfo::class.java)
    }
}
