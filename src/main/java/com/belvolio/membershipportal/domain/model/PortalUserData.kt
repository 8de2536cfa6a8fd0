package com.belvolio.membershipportal.domain.model

/**
 * The signed-in user as the portal sees them. Segments are the user's membership keys and the
 * id links are the user's account ids. Every field has a default, so Gson reading "{}" keeps them.
 */
data class PortalUserData(
    val firstName: String = "",
    val lastName: String = "",
    val email: String = "",
    val team: Team = Team.RAPTORS,
    val id_links: List<String> = emptyList(),
    val segments: List<String> = emptyList()
) {
    val memberships: List<String> get() = segments

    val accountIds: List<String> get() = id_links

    val fullName: String get() = "$firstName $lastName".trim()
}
