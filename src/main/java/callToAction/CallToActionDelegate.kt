/*
 * A RefreshableDelegate for CallToAction that only adds a public Navigator.
 */
package callToAction

import com.belvolio.membershipportal.ui.navigation.Navigator
import delegate.RefreshableDelegate

class CallToActionDelegate(
    val navigator: Navigator
) : RefreshableDelegate<CallToAction>()
