/*
 * Runs the portal through MembershipTestSupport.openPortal, signed out and signed in. It checks
 * the rows shown, the user data stored in MembershipPreferences and each component's clicks and
 * the intents they start. It also covers recreating and destroying the launcher, leaving before
 * the user's data arrives, player release on rebind, and the offline error with retry. rows, in
 * the companion object and shared with the card and page tests, makes the list tall enough to bind
 * every item and returns its children in order. assertWebView takes the next started activity and
 * checks it is WebViewActivity with the expected URL extra.
 */
package portal

import android.content.Intent
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.belravel.nba.mobile.AppTestSupport
import com.belravel.nba.mobile.accounts.BelravelAccountManager
import com.belravel.nba.mobile.accounts.api.AccountRequestType
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse
import com.belravel.nba.mobile.accounts.data.RegistrationData
import com.belravel.nba.mobile.activities.MembershipPortalLauncherActivity
import com.belravel.standin.StandInServer
import com.belvolio.membershipportal.MembershipPortal
import com.belvolio.membershipportal.R
import com.belvolio.membershipportal.domain.model.PortalUserData
import com.belvolio.membershipportal.ui.screens.restaurants.cover.RestaurantReservationCoverActivity
import com.belvolio.membershipportal.ui.screens.webview.WebViewActivity
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.button.MaterialButton
import membership.MembershipTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import prefs.MembershipPreferences
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class PortalTest {

    @Test
    fun theHomesPortalLinkOpensThePortalSignedOutAndRecreatingRebindsIt() {
        val controller = MembershipTestSupport.openPortal(signedIn = false)

        // Signed out, the stored user data equals a default PortalUserData.
        assertEquals(PortalUserData(), KoinJavaComponent.get<MembershipPreferences>(MembershipPreferences::class.java).userData)
        // The screen lays out the first rows only: the portal is left with its video row never shown.
        val list = controller.get().findViewById<RecyclerView>(R.id.portal_main_list)
        AppTestSupport.await { list.childCount > 0 }
        assertNull(controller.get().findViewById<View>(R.id.video_player_view))

        controller.recreate()
        // MembershipPortal.activity must follow the new instance, and the recreated activity
        // restores exactly one PortalFragment.
        assertSame(controller.get(), MembershipPortal.activity)
        assertEquals(1, controller.get().supportFragmentManager.fragments.count { it is PortalFragment })
        assertEquals(6, rows(controller.get()).size)   // the season ticket holders' call to action and the newsletter offer are left out
        controller.pause().stop().destroy()
        assertNull(MembershipPortal.activity)
    }

    @Test
    fun eachComponentShowsItsEntryAndItsClicksOpenTheirLinks() {
        val host = MembershipTestSupport.openPortal(signedIn = true).get()
        val shown = rows(host)
        assertEquals(8, shown.size)   // with the season ticket holders' call to action and the newsletter offer
        // Destructuring takes rows 0 to 4 in list order, so the test depends on header, carousel,
        // call to action, rep and video coming first.
        val (header, carousel, cta, rep, video) = shown

        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // The expected greeting follows the device clock: hours 4 to 11 give morning, 12 to 16
        // give afternoon, and any other hour evening. At 17, for example, the evening label is
        // expected.
        val greeting = when (hour) { in 4..11 -> R.string.good_morning_label; in 12..16 -> R.string.good_afternoon_label; else -> R.string.good_evening_label }
        assertEquals(host.getString(greeting), header.findViewById<TextView>(R.id.header_greeting_label).text.toString())
        assertEquals("Jordan", header.findViewById<TextView>(R.id.header_user_name_label).text.toString())
        header.findViewById<MaterialButton>(R.id.header_action_button).performClick()
        assertWebView(host, "https://www.example.com/tickets")

        assertEquals("Member Benefits", carousel.findViewById<TextView>(R.id.carousel_title).text.toString())
        val cards = carousel.findViewById<RecyclerView>(R.id.carousel_list)
        assertEquals(6, cards.adapter!!.itemCount)   // five cards and "view more"
        cards.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertWebView(host, "https://www.example.com/arena")
        cards.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The second card's link does not go to WebViewActivity; the started intent carries the
        // URL itself as its data.
        assertEquals("https://www.example.com/shop", shadowOf(host).nextStartedActivity.dataString)

        assertEquals("Renew your membership", cta.findViewById<TextView>(R.id.cta_primary_text).text.toString())
        val button = cta.findViewById<LinearLayout>(R.id.cta_button_back_ground)
        assertEquals(Gravity.CENTER, button.gravity)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, button.layoutParams.width)
        button.performClick()
        assertWebView(host, "https://www.example.com/renew")

        assertEquals("Jordan Lee", rep.findViewById<TextView>(R.id.membership_rep_tv_rep_name).text.toString())
        rep.findViewById<TextView>(R.id.membership_rep_tv_rep_phone).performClick()
        val dial = shadowOf(host).nextStartedActivity
        // Action and data are compared as one pair, so a failure shows both.
        assertEquals(Intent.ACTION_DIAL to "tel:4165550100", dial.action to dial.dataString)

        val player = video.findViewById<PlayerView>(R.id.video_player_view).player!!
        // The media item's URL is built on the server's base URL, so the expected value follows
        // whatever base the test server uses.
        assertEquals("${StandInServer.baseUrl()}/portal/files/welcome.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())

        // "view more" opens the carousel's screen in place of the portal, with all seven cards the season ticket holder may see.
        cards.scrollToPosition(5)
        AppTestSupport.await { cards.findViewHolderForAdapterPosition(5) != null }
        cards.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The list is looked up anew on each check, because the expanded screen's carousel_list is
        // a different view from the one in the portal row.
        AppTestSupport.await { host.findViewById<RecyclerView>(R.id.carousel_list)?.adapter?.itemCount == 7 }
        val expanded = host.findViewById<RecyclerView>(R.id.carousel_list)
        assertEquals("Member Benefits", host.findViewById<androidx.appcompat.widget.Toolbar>(R.id.component_container_toolbar).title)
        expanded.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertWebView(host, "https://www.example.com/arena")
        expanded.scrollToPosition(2)
        AppTestSupport.await { expanded.findViewHolderForAdapterPosition(2) != null }
        expanded.findViewHolderForAdapterPosition(2)!!.itemView.performClick()   // the restaurant card opens its portal action
        assertEquals(RestaurantReservationCoverActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun signedInThePortalOpensWithTheProfilesNameEmailIdLinksAndSegments() {
        MembershipTestSupport.openPortal(signedIn = true)

        val userData = KoinJavaComponent.get<MembershipPreferences>(MembershipPreferences::class.java).userData
        assertEquals(Triple("Jordan", "North", "fan@raptors.example"), Triple(userData.firstName, userData.lastName, userData.email))
        assertEquals(listOf("tm-884211", "tm-884212"), userData.id_links)
        assertEquals(listOf("season_ticket_holder", "newsletter"), userData.segments)
    }

    @Test
    fun aNewlyJoinedFanWithoutATicketsProfileStillGetsThePortal() {
        // A new account has no Ticketmaster Archtics profile: the profile request fails.
        val host = MembershipTestSupport.openPortal(signedIn = true) {
            // This signIn lambda registers a new account in place of the default sign-in and
            // blocks until onSuccess; onFailure ends the test through fail. System.nanoTime makes
            // each run's email address new.
            var joined = false
            BelravelAccountManager.registerJanrainUser(object : BelravelAccountManager.AccountRequestListener {
                override fun onSuccess(type: AccountRequestType, response: Any?) { joined = true }
                override fun onFailure(type: AccountRequestType, httpStatusCode: Int, error: SSOErrorResponse?) = fail(error?.errorMessage)
            }, RegistrationData().apply { email = "new-${System.nanoTime()}@raptors.example"; first = "Sam"; last = "New"; password = "WeTheNorth6" })
            AppTestSupport.await { joined }
        }.get()
        assertEquals(6, rows(host).size)   // as signed out: no season ticket holders' call to action or newsletter offer
    }

    @Test
    fun leavingWhileTheSignedInUsersDataLoadsOpensNoPortal() {
        AppTestSupport.reset()
        AppTestSupport.online(true)
        AppTestSupport.signIn()
        val launch = AppTestSupport.openFromHome("yc://feature/MEMBERSHIP_PORTAL")
        stopKoin()
        // Created and destroyed before the main looper delivers the segmentation token.
        Robolectric.buildActivity(MembershipPortalLauncherActivity::class.java, launch).create().destroy()
        // The launcher was only created, never started. The loop idles and sleeps 50 times for 20
        // ms, about one second, so a late result can arrive before MembershipPortal.activity is
        // checked.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertNull(MembershipPortal.activity)
    }

    @Test
    fun aVideoRowBoundAgainReleasesItsEarlierPlayer() {
        val host = MembershipTestSupport.openPortal(signedIn = false).get()
        val video = rows(host).indexOfFirst { it.findViewById<View>(R.id.video_player_view) != null }
        // Clearing the log first leaves only the rebind's lines. The first word of each
        // ExoPlayerImpl message must read Release, then Init: the old player goes before a new one
        // is made.
        ShadowLog.clear()
        // Rebinds the video row in place at its index in the list.
        host.findViewById<RecyclerView>(R.id.portal_main_list).adapter!!.notifyItemChanged(video)
        shadowOf(Looper.getMainLooper()).idle()
        val players = ShadowLog.getLogsForTag("ExoPlayerImpl").map { it.msg.substringBefore(' ') }
        assertEquals(listOf("Release", "Init"), players)
    }

    @Test
    fun offlineThePortalShowsTheNetworkErrorAndRetryLoadsItOnceOnline() {
        val host = MembershipTestSupport.openPortal(signedIn = false, online = false).get()
        val error = host.findViewById<View>(R.id.layout_error)
        AppTestSupport.await { error.visibility == View.VISIBLE }
        assertEquals(host.getString(R.string.membership_portal_error_network), error.findViewById<TextView>(R.id.error_message).text.toString())

        // Back online, retry loads the portal with the six rows seen signed out.
        AppTestSupport.online(true)
        error.findViewById<View>(R.id.error_retry_button).performClick()
        assertEquals(6, rows(host).size)
    }

    private fun assertWebView(host: AppCompatActivity, url: String) {
        val started = shadowOf(host).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name to url, started.component!!.className to started.getStringExtra(WebViewActivity.EXTRA_URL))
    }

    companion object {
        /** Lays the portal's list out tall enough to bind every component, and returns its rows. */
        fun rows(host: AppCompatActivity): List<View> {
            val list = host.findViewById<RecyclerView>(R.id.portal_main_list)
            // Without items in the adapter, the layout below would return no rows.
            AppTestSupport.await { (list.adapter?.itemCount ?: 0) > 0 }
            // A height of 40000 lets the RecyclerView lay out every item at once, so each
            // component is bound and childCount covers them all. The idle runs that layout.
            list.layoutParams = list.layoutParams.apply { height = 40000 }
            shadowOf(Looper.getMainLooper()).idle()
            return (0 until list.childCount).map { list.getChildAt(it) }
        }
    }
}
