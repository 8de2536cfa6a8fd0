/*
 * Screen states for the discount code flow: loading, a confirmation carrying account details and
 * links, success with the user's name and contact link, or failure.
 */
package app.discountcodes.ui

sealed interface DiscountCodeState {
    object Loading : DiscountCodeState
    data class Confirmation(
        val name: String?,
        val email: String?,
        val accountId: String,
        val description: String,
        val contactUsUrl: String,
        val termsOfUseUrl: String
    ) : DiscountCodeState
    data class Success(
        val fullName: String,
        val contactUsUrl: String
    ) : DiscountCodeState

    object Failure : DiscountCodeState
}
