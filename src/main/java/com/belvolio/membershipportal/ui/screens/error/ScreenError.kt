package com.belvolio.membershipportal.ui.screens.error

/**
 * What went wrong while loading a screen: no connection, or anything else.
 */
enum class ScreenError {
    NETWORK, GENERIC
}
