/*
 * Loads the portal screen for the current user. For two teams it first syncs the membership
 * repository. It then loads the team's content, publishes the team info, filters entries by the
 * user's memberships, and maps each entry to a UI component that is posted to components. Any
 * failure other than cancellation is reported as a screen error instead of being thrown.
 */
package portal

import com.belvolio.membershipportal.MembershipPortal
import com.belvolio.membershipportal.data.contentful.entries.CallToActionEntry
import com.belvolio.membershipportal.domain.model.Team
import com.belvolio.membershipportal.ui.components.calltoaction.CallToActionComponent
import com.belvolio.membershipportal.ui.components.carousel.standard.CarouselComponent
import com.belvolio.membershipportal.ui.components.header.HeaderComponent
import com.belvolio.membershipportal.ui.components.rep.MembershipRepComponent
import com.belvolio.membershipportal.ui.components.video.VideoComponent
import com.belvolio.membershipportal.ui.screens.error.ScreenError
import mapping.CarouselEntry
import mapping.HeaderData
import mapping.PageEntry
import com.belvolio.membershipportal.ui.components.page.PageComponent
import mapping.MembershipRepData
import mapping.VideoData
import mapping.AccountDetails
import com.belvolio.membershipportal.ui.components.discountcodes.DiscountCodeComponent
import content.visibleEntries
import kotlinx.coroutines.CancellationException
import network.NetworkException
import ui.team.postError

suspend fun PortalViewModel.loadPortalData() {
    try {
        // Only users of these two teams get a sync before content loads; every other team goes
        // straight to loading.
        if (userDataProvider.userData.team in listOf(Team.RAPTORS, Team.LEAFS)) {
            val syncIds = MembershipPortal.config.syncIds
            membershipRepository.sync(syncIds, userDataProvider.userData)
        }
        val data = contentRepository.load(userDataProvider.userData.team)
        publishTeamInfo(data.teamInfo)
        // Filtering happens before mapping, so hidden entries never become components.
        val entries = visibleEntries(data.portal, userDataProvider.userData.memberships)
        val components = entries.map { entry ->
            when (entry) {
                is HeaderData -> HeaderComponent(entry)
                is CarouselEntry -> CarouselComponent(entry)
                is CallToActionEntry -> CallToActionComponent(entry)
                is MembershipRepData -> MembershipRepComponent(entry)
                is VideoData -> VideoComponent(entry)
                is PageEntry -> PageComponent(entry, userDataProvider.userData)
                is AccountDetails -> DiscountCodeComponent(entry)
                else -> throw IllegalStateException("Unsupported type: ${entry::class.simpleName}")
            }
        }
        // postValue lets this run off the main thread; observers receive the list later on the
        // main thread.
        this.components.postValue(components)
    } catch (e: Exception) {
        // A cancellation is passed on, not shown as an error.
        if (e is CancellationException) throw e
        e.printStackTrace()
        // Only NetworkException maps to the network error; every other exception, including the
        // unsupported-type one above, is shown as generic.
        screenError.postError(if (e is NetworkException) ScreenError.NETWORK else ScreenError.GENERIC)
    }
}
