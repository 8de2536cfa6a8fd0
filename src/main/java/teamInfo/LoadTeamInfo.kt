package teamInfo

import com.belvolio.membershipportal.ui.screens.error.ScreenError
import kotlinx.coroutines.CancellationException
import livedata.postLiveValue
import mapping.TeamInfoResponse
import network.NetworkException
import reservation.model.TeamDetails

class LoadTeamInfo(
    private val viewModel: TeamInfoViewModel,
    private val teamId: String
) {

    suspend fun load() {
        try {
            // The repository switches to the IO dispatcher for this call
            val teamInfoResponse: TeamInfoResponse = viewModel.repository.fetchTeamInfo(teamId)
            // Runs on the caller's dispatcher, so setValue needs the main thread. restaurantId
            // reuses the team id, and missing text fields become empty strings.
            viewModel.teamDetails.value = TeamDetails(
                teamId = teamInfoResponse.id,
                teamName = teamInfoResponse.name ?: "",
                restaurantId = teamInfoResponse.id,
                address = teamInfoResponse.address ?: "",
                contactPhone = teamInfoResponse.phone ?: "",
                contactEmail = teamInfoResponse.email ?: "",
                website = teamInfoResponse.website ?: "",
                teamImage = teamInfoResponse.imageUrl,
                accentColor = teamInfoResponse.colorCode
            )
        } catch (e: Exception) {
            // A cancellation is passed on. Any other failure, including the assignment above, is
            // posted: NetworkException gives NETWORK and anything else gives GENERIC.
            if (e is CancellationException) throw e
            viewModel.errorState.postLiveValue(if (e is NetworkException) {
                ScreenError.NETWORK
            } else {
                ScreenError.GENERIC
            })
        }
    }
}
