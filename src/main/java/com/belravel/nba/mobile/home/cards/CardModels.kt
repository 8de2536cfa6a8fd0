package com.belravel.nba.mobile.home.cards

import com.belravel.nba.mobile.infogate.data.InfoGateFieldData

/** Weather card data (Gson model of the weather feed). */
class Weather

/** One entry of a JSON card feed (Gson model). */
class SpecResponseEntry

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
class SSOMemberInfo

/** The signed-in member's seats (Gson model of the ticket seats feed). */
class SSOGatedMemberInfo
