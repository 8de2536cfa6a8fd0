/*
 * Requests a discount code for the signed-in user and publishes the outcome as state, posting
 * loading first and then success or failure. The caller must set account before calling
 * loadAccount, because its image, description, mobile, quota and contact link feed both the
 * request and the success state.
 */
package app.discountcodes.ui

import app.discountcodes.data.DiscountCodesRepository
import app.viewmodel.LiveStateViewModel
import com.belvolio.membershipportal.ui.navigation.Navigator
import mapping.AccountDetails
import prefs.MembershipPreferences

class DiscountCodesViewModel(
    val navigator: Navigator,
    private val coreProvider: MembershipPreferences,
    private val discountCodesRepository: DiscountCodesRepository
) : LiveStateViewModel<DiscountCodeState>() {

    /** The offer of the component showing this view model. */
    var account: AccountDetails? = null

    suspend fun loadAccount() {
        liveState.postValue(DiscountCodeState.Loading)

        try {

            // A null account throws here, so the outer catch turns it into Failure just like any
            // request error.
            account?.let { account ->
                val portalData = coreProvider.getPortalUserData()
                // The first account id is used as the membership number, and an empty list throws
                // and ends in Failure. A missing email or mobile is sent as an empty string.
                discountCodesRepository.requestDiscountCode(
                    membershipNumber = portalData.accountIds.first(),
                    email = portalData.email ?: "",
                    firstName = portalData.firstName,
                    lastName = portalData.lastName,
                    image = account.image,
                    description = account.description,
                    mobile = account.mobile ?: "",
                    noquota = account.quota.toInt()
                )

                try {
                    liveState.postValue(
                        DiscountCodeState.Success(
                            fullName = portalData.fullName,
                            contactUsUrl = account.contactUsUrl
                        )
                    )
                } catch (e: Exception) {
                    liveState.postValue(DiscountCodeState.Failure)
                }

            } ?: throw IllegalStateException()

        } catch (e: Exception) {
            liveState.postValue(DiscountCodeState.Failure)
        }
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
