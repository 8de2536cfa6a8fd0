/*
 * Click handler that opens the success state's contact-us URL as a webview link, using the
 * navigator held by the component's view model at the moment of the click.
 */
package app.discountcodes.ui

import android.view.View
import com.belvolio.membershipportal.ui.components.discountcodes.DiscountCodeComponent
import com.belvolio.membershipportal.ui.navigation.Navigator

class UrlClickAction(
    private val component: DiscountCodeComponent,
    private val success: DiscountCodeState.Success
) : (View) -> Unit {

    override fun invoke(view: View) {
        val navigator = component.viewModel.navigator
        navigator.navigate(
            navigator.createLink(success.contactUsUrl, Navigator.LinkBehaviour.WEBVIEW, null)
        )
    }
}
