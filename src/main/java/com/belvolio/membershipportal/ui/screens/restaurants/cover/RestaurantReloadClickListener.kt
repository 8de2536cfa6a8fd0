/*
 * Retry handler for the cover screen's error view: it reads the restaurant id from the activity's
 * intent again and reloads team info in the view model's scope.
 */
package com.belvolio.membershipportal.ui.screens.restaurants.cover

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class RestaurantReloadClickListener(
    private val activity: RestaurantReservationCoverActivity
) : (View) -> Unit {

    override fun invoke(view: View) {

        val teamInfoViewModel = activity.viewModel
        val extras = activity.intent.extras
        // Uses the same key as the activity's onCreate, and a missing id makes the click throw.
        val restaurantId = extras?.getString("restaurant_id")
            ?: throw IllegalStateException("The restaurant id cannot be null")

        teamInfoViewModel.viewModelScope.launch {
            teamInfoViewModel.loadTeamInfo(restaurantId)
        }
    }
}
