package portal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvolio.membershipportal.domain.model.TeamInfo
import com.belvolio.membershipportal.ui.components.core.Component
import com.belvolio.membershipportal.ui.screens.error.ScreenError
import content.ContentRepository
import kotlinx.coroutines.launch
import membership.MembershipRepository
import prefs.MembershipPreferences

/**
 * The portal screen's state: the team theme, the components of the feed and the load error. The
 * feed loads when the view model is made and again on load().
 */
class PortalViewModel(
    val userDataProvider: MembershipPreferences,
    val contentRepository: ContentRepository,
    val membershipRepository: MembershipRepository
) : ViewModel() {

    private val mutableTeamInfo = MutableLiveData<TeamInfo>()
    val teamInfo: LiveData<TeamInfo> = mutableTeamInfo
    val screenError = MutableLiveData<ScreenError>()
    val components = MutableLiveData<List<Component<*>>>()

    init {
        load()
    }

    fun load() {
        viewModelScope.launch { loadPortalData() }
    }

    fun publishTeamInfo(teamInfo: TeamInfo) {
        userDataProvider.saveTeamInfo(teamInfo)
        mutableTeamInfo.postValue(teamInfo)
    }
}
