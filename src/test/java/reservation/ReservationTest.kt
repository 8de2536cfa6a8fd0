/*
 * Tests the restaurant reservation screens from the signed-out portal. Navigator opens a
 * restaurant link, and the next started intent is built into RestaurantReservationCoverActivity;
 * the cover's reservation button leads the same way to the check-availability form. Robolectric
 * records started activities without running them, which is why each intent goes to buildActivity
 * by hand. The tests check the cover's details, phone, gallery and error view, then the form's
 * success, refusal, empty-field and offline outcomes.
 */
package reservation

import android.content.Intent
import android.os.Looper
import android.view.View
import com.belravel.nba.mobile.AppTestSupport
import com.belvolio.membershipportal.R
import com.belvolio.membershipportal.ui.navigation.Navigator
import com.belvolio.membershipportal.ui.screens.restaurants.checkavailability.RestaurantReservationCheckAvailabilityActivity
import com.belvolio.membershipportal.ui.screens.restaurants.cover.RestaurantReservationCoverActivity
import com.belvolio.membershipportal.ui.screens.restaurants.gallery.RestaurantReservationPhotoGalleryActivity
import membership.MembershipTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ReservationTest {

    /**
     * Reading from the application's shadow finds intents started from any of the activities. Each
     * call removes the intent it returns.
     */
    private fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** The portal, opened once per test: a reservation needs no signed-in account. */
    private val portal by lazy { MembershipTestSupport.openPortal(signedIn = false).get() }

    private fun cover(restaurantLink: String): RestaurantReservationCoverActivity {
        Navigator(portal).navigate(restaurantLink)
        return Robolectric.buildActivity(RestaurantReservationCoverActivity::class.java, nextStarted()).setup().get()
    }

    private fun loadedCover() = cover("membershipportal://restaurant?id=card-restaurant").apply {
        // Without this wait, the cover's text and buttons would be read before the restaurant
        // loaded.
        AppTestSupport.await { viewModel.teamDetails.value != null }
    }

    private fun formFromCover(): RestaurantReservationCheckAvailabilityActivity {
        loadedCover().findViewById<View>(R.id.restaurant_reservation_btn_make_reservation).performClick()
        return Robolectric.buildActivity(RestaurantReservationCheckAvailabilityActivity::class.java, nextStarted()).setup().get()
    }

    /**
     * Fills every field with fixed values except party size and first name, clicks check
     * availability, then idles so validation runs. It waits for a result only when validation
     * accepted the form, and returns the result view's text.
     */
    private fun RestaurantReservationCheckAvailabilityActivity.submit(partySize: String, firstName: String = "Fred"): String {
        with(binding) {
            restaurantReservationEtFirstName.setText(firstName)
            restaurantReservationEtLastName.setText("VanVleet")
            restaurantReservationEtPhoneNumber.setText("4165550123")
            restaurantReservationEtEmail.setText("fred@raptors.example")
            restaurantReservationEtDate.setText("2027-01-15")
            restaurantReservationEtTime.setText("12:30")
            restaurantReservationEtPartySize.setText(partySize)
            restaurantReservationBtnCheckAvailability.performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
        // An empty required field leaves pendingReservation null and sends nothing, so waiting for
        // a result there would never end.
        if (viewModel.pendingReservation != null) {
            AppTestSupport.await { viewModel.reservationResult.value != null && viewModel.isLoading.value == false }
        }
        return binding.restaurantReservationTvResult.text.toString()
    }

    @Test
    fun theCoverShowsTheRestaurantDialsItsPhoneAndOpensItsGallery() {
        val cover = loadedCover()
        val text = { id: Int -> cover.findViewById<android.widget.TextView>(id).text.toString() }
        assertEquals("Real Sports Bar & Grill", text(R.id.restaurant_reservation_tv_restaurant_name))
        assertEquals("15 York St, Toronto, ON", text(R.id.restaurant_reservation_tv_restaurant_address))
        assertEquals("https://realsports.example", text(R.id.restaurant_reservation_tv_restaurant_url))

        cover.findViewById<View>(R.id.restaurant_reservation_tv_restaurant_phone).performClick()
        nextStarted().let { assertEquals(Intent.ACTION_DIAL, it.action); assertEquals("tel:416-815-7325", it.dataString) }

        cover.findViewById<View>(R.id.restaurant_reservation_iv_background).performClick()
        val gallery = nextStarted()
        assertEquals(RestaurantReservationPhotoGalleryActivity::class.java.name, gallery.component!!.className)
        assertEquals(listOf("http://localhost:8765/portal/files/restaurant.png"), gallery.getStringArrayListExtra("gallery_image_list"))
    }

    @Test
    fun aRestaurantThatCannotLoadShowsTheErrorView() {
        // The server does not know this id, so the load fails and the error layout must become
        // visible.
        val cover = cover("membershipportal://restaurant?id=no-such-restaurant")
        val error = cover.findViewById<View>(R.id.layout_error)
        AppTestSupport.await { error.visibility == View.VISIBLE }
    }

    @Test
    fun aReservationFromTheCoverIsSentAndTheAnswerShowsItsRequestId() {
        val form = formFromCover()
        val shown = form.submit(partySize = "4")

        val result = form.viewModel.reservationResult.value!!
        assertTrue(result.success)
        // The text must hold the result's request id and "4 guests" for a party of 4. shown
        // doubles as the failure message.
        assertTrue(shown, shown.contains(result.requestId) && shown.contains("4 guests"))
        // 12:30 is read on the 24-hour clock: half past noon.
        val time = Calendar.getInstance().apply { this.time = result.dateTime }
        assertEquals(listOf(12, 30), listOf(time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE)))
    }

    @Test
    fun aRefusedRequestAndAnEmptyRequiredFieldShowTheirMessages() {
        val form = formFromCover()
        // A party of 20 gets the refused message, where a party of 4 succeeds.
        assertEquals(form.getString(R.string.reservation_refused), form.submit(partySize = "20"))

        val empty = formFromCover()
        // A first name of a single space counts as empty: the field shows the required error and
        // no reservation is pending.
        empty.submit(partySize = "4", firstName = " ")
        assertEquals(empty.getString(R.string.reservation_required_field), empty.binding.restaurantReservationEtFirstName.error?.toString())
        assertNull(empty.viewModel.pendingReservation)
    }

    @Test
    fun offlineTheRequestEndsItsLoadingAndShowsItWasNotTaken() {
        val form = formFromCover()
        // Going offline after the form is built makes the submit fail. The refused message shows,
        // and the button is enabled again once loading ends.
        AppTestSupport.online(false)
        assertEquals(form.getString(R.string.reservation_refused), form.submit(partySize = "4"))
        assertTrue(form.binding.restaurantReservationBtnCheckAvailability.isEnabled)
    }
}
