/*
 * Holds the rewards screen state and the list of reward cards as LiveData. loadRewardBalance
 * starts a LoadRewardBalance in viewModelScope, which fetches the balance through
 * memberRewardsRepository and writes each stage back through updateCard. updateCard sets
 * cards.value directly, so it must run on the main thread.
 */
package membership.card

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvolio.membershipportal.ui.components.membershipcard.models.RewardCardView
import com.belvolio.membershipportal.ui.navigation.Navigator
import membership.benefit.ScreenState
import prefs.MembershipPreferences
import balance.MemberBalanceFetcher
import kotlinx.coroutines.launch

class MemberRewardsViewModel(
    val coreProvider: MembershipPreferences,
    val memberRewardsRepository: MemberBalanceFetcher,
    val navigator: Navigator
) : ViewModel() {

    val screenState = MutableLiveData<ScreenState>()
    val cards = MutableLiveData<List<RewardCardView>>()

    fun loadRewardBalance(card: RewardCardView) {
        // The coroutine belongs to viewModelScope and is cancelled when the view model is cleared.
        viewModelScope.launch { LoadRewardBalance(card, this@MemberRewardsViewModel).load() }
    }

    companion object {
        @JvmStatic
        fun updateCard(viewModel: MemberRewardsViewModel, card: RewardCardView) {
            // Publishes a new list with the card replaced at its index so observers receive a fresh list
            val mutableList = viewModel.cards.value?.toMutableList()
            // If no list has been published yet, cards is set to null.
            if (mutableList != null) {
                val index = mutableList.indexOf(card)
                mutableList.removeAt(index)
                mutableList.add(index, card)
            }
            viewModel.cards.value = mutableList
        }
    }
}
