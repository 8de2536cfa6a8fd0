/*
 * Holds the discount code offer read from a "discountCode" content entry: image, description,
 * contact link and quota.
 */
package mapping

import com.contentful.java.cda.CDAEntry

/** The discount code offer from the content; quota is how many codes an account may get. */
data class AccountDetails(
    val image: String,
    val description: String,
    val mobile: String?,
    val quota: Double,
    val contactUsUrl: String,
    override val membershipFilter: List<String>? = null,
    val id: String = ""
) : PortalEntry {
    companion object {
        /**
         * Text fields default to empty except mobile, which stays null. Quota is parsed from text:
         * "3" gives 3.0, while a missing or non-numeric value gives 0.0.
         */
        val parser = EntryMapper { entry: CDAEntry ->
            AccountDetails(
                image = entry.imageUrl("image").orEmpty(),
                description = entry.text("description").orEmpty(),
                mobile = entry.text("mobile"),
                quota = entry.text("quota")?.toDoubleOrNull() ?: 0.0,
                contactUsUrl = entry.text("contactUsUrl").orEmpty(),
                membershipFilter = entry.texts("membershipFilter"),
                id = entry.id()
            )
        }
    }
}
