package mapping

import com.belvolio.membershipportal.ui.navigation.Navigator

object ComponentMapper {
    /** The entries the user's memberships allow, in their order. */
    fun <T : PortalEntry> filter(items: List<T>, memberships: List<String>): List<T> =
        items.filter { it.allows(memberships) }

    fun <T : PortalEntry> filterMemberships(items: List<T>, memberships: List<String>): List<T> =
        filter(items, memberships)

    /** A content link as a portal link: web addresses open in the web view. */
    fun toLinkUrl(link: String, navigator: Navigator): String = navigator.resolveLink(link, null)

    fun mapLink(link: String, navigator: Navigator): String = toLinkUrl(link, navigator)

    /** The membership card's benefits for the memberships the user holds, in the card's order. */
    fun mapMemberships(
        filterKeys: List<MembershipCardData.MembershipBenefitData>,
        memberships: List<String>
    ): List<MembershipCardData.MembershipBenefitData> = filterKeys.filter { it.key in memberships }
}
