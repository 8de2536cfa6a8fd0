/*
 * Holds the header's display data: user name, hero image URL, button copy, colour ints, nullable
 * navigation targets for two buttons and a greeting period.
 */
package com.belvolio.membershipportal.ui.components.header

import androidx.annotation.ColorInt

data class Header (
    val userName: String,
    val heroImageUrl: String,
    val cardCTACopy: String,
    @ColorInt val cardCTACopyColor: Int,
    @ColorInt val cardCTABackgroundColor: Int,
    val cardCTAAction: String?,
    val ticketCTACopy: String,
    @ColorInt val ticketCTACopyColor: Int,
    @ColorInt val ticketCTABackgroundColor: Int,
    @ColorInt val greetingCopyColor: Int,
    @ColorInt val nextGameCopyColor: Int,
    @ColorInt val nextGameBackgroundColor: Int,
    val ticketCTAAction: String?,
    val greeting: Greeting
) {

    /**
     * Picks which greeting string resource the header label shows.
     */
    enum class Greeting {
        MORNING, AFTERNOON, EVENING
    }
}
