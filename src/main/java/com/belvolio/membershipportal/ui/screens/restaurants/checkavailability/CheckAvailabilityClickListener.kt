/*
 * On each click, it reads the four form fields from the activity's binding and submits them
 * through the activity's view model in a coroutine.
 */
package com.belvolio.membershipportal.ui.screens.restaurants.checkavailability

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import reservation.submitReservation

class CheckAvailabilityClickListener(
    private val activity: RestaurantReservationCheckAvailabilityActivity
) : (View) -> Unit {

    override fun invoke(view: View) {

        val reservationViewModel = activity.viewModel
        val firstName = activity.binding.restaurantReservationEtFirstName.text.toString()
        val lastName = activity.binding.restaurantReservationEtLastName.text.toString()
        val phoneNumber = activity.binding.restaurantReservationEtPhoneNumber.text.toString()
        val email = activity.binding.restaurantReservationEtEmail.text.toString()

        // Runs in viewModelScope, so it is not tied to the clicked view and is cancelled only when
        // the view model is cleared.
        reservationViewModel.viewModelScope.launch {
            reservationViewModel.submitReservation(firstName, lastName, phoneNumber, email)
        }
    }
}
