package app.discountcodes.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.belravel.nba.mobile.AppTestSupport
import com.belvolio.membershipportal.R
import kotlinx.coroutines.runBlocking
import mapping.AccountDetails
import membership.MembershipTestSupport
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import portal.PortalTest

@RunWith(RobolectricTestRunner::class)
class DiscountCodesTest {

    private val offer = AccountDetails(
        image = "https://img.example/offer.png",
        description = "20% off in the team shop",
        mobile = null,
        quota = 1.0,
        contactUsUrl = "https://raptors.example/contact"
    )

    private fun viewModel(): DiscountCodesViewModel = GlobalContext.get().get()

    private fun DiscountCodesViewModel.request(): DiscountCodeState? {
        runBlocking { loadAccount() }
        // The states are posted: deliver them before reading the last one.
        shadowOf(Looper.getMainLooper()).idle()
        AppTestSupport.await { liveState.value != DiscountCodeState.Loading }
        return liveState.value
    }

    @Test
    fun aCodeIsIssuedToTheMembersAccountUntilItsQuotaIsUsed() {
        // The portal's discount code component asks for a code for the signed-in member's first account.
        val host = MembershipTestSupport.openPortal(signedIn = true).get()
        val row = PortalTest.rows(host).first { it.findViewById<View>(R.id.discount_code_btn_request) != null }
        row.findViewById<View>(R.id.discount_code_btn_request).performClick()
        val message = row.findViewById<TextView>(R.id.discount_code_tv_message)
        AppTestSupport.await { message.text.toString() == host.getString(R.string.discount_code_success, "Jordan North") }
        assertEquals(View.GONE, row.findViewById<View>(R.id.discount_code_btn_request).visibility)

        // The account's quota is one code: the next request is refused.
        assertEquals(DiscountCodeState.Failure, viewModel().apply { account = offer }.request())
    }

    @Test
    fun withoutAnOfferOrAnAccountTheRequestFails() {
        // Signed out, the user has no account to ask a code for.
        MembershipTestSupport.openPortal(signedIn = false)
        assertEquals(DiscountCodeState.Failure, viewModel().request())
        assertEquals(DiscountCodeState.Failure, viewModel().apply { account = offer }.request())
    }
}
