/*
 * Shows one carousel's cards full screen. When the view is created it colours the toolbar from the
 * stored user data and team info. It then loads the carousel named by the "carousel_id" argument
 * from the repository and binds it as a single component.
 */
package expandedCarousel

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import com.belvolio.membershipportal.ui.components.carousel.expanded.CarouselExpandedComponent
import com.belvolio.membershipportal.ui.screens.error.ScreenError
import content.ContentRepository
import kotlinx.coroutines.launch
import network.NetworkException
import org.koin.android.ext.android.inject
import prefs.MembershipPreferences
import ui.team.applyTeamColors
import ui.team.bindError

/** A carousel's "view more" screen (membershipportal://carousel?id=<carouselId>): every card of the carousel. */
class CarouselExpandedFragment : BaseFragment() {

    private val repository: ContentRepository by inject()
    private val coreProvider: MembershipPreferences by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.componentContainerToolbar.applyTeamColors(coreProvider.getPortalUserData())
        configureTeamInfo(coreProvider.getTeamInfo())
        load()
    }

    private fun load() {
        // Runs in the view's lifecycle scope, so a load still in flight is cancelled when the view
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // A missing argument becomes an empty id instead of throwing.
                val carousel = repository.loadCarousel(requireArguments().getString("carousel_id").orEmpty())
                binding.componentContainerToolbar.title = carousel.headerCopy
                bindComponent(CarouselExpandedComponent(carousel))
            } catch (exception: Exception) {
                // A NetworkException shows the network error and any other failure the generic
                // one; the retry action calls load() again.
                binding.layoutError.bindError(if (exception is NetworkException) ScreenError.NETWORK else ScreenError.GENERIC) { load() }
            }
        }
    }
}
