package com.belravel.customtabs

/**
 * Corner radius of the cards drawn for tabs.
 */
enum class CardCornerRadius(val radiusInDp: Float) {
    LOW(4f)
}
