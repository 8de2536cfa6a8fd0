package com.belravel.nba.mobile.newloyalty.model.achievement

/** One loyalty achievement and the member's progress on it (Gson model). */
data class LoyaltyAchievement(
    val id: String? = null,
    val name: String? = null,
    val description: String? = null,
    val imageUrl: String? = null,
    val progress: Int = 0,
    val target: Int = 0
)

/** A loyalty program's achievements by group (Gson model). */
data class LoyaltyProgramAchievements(
    val programId: String? = null,
    val groups: List<Group>? = null
) {
    data class Group(val name: String? = null, val achievements: List<LoyaltyAchievement>? = null)
}
