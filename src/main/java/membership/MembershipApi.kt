/*
 * Declares the Retrofit endpoints of the membership service, with their request and response
 * bodies. Both calls are suspending POSTs.
 */
package membership

import retrofit2.http.Body
import retrofit2.http.POST

/** The membership service: user data sync and restaurant reservation requests. */
interface MembershipApi {

    @POST("sync")
    suspend fun sync(@Body request: SyncRequest): SyncResponse

    @POST("reservations")
    suspend fun submitReservation(@Body request: ReservationRequest): ReservationResponse
}

/**
 * Carries the user's names, email, accounts and memberships for the given sync ids.
 */
data class SyncRequest(
    val syncIds: List<String>,
    val firstName: String,
    val lastName: String,
    val email: String,
    val accountIds: List<String>,
    val memberships: List<String>
)

/**
 * Lists the ids the service reports as synced.
 */
data class SyncResponse(val synced: List<String>)

/**
 * Carries one reservation; requestId identifies the request.
 */
data class ReservationRequest(
    val teamId: String,
    val date: String,
    val time: String,
    val partySize: Int,
    val specialRequests: String,
    val contactPhone: String,
    val guestName: String,
    val email: String,
    val requestId: String
)

/**
 * Pairs the request's id with its status.
 */
data class ReservationResponse(val requestId: String, val status: String)
