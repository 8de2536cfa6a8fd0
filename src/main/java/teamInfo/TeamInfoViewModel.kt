/*
 * Team screen state: teamInfo is read from preferences once at creation, while teamDetails and
 * errorState are filled by LoadTeamInfo.
 */
package teamInfo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belvolio.membershipportal.domain.model.TeamInfo
import com.belvolio.membershipportal.ui.screens.error.ScreenError
import content.ContentRepository
import prefs.MembershipPreferences
import reservation.model.TeamDetails

class TeamInfoViewModel(
    val repository: ContentRepository,
    val coreProvider: MembershipPreferences
) : ViewModel() {

    val errorState = MutableLiveData<ScreenError>()
    val teamDetails = MutableLiveData<TeamDetails>()
    val teamInfo = MutableLiveData<TeamInfo>()

    init {
        teamInfo.value = coreProvider.getTeamInfo()
    }

    /**
     * Each call builds a new LoadTeamInfo; failures other than cancellation post NETWORK or
     * GENERIC to errorState.
     */
    suspend fun loadTeamInfo(teamId: String) = LoadTeamInfo(this, teamId).load()
}
