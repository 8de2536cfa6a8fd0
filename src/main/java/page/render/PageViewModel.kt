/*
 * LiveStateViewModel specialised to Page; it stores a Navigator and adds nothing else.
 */
package page.render

import app.viewmodel.LiveStateViewModel
import com.belvolio.membershipportal.ui.navigation.Navigator

class PageViewModel(
    private val navigator: Navigator
) : LiveStateViewModel<Page>(){
}
