package mapping

import com.contentful.java.cda.CDAEntry

/**
 * The portal header entry: hero image, button copies ("fullName" and "email" fields), colours and
 * the links of its two buttons.
 */
data class HeaderData(
    val key: String,
    val fullName: String?,
    val email: String?,
    val nameTextColor: String?,
    val emailTextColor: String?,
    val thirdPartyId: String?,
    val imageUrl: String?,
    val logoTextColor: String?,
    val profileBackgroundColor: String?,
    val valueBackgroundColor: String?,
    val dropDownBackgroundColor: String?,
    val dropDownTextColor: String?,
    val ctaAction: String?,
    override val membershipFilter: List<String>? = null
) : PortalEntry {
    companion object {
        val parser = EntryMapper { entry: CDAEntry ->
            HeaderData(
                entry.id(), entry.text("fullName"), entry.text("email"), entry.text("nameTextColor"),
                entry.text("emailTextColor"), entry.text("thirdPartyId"), entry.imageUrl("imageUrl"),
                entry.text("logoTextColor"), entry.text("profileBackgroundColor"),
                entry.text("valueBackgroundColor"), entry.text("dropDownBackgroundColor"),
                entry.text("dropDownTextColor"), entry.text("ctaAction"), entry.texts("membershipFilter")
            )
        }
    }
}

/** The link of a third party's page: a web address opens in the portal's web view. */
fun buildLinkUrl(thirdPartyId: String, navigator: com.belvolio.membershipportal.ui.navigation.Navigator): String =
    ComponentMapper.toLinkUrl(thirdPartyId, navigator)
