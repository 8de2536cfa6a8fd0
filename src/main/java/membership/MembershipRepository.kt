package membership

import com.belvolio.membershipportal.domain.model.PortalUserData
import network.requireOnline
import network.NetworkMonitor
import prefs.MembershipPreferences

/** Talks to the membership service. */
class MembershipRepository(
    private val membershipApi: MembershipApi,
    private val preferences: MembershipPreferences,
    private val networkMonitor: NetworkMonitor
) {
    /** The user data last sent by sync in this session; the same data is not sent twice. */
    private var syncedUserData: PortalUserData? = null

    /** Sends the user's data for the portal's sync ids once per session, and keeps it as the session's user data. */
    suspend fun sync(syncIds: List<String>, userData: PortalUserData) {
        if (syncedUserData == userData) return
        networkMonitor.requireOnline()
        membershipApi.sync(
            SyncRequest(
                syncIds = syncIds,
                firstName = userData.firstName,
                lastName = userData.lastName,
                email = userData.email,
                accountIds = userData.accountIds,
                memberships = userData.memberships
            )
        )
        preferences.savePortalUserData(userData)
        syncedUserData = userData
    }

    /** Sends one reservation request; a refused request throws HttpException. */
    suspend fun submitReservation(
        teamId: String,
        date: String,
        time: String,
        partySize: Int,
        specialRequests: String,
        contactPhone: String,
        guestName: String,
        email: String,
        requestId: String
    ): ReservationResponse {
        networkMonitor.requireOnline()
        return membershipApi.submitReservation(
            ReservationRequest(teamId, date, time, partySize, specialRequests, contactPhone, guestName, email, requestId)
        )
    }
}
