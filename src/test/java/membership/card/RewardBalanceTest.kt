package membership.card

import com.belravel.nba.mobile.AppTestSupport
import com.belvolio.membershipportal.domain.model.PortalUserData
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

@RunWith(RobolectricTestRunner::class)
class RewardBalanceTest {

    private fun card(accountId: String) = RewardCardView(
        accountId, "0000000000000000", null,
        FrontStyle("", "", "", "", "", 0, 0, 0), BackStyle(""), RewardCardState.IDLE
    )

    private fun rewardsViewModel(vararg accountIds: String): MemberRewardsViewModel {
        MembershipTestSupport.openPortal(PortalUserData(firstName = "Kyle", id_links = accountIds.toList()))
        return GlobalContext.get().get<MemberRewardsViewModel>().apply {
            cards.value = accountIds.map { card(it) }
        }
    }

    private fun MemberRewardsViewModel.loadAll(): List<RewardCardView> {
        cards.value!!.forEach { loadRewardBalance(it) }
        AppTestSupport.await {
            cards.value!!.none { it.state == RewardCardState.IDLE || it.state == RewardCardState.LOADING }
        }
        return cards.value!!
    }

    @Test
    fun eachCardShowsTheBalanceAndBarcodeTheRewardsServiceHasForIt() {
        val card = rewardsViewModel("70001234").loadAll().single()

        assertEquals(RewardCardState.LOADED, card.state)
        assertEquals(25.5f, card.balance)
        // The ISO is padded so ISO and serial make 16 digits.
        assertEquals("6036280070001234", card.barcode)
    }

    @Test
    fun aCardWithoutBalanceIsEmptyAndAnUnknownCardIsAnErrorThatCanBeRetried() {
        val viewModel = rewardsViewModel("70005678", "79990000")
        val cards = viewModel.loadAll()

        assertEquals(listOf(RewardCardState.EMPTY, RewardCardState.ERROR), cards.map { it.state })

        // An empty card is not asked again; a card in error is.
        viewModel.loadRewardBalance(cards[0])
        assertEquals(RewardCardState.EMPTY, viewModel.cards.value!![0].state)
        viewModel.loadRewardBalance(cards[1])
        assertEquals(RewardCardState.LOADING, viewModel.cards.value!![1].state)
        AppTestSupport.await { viewModel.cards.value!![1].state != RewardCardState.LOADING }
        assertEquals(RewardCardState.ERROR, viewModel.cards.value!![1].state)
    }
}
