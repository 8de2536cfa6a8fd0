/*
 * Drives the member card screen inside the portal, opened signed in. openCard taps the header's
 * card button, finds the MembershipCardFragment and waits for its front balance text. The tests
 * then check the card pager, balance, account id, copying the barcode, flipping the card, the
 * benefits list and the coming-soon state. cardScreen idles the main looper before the lookup, so
 * the fragment transaction started by the click or the navigation has already run.
 */
package membership.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.belravel.nba.mobile.AppTestSupport
import com.belvolio.membershipportal.R
import com.belvolio.membershipportal.ui.navigation.Navigator
import com.belvolio.membershipportal.ui.screens.webview.WebViewActivity
import membership.MembershipTestSupport
import membership.card.MemberRewardsViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import portal.PortalTest
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MembershipCardTest {

    private fun cardScreen(host: AppCompatActivity): MembershipCardFragment {
        // Without this idle the transaction is still pending, and single() would throw on an empty
        // list.
        shadowOf(Looper.getMainLooper()).idle()
        return host.supportFragmentManager.fragments.filterIsInstance<MembershipCardFragment>().single()
    }

    /** The header's card button opens the signed-in member's card in place of the portal. */
    private fun openCard(): View {
        val host = MembershipTestSupport.openPortal(signedIn = true).get()
        PortalTest.rows(host)[0].findViewById<View>(R.id.header_top_right_corner_button).performClick()
        val fragment = cardScreen(host)
        // The balance arrives asynchronously, so the wait polls the text. The fragment's view may
        // still be null on the first checks, which the safe calls turn into a false result.
        AppTestSupport.await {
            fragment.view?.findViewById<TextView>(R.id.membership_card_tv_reward_balance_front)?.text?.isNotEmpty() == true
        }
        return fragment.requireView()
    }

    @Test
    fun theMembersCardsShowBalanceAndBarcodeAndATapFlipsTheCard() {
        val view = openCard()

        assertEquals(2, view.findViewById<ViewPager2>(R.id.membership_vp_cards).adapter!!.itemCount)
        assertEquals("$25.50", view.findViewById<TextView>(R.id.membership_card_tv_reward_balance_front).text.toString())
        assertEquals("ID #tm-884211", view.findViewById<TextView>(R.id.membership_card_tv_account_id).text.toString())
        assertEquals("6036280000884211", view.findViewById<TextView>(R.id.membership_card_iv_barcode_label).text.toString())
        view.findViewById<View>(R.id.membership_card_iv_barcode).performClick()   // a tap on the barcode copies its number
        val clipboard = view.context.getSystemService(android.content.ClipboardManager::class.java)
        assertEquals("6036280000884211", clipboard.primaryClip!!.getItemAt(0).text.toString())

        val front = view.findViewById<View>(R.id.membership_card_cl_front)
        val back = view.findViewById<View>(R.id.membership_card_cl_back)
        // Each tap on the front's parent swaps which face is visible. Idling one second lets the
        // flip finish before visibility is read: after the first tap the back shows, after the
        // second the front.
        repeat(2) { flip ->
            (front.parent as View).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals(if (flip == 0) View.VISIBLE else View.GONE, back.visibility)
            assertEquals(if (flip == 0) View.GONE else View.VISIBLE, front.visibility)
        }
    }

    @Test
    fun aLoadedCardWhoseBarcodeIsEmptyShowsItsBalanceWithoutTheBarcode() {
        val view = openCard()
        val fragment = FragmentManager.findFragment<MembershipCardFragment>(view)
        // The rewards view model is found by the store key that contains "membership-card".
        // Fetching it with that key returns the instance the screen observes, not a fresh one.
        val key = fragment.viewModelStore.keys().single { it.contains("membership-card") }
        val rewards = ViewModelProvider(fragment)[key, MemberRewardsViewModel::class.java]
        // Blanking every loaded card's barcode through the LiveData re-renders the screen. The
        // balance must stay while the barcode label empties.
        rewards.cards.value = rewards.cards.value!!.map { it.copy(barcode = "") }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("$25.50", view.findViewById<TextView>(R.id.membership_card_tv_reward_balance_front).text.toString())
        assertEquals("", view.findViewById<TextView>(R.id.membership_card_iv_barcode_label).text.toString())
    }

    @Test
    fun theBenefitsOfTheMembersMembershipsAreListedAndAClickOpensTheirLink() {
        val benefits = openCard().findViewById<RecyclerView>(R.id.membership_card_rv_benefits)

        assertEquals(1, benefits.adapter!!.itemCount)
        val row = benefits.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("10% off food and drink at every home game", row.findViewById<TextView>(R.id.member_benefit_tv_description).text.toString())

        row.performClick()
        // The benefit row starts its activity through the application, so the intent is read from
        // the application's shadow.
        val started = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component!!.className)
    }

    @Test
    fun aCardNotYetAvailableShowsComingSoonInPlaceOfTheCards() {
        val host = MembershipTestSupport.openPortal(signedIn = true).get()
        // The id membership-card-soon opens the card screen for a card that is not yet available.
        // The wait for one benefit row shows the screen has loaded before visibilities are read.
        Navigator(host).navigate("membershipportal://membershipCard?id=membership-card-soon")
        val fragment = cardScreen(host)
        AppTestSupport.await { fragment.view?.findViewById<RecyclerView>(R.id.membership_card_rv_benefits)?.adapter?.itemCount == 1 }

        val view = fragment.requireView()
        assertEquals(View.GONE, view.findViewById<View>(R.id.membership_vp_cards).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.membership_card_tl_cards).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.membership_iv_coming_soon).visibility)
    }
}
