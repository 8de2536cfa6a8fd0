/*
 * Reads a restaurant's content entry into its name, contact details, image and colour code.
 */
package mapping

import com.contentful.java.cda.CDAEntry

/** A restaurant's details from its content entry. */
data class TeamInfoResponse(
    val id: String,
    val name: String?,
    val address: String?,
    val phone: String?,
    val email: String?,
    val website: String?,
    val imageUrl: String,
    val colorCode: String?
) {
    companion object {
        /**
         * imageUrl is never null: a missing image gives an empty string. The other text fields
         * stay null when missing.
         */
        val parser = EntryMapper { entry: CDAEntry ->
            TeamInfoResponse(
                id = entry.id(),
                name = entry.text("name"),
                address = entry.text("address"),
                phone = entry.text("phone"),
                email = entry.text("email"),
                website = entry.text("website"),
                imageUrl = entry.imageUrl("image").orEmpty(),
                colorCode = entry.text("colorCode")
            )
        }
    }
}
