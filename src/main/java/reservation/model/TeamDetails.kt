package reservation.model

import java.io.Serializable

/** A restaurant as the cover screen shows it and the reservation form sends it on. */
data class TeamDetails(
    val teamId: String,
    val teamName: String,
    val restaurantId: String,
    val address: String,
    val contactPhone: String,
    val contactEmail: String,
    val website: String,
    val teamImage: String,
    val accentColor: String?
) : Serializable {
    val galleryImages: ArrayList<String> get() = arrayListOf(teamImage)

    val trackingName: String get() = teamName
}
