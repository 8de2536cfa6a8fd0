/*
 * Loads one reward card's balance and publishes each stage of that load to the view model's card
 * list. The card is first marked LOADING, and then the repository result turns it into LOADED with
 * balance and barcode, EMPTY, or ERROR. Each new copy of the card is handed to
 * MemberRewardsViewModel.updateCard.
 */
package membership.card

import result.BalanceResult
import com.belvolio.membershipportal.ui.components.membershipcard.models.RewardCardView

class LoadRewardBalance(
    private val card: RewardCardView,
    private val viewModel: MemberRewardsViewModel
) {

    suspend fun load() {
        // Cards already loading, loaded or empty return at once, so repeated calls don't refetch;
        // ERROR and any other state go on to fetch again.
        if (card.state in arrayOf(
                RewardCardView.RewardCardState.LOADING,
                RewardCardView.RewardCardState.LOADED,
                RewardCardView.RewardCardState.EMPTY
            )
        ) {
            return
        }


        // Published before the suspending fetch so observers can show the loading state while
        // getBalance runs.
        MemberRewardsViewModel.updateCard(viewModel, card.copy(state = RewardCardView.RewardCardState.LOADING))

        val balance = viewModel.memberRewardsRepository.getBalance(card.accountId)

        when (balance) {
            is BalanceResult.BalanceSuccess -> {
                MemberRewardsViewModel.updateCard(
                    viewModel,
                    card.copy(
                        state = RewardCardView.RewardCardState.LOADED,
                        balance = balance.balance,
                        barcode = balance.barcode
                    )
                )
            }

            BalanceResult.BalanceUnavailable -> MemberRewardsViewModel.updateCard(
                viewModel,
                card.copy(
                    state = RewardCardView.RewardCardState.EMPTY
                )
            )

            BalanceResult.BalanceError -> MemberRewardsViewModel.updateCard(
                viewModel,
                card.copy(
                    state = RewardCardView.RewardCardState.ERROR
                )
            )
        }
    }

}
