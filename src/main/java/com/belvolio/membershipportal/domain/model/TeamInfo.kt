package com.belvolio.membershipportal.domain.model

/**
 * Team theme from the portal content: colours are ARGB ints, text is the portal title.
 */
data class TeamInfo(
    val text: String = "",
    val logoUrl: String = "",
    val backgroundColor: Int = 0,
    val textColor: Int = 0,
    val statusBarColor: Int = 0,
    val buttonPrimary: Int = 0,
    val buttonAlternate: Int = 0,
    val capabilityColor: Int = 0
)
