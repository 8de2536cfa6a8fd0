package membership.card

import com.belravel.nba.mobile.AppTestSupport
import com.belvolio.membershipportal.ui.components.membershipcard.models.RewardCardView
import com.belvolio.membershipportal.ui.components.membershipcard.models.RewardCardView.RewardCardState
import membership.MembershipTestSupport
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import style.BackStyle
import style.FrontStyle

/** The balance of the first card and its barcode are seen on the card screen (MembershipCardTest). */
@RunWith(RobolectricTestRunner::class)
class RewardBalanceTest {

    private fun card(accountId: String) = RewardCardView(
        accountId, "0000000000000000", null,
        FrontStyle("", "", "", "", "", 0, 0, 0), BackStyle(""), RewardCardState.IDLE
    )

    private fun MemberRewardsViewModel.loadAll(): List<RewardCardView> {
        cards.value!!.forEach { loadRewardBalance(it) }
        AppTestSupport.await {
            cards.value!!.none { it.state == RewardCardState.IDLE || it.state == RewardCardState.LOADING }
        }
        return cards.value!!
    }

    @Test
    fun aCardWithoutBalanceIsEmptyAndAnUnknownCardIsAnErrorThatCanBeRetried() {
        MembershipTestSupport.openPortal(signedIn = true)
        val viewModel = GlobalContext.get().get<MemberRewardsViewModel>().apply {
            // The signed-in member's second card has no balance yet; the rewards service knows no card "tm-000000".
            cards.value = listOf(card(coreProvider.session().accountIds[1]), card("tm-000000"))
        }
        val cards = viewModel.loadAll()

        assertEquals(listOf(RewardCardState.EMPTY, RewardCardState.ERROR), cards.map { it.state })

        // An empty card is not asked again; a card in error is (it shows LOADING, then the answer).
        val published = mutableListOf<List<RewardCardState>>()
        viewModel.cards.observeForever { list -> published += list.map { it.state } }
        viewModel.loadRewardBalance(cards[0])
        viewModel.loadRewardBalance(cards[1])
        AppTestSupport.await { published.size == 3 }
        assertEquals(
            listOf(
                listOf(RewardCardState.EMPTY, RewardCardState.ERROR),
                listOf(RewardCardState.EMPTY, RewardCardState.LOADING),
                listOf(RewardCardState.EMPTY, RewardCardState.ERROR)
            ), published
        )
    }
}
