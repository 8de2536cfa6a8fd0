package reservation.model

import java.util.Date

/** The answer to one reservation request; success is false when the service refused it. */
data class ReservationResult(
    val success: Boolean,
    val teamDetails: TeamDetails,
    val dateTime: Date,
    val partySize: Int,
    val requestId: String
)
