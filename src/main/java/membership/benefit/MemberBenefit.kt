package membership.benefit

/** One benefit row of the membership card screen; action is the link a click resolves. */
data class MemberBenefit(
    val title: String?,
    val description: String?,
    val icon: String?,
    val action: String
)
