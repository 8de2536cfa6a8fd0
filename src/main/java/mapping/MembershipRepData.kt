/*
 * Reads a membership rep content entry into a MembershipRepData. Its membership filter decides
 * which users see it.
 */
package mapping

import com.contentful.java.cda.CDAEntry

/** The membership rep entry: the rep's photo, name and contacts, with its colours. */
data class MembershipRepData(
    val id: String,
    val header: String?,
    val repPhotoUrl: String?,
    val repName: String?,
    val repEmail: String?,
    val repPhone: String?,
    val repPhoneExt: String?,
    val backgroundColor: String?,
    val headerCopyColor: String?,
    val copyColor: String?,
    override val membershipFilter: List<String>? = null
) : PortalEntry {
    companion object {
        /**
         * The photo comes from the "repPhoto" field: an asset gives its address, with https added
         * when protocol-relative, and plain text is used as is. A missing field gives null.
         */
        val parser = EntryMapper { entry: CDAEntry ->
            MembershipRepData(
                entry.id(), entry.text("header"), entry.imageUrl("repPhoto"), entry.text("repName"),
                entry.text("repEmail"), entry.text("repPhone"), entry.text("repPhoneExt"),
                entry.text("backgroundColor"), entry.text("headerCopyColor"), entry.text("copyColor"),
                entry.texts("membershipFilter")
            )
        }
    }
}
