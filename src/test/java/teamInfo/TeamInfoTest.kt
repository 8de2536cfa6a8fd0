package teamInfo

import com.belravel.nba.mobile.AppTestSupport
import com.belvolio.membershipportal.ui.screens.error.ScreenError
import com.contentful.java.cda.CDAClient
import content.ContentRepository
import kotlinx.coroutines.runBlocking
import membership.MembershipTestSupport
import network.NetworkMonitor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TeamInfoTest {

    @Before
    fun setUp() {
        MembershipTestSupport.openPortal(signedIn = false)
    }

    private fun TeamInfoViewModel.load(id: String) {
        runBlocking { loadTeamInfo(id) }
        AppTestSupport.await { teamDetails.value != null || errorState.value != null }
    }

    @Test
    fun theRestaurantsDetailsLoadFromTheContent() {
        val viewModel = GlobalContext.get().get<TeamInfoViewModel>().apply { load("card-restaurant") }

        val details = viewModel.teamDetails.value!!
        assertEquals(listOf("card-restaurant", "Real Sports Bar & Grill", "15 York St, Toronto, ON", "416-815-7325", "https://realsports.example"),
            listOf(details.restaurantId, details.teamName, details.address, details.contactPhone, details.website))
    }

    @Test
    fun offlineTheLoadPostsTheNetworkError() {
        val offline = object : NetworkMonitor {
            override val state: NetworkMonitor.NetworkState = NetworkMonitor.NetworkState.Disconnected
        }
        val koin = GlobalContext.get()
        val viewModel = TeamInfoViewModel(ContentRepository(koin.get<CDAClient>(), offline), koin.get())
        viewModel.load("card-restaurant")

        assertEquals(ScreenError.NETWORK, viewModel.errorState.value)
        assertNull(viewModel.teamDetails.value)
    }
}
