/*
 * Shows one membership card identified by the carousel_id argument. Loading starts in onCreate
 * through a private extension on the view model that fills its LiveData fields; onViewCreated
 * observes those fields to bind team info, the card component or an error screen whose retry
 * reloads.
 */
package membership.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import base.BaseFragment
import com.belvolio.membershipportal.R
import com.belvolio.membershipportal.ui.components.membershipcard.MembershipCardComponent
import com.belvolio.membershipportal.ui.screens.error.ScreenError
import ui.team.applyTeamColors
import ui.team.bindError
import ui.team.observeError
import ui.team.postError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.NetworkException
import org.koin.androidx.viewmodel.ext.android.viewModel

private const val KEY_CAROUSEL_ID = "carousel_id"

class MembershipCardFragment : BaseFragment() {

    private val viewModel: MembershipCardViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing argument throws IllegalStateException, so callers must always supply
        // carousel_id.
        val cardId = arguments?.getString(KEY_CAROUSEL_ID) ?: error("The membership card id cannot be null")
        viewModel.fetchData(cardId)
    }

    private fun MembershipCardViewModel.fetchData(membershipCardId: String) {
        // viewModelScope runs on the main thread, so team info is set with value directly while
        // the card load moves to the IO dispatcher and its result is posted.
        viewModelScope.launch {
            try {
                teamInfoLiveData.value = coreProvider.getTeamInfo()
                val card = withContext(Dispatchers.IO) { repository.loadMembershipCard(membershipCardId) }
                membershipCardLiveData.postValue(MembershipCardComponent(card))
            } catch (exception: Exception) {
                // Network failures get their own error screen, everything else the generic one.
                errorLiveData.postError(if (exception is NetworkException) ScreenError.NETWORK else ScreenError.GENERIC)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.componentContainerToolbar.setTitle(getString(R.string.my_membership_card_title_label))
        // Observers follow the view lifecycle, and LiveData gives each new observer its latest
        // value, so a recreated view rebinds without reloading.
        viewModel.teamInfoLiveData.observe(viewLifecycleOwner) { configureTeamInfo(it) }
        viewModel.errorLiveData.observeError(viewLifecycleOwner) {
            // Retry reads the argument again and repeats the whole fetch, team info included.
            binding.layoutError.bindError(it) { viewModel.fetchData(arguments?.getString(KEY_CAROUSEL_ID) ?: error("The membership card id cannot be null")) }
        }
        viewModel.membershipCardLiveData.observe(viewLifecycleOwner) { component -> bindComponent(component) }

        binding.componentContainerToolbar.applyTeamColors(viewModel.coreProvider.getPortalUserData())
    }



}
