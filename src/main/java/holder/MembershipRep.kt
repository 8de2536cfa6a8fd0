/*
 * Immutable contact card for a membership representative: all text fields are nullable, while the
 * colours are plain Int values.
 */
package holder

data class MembershipRep(
    val header: String?,
    val repPhotoUrl: String?,
    val repName: String?,
    val repEmail: String?,
    val repPhone: String?,
    val repPhoneExt: String?,
    val backgroundColor: Int,
    val headerCopyColor: Int,
    val copyColor: Int
)
