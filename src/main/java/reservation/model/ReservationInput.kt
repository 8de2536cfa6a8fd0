package reservation.model

/** One reservation request as the form filled it: date yyyy-MM-dd, time H:mm. */
data class ReservationInput(
    val teamDetails: TeamDetails,
    val date: String,
    val time: String,
    val partySize: Int,
    val specialRequests: String,
    val contactPhone: String,
    val guestName: String,
    val email: String
)
