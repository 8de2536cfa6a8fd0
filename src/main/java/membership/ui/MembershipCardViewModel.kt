/*
 * Holds the card screen's state as three LiveData fields, empty until the fragment's fetch
 * extension writes them; repository and coreProvider stay public because that extension reads them
 * from outside the class.
 */
package membership.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belvolio.membershipportal.domain.model.TeamInfo
import com.belvolio.membershipportal.ui.components.membershipcard.MembershipCardComponent
import com.belvolio.membershipportal.ui.screens.error.ScreenError
import content.ContentRepository
import prefs.MembershipPreferences

class MembershipCardViewModel(
    val repository :ContentRepository,
    val coreProvider : MembershipPreferences,
): ViewModel() {

    val membershipCardLiveData = MutableLiveData<MembershipCardComponent>()
    val errorLiveData = MutableLiveData<ScreenError>()
    val teamInfoLiveData = MutableLiveData<TeamInfo>()

}
