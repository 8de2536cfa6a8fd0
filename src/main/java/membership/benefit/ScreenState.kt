package membership.benefit

import model.MembershipTheme

/** What the membership card screen shows; not available shows the coming-soon image. */
data class ScreenState(
    val isAvailable: Boolean,
    val theme: MembershipTheme,
    val benefits: List<MemberBenefit>
)
