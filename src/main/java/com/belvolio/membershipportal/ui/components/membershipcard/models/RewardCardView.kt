/*
 * Holds the display data for a reward card: account id, barcode, optional balance, front and back
 * styles, and a loading state from the nested enum. Two cards with the same account id compare
 * equal whatever their other fields.
 */
package com.belvolio.membershipportal.ui.components.membershipcard.models

import style.BackStyle
import style.FrontStyle

data class RewardCardView(
    val accountId: String,
    val barcode: String,
    val balance: Float?,
    val frontStyle: FrontStyle,
    val backStyle: BackStyle,
    val state: RewardCardState
) {
    enum class RewardCardState {
        IDLE,
        LOADING,
        LOADED,
        EMPTY,
        ERROR
    }

    /**
     * Equality and hash code are based on accountId alone.
     */

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as RewardCardView

        // For example, a card and its copy(state = LOADING, balance = null) are equal and share a
        // hash code, because balance, state and styles are never compared.
        if (accountId != other.accountId) return false

        return true
    }

    override fun hashCode(): Int {
        return accountId.hashCode()
    }
}
