package com.belravel.nba.mobile.home.cards

import com.belravel.nba.mobile.infogate.data.InfoGateFieldData

/** Weather card data (Gson model of the weather feed). */
data class Weather(
    val city: String? = null,
    val temperature: Double? = null,
    val condition: String? = null,
    val iconUrl: String? = null
)

/** One entry of a JSON card feed (Gson model). */
data class SpecResponseEntry(
    val id: String? = null,
    val title: String? = null,
    val description: String? = null,
    val imageUrl: String? = null,
    val clickthroughUrl: String? = null
)

/**
 * The SSO form card (H16) definition: its fields, the profile segments each field is read from, and
 * the segment the edited fields are saved to.
 */
data class YZLoginForm(
    val title: String? = null,
    val fields: List<InfoGateFieldData>? = null,
    val readSegments: Map<String, List<String>>? = null,
    val writeSegment: String? = null
)

/** The signed-in member's summary (Gson model of the member info feed). */
data class SSOMemberInfo(
    val memberId: String? = null,
    val name: String? = null,
    val tier: String? = null,
    val memberSince: String? = null
)

/** The signed-in member's seats (Gson model of the ticket seats feed). */
data class SSOGatedMemberInfo(
    val memberId: String? = null,
    val seats: List<Seat>? = null
) {
    data class Seat(val section: String? = null, val row: String? = null, val seat: String? = null)
}
