package model

/** Colours and images of the membership card screen, parsed from the membership card content. */
data class MembershipTheme(
    val backgroundImage: String,
    val comingSoonImage: String,
    val backgroundTint: Int,
    val bottomTint: Int,
    val tabIndicatorTint: Int,
    val viewpagerTint: Int,
    val titleColor: Int,
    val itemIconTint: Int,
    val itemCardColor: Int,
    val itemTextColor: Int
)
