/*
 * Reservation form for one restaurant. The TeamDetails extra is required, and the screen ends with
 * an exception without it. Each input's text is pushed into the ReservationViewModel's live data
 * as it changes, and the button hands the request to CheckAvailabilityClickListener. Three
 * observers render what the view model reports: a missing field gets an error and focus, loading
 * disables the button, and the result is written under the form.
 */
package com.belvolio.membershipportal.ui.screens.restaurants.checkavailability

import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import com.belvolio.membershipportal.R
import com.belvolio.membershipportal.databinding.ActivityRestaurantReservationCheckAvailabilityBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import reservation.ReservationField
import reservation.ReservationViewModel
import reservation.model.TeamDetails
import java.text.DateFormat

/** The reservation form for the restaurant in the "restaurant" extra; the answer shows below it. */
class RestaurantReservationCheckAvailabilityActivity : AppCompatActivity() {

    /**
     * NONE skips locking because the binding is only touched on the main thread; setContentView
     * below is its first access, which inflates it.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityRestaurantReservationCheckAvailabilityBinding.inflate(layoutInflater)
    }
    val viewModel by viewModel<ReservationViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // `as?` makes a missing extra and an extra of another type both fall through to the
        // exception.
        val restaurant = intent.getSerializableExtra("restaurant") as? TeamDetails
            ?: throw IllegalStateException("The restaurant cannot be null")
        // Stored before the observers are attached, so the view model holds the restaurant before
        // any result is shown.
        viewModel.reservationDetails.value = restaurant
        title = restaurant.teamName

        with(binding) {
            restaurantReservationTvRestaurantName.text = restaurant.teamName
            restaurantReservationEtDate.doAfterTextChanged { viewModel.selectedDate.value = it.toString() }
            restaurantReservationEtTime.doAfterTextChanged { viewModel.selectedTime.value = it.toString() }
            // Non-numeric or empty text gives null, for example "4" gives 4 while "" and "four"
            // give null.
            restaurantReservationEtPartySize.doAfterTextChanged { viewModel.partySize.value = it.toString().toIntOrNull() }
            restaurantReservationEtSpecialRequests.doAfterTextChanged { viewModel.specialRequests.value = it.toString() }
            restaurantReservationBtnCheckAvailability.setOnClickListener(CheckAvailabilityClickListener(this@RestaurantReservationCheckAvailabilityActivity))
        }

        viewModel.missingField.observe(this) { field ->
            fieldView(field).error = getString(R.string.reservation_required_field)
            fieldView(field).requestFocus()
        }
        // The button is disabled while a request runs, so repeated taps don't send it again.
        viewModel.isLoading.observe(this) { loading ->
            binding.restaurantReservationProgressBar.isVisible = loading
            binding.restaurantReservationBtnCheckAvailability.isEnabled = !loading
        }
        // A null result clears the text. A successful one shows the request id, party size and
        // date-time, formatted as a medium date with a short time in the device locale. Any other
        // result shows the refusal text.
        viewModel.reservationResult.observe(this) { result ->
            binding.restaurantReservationTvResult.text = when {
                result == null -> ""
                result.success -> getString(
                    R.string.reservation_requested,
                    result.requestId,
                    result.partySize,
                    DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(result.dateTime)
                )
                else -> getString(R.string.reservation_refused)
            }
        }
    }

    /**
     * The `when` is an expression with no else branch, so it must cover every ReservationField; a
     * new field fails to compile until it is mapped to a view here.
     */
    private fun fieldView(field: ReservationField): EditText = with(binding) {
        when (field) {
            ReservationField.FIRST_NAME -> restaurantReservationEtFirstName
            ReservationField.LAST_NAME -> restaurantReservationEtLastName
            ReservationField.PHONE -> restaurantReservationEtPhoneNumber
            ReservationField.EMAIL -> restaurantReservationEtEmail
            ReservationField.DATE -> restaurantReservationEtDate
            ReservationField.TIME -> restaurantReservationEtTime
            ReservationField.PARTY_SIZE -> restaurantReservationEtPartySize
        }
    }
}
