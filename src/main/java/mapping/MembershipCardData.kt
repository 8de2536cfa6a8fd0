/*
 * Reads a membership card content entry into screen images, colour tints, benefits and optional
 * front and back card faces. The benefits and faces come from linked entries.
 */
package mapping

import com.contentful.java.cda.CDAEntry

/** The membership card content entry: screen images and tints, benefits per membership key, card faces. */
data class MembershipCardData(
    val id: String,
    val backgroundImage: String?,
    val comingSoonImage: String?,
    val headerTint: String?,
    val bottomTint: String?,
    val tabTint: String?,
    val pagerTint: String?,
    val titleTint: String?,
    val itemIconTint: String?,
    val itemCardColor: String?,
    val itemTextColor: String?,
    val filterKeys: List<MembershipBenefitData>,
    val comingSoon: Boolean,
    val frontStyle: FrontStyleData?,
    val backStyle: BackStyleData?
) {
    /**
     * The entry id serves as the key.
     */
    fun key(): String = id

    /** A benefit shown to members holding the membership [key]. */
    data class MembershipBenefitData(
        val key: String,
        val title: String?,
        val subtitle: String?,
        val icon: String?,
        val link: String?
    )

    data class FrontStyleData(
        val title: String?,
        val subtitle: String?,
        val logoText: String?,
        val footer: String?,
        val disclaimer: String?,
        val accentColor: String?,
        val highlightColor: String?,
        val textColor: String?
    )

    data class BackStyleData(val text: String?)

    companion object {
        /** Reads the entry; benefits and card faces are linked entries. */
        val parser = EntryMapper { entry: CDAEntry ->
            MembershipCardData(
                id = entry.id(),
                backgroundImage = entry.imageUrl("backgroundImage"),
                comingSoonImage = entry.imageUrl("comingSoonImage"),
                headerTint = entry.text("headerTint"),
                bottomTint = entry.text("bottomTint"),
                tabTint = entry.text("tabTint"),
                pagerTint = entry.text("pagerTint"),
                titleTint = entry.text("titleTint"),
                itemIconTint = entry.text("itemIconTint"),
                itemCardColor = entry.text("itemCardColor"),
                itemTextColor = entry.text("itemTextColor"),
                filterKeys = entry.entries("filterKeys").map {
                    // Only linked entries in "filterKeys" become benefits. A benefit without a
                    // "key" gets an empty key, which mapMemberships matches only if the user holds
                    // an empty membership.
                    MembershipBenefitData(
                        key = it.text("key").orEmpty(),
                        title = it.text("title"),
                        subtitle = it.text("subtitle"),
                        icon = it.imageUrl("icon"),
                        link = it.text("link")
                    )
                },
                comingSoon = entry.flag("comingSoon"),
                frontStyle = (entry.getField<Any?>("frontStyle") as? CDAEntry)?.let {
                    // A face is built only when its field holds a linked entry; otherwise it is
                    // null.
                    FrontStyleData(
                        title = it.text("title"),
                        subtitle = it.text("subtitle"),
                        logoText = it.text("logoText"),
                        footer = it.text("footer"),
                        disclaimer = it.text("disclaimer"),
                        accentColor = it.text("accentColor"),
                        highlightColor = it.text("highlightColor"),
                        textColor = it.text("textColor")
                    )
                },
                backStyle = (entry.getField<Any?>("backStyle") as? CDAEntry)?.let { BackStyleData(it.text("text")) }
            )
        }
    }
}
