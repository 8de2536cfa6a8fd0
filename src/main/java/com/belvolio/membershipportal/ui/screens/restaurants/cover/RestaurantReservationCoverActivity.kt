/*
 * Shows a restaurant's cover screen: onCreate reads the required restaurant id from the intent,
 * connects three LiveData streams of the view model to the UI and starts loading team info for
 * that id. Team info styles the toolbar and status bar, team details fill the text, image and
 * buttons, and an error shows a screen error whose retry button reloads through
 * RestaurantReloadClickListener. The view model is public so that listener can reach it.
 */
package com.belvolio.membershipportal.ui.screens.restaurants.cover

import analytics.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import com.belvolio.membershipportal.databinding.ActivityRestaurantReservationCoverBinding
import com.belvolio.membershipportal.domain.model.TeamInfo
import com.belvolio.membershipportal.ui.screens.restaurants.checkavailability.RestaurantReservationCheckAvailabilityActivity
import com.belvolio.membershipportal.ui.screens.restaurants.gallery.RestaurantReservationPhotoGalleryActivity
import reservation.model.TeamDetails
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import team.bindToolbar
import ui.team.applyTheme
import ui.team.dialNumber
import ui.team.loadImage
import ui.team.observeError
import team.showScreenError
import teamInfo.TeamInfoViewModel

class RestaurantReservationCoverActivity : AppCompatActivity() {

    /**
     * Not synchronized, because the binding is only used from main-thread callbacks; it is first
     * inflated when setContentView reads binding.root.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityRestaurantReservationCoverBinding.inflate(layoutInflater) }
    val viewModel by viewModel<TeamInfoViewModel>()
    private val analytics by inject<AnalyticsTracker>()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // These observers are tied to this activity's lifecycle, so they get values only while it
        // is started and are removed when it is destroyed.
        viewModel.teamInfo.observe(this, ::configureTeamInfo)
        viewModel.errorState.observeError(this) { message ->
            binding.layoutError.showScreenError(message, RestaurantReloadClickListener(this))
        }
        viewModel.teamDetails.observe(this) { restaurant -> bindRestaurant(restaurant) }

        bindToolbar(binding.restaurantReservationToolbar, viewModel.coreProvider.current())

        val extras = intent.extras
        // Throws if the intent has no extras or no string under this key;
        // RestaurantReloadClickListener reads the same key.
        val restaurantId = extras?.getString("restaurant_id")
            ?: throw IllegalStateException("The restaurant id cannot be null")

        viewModel.viewModelScope.launch {
            viewModel.loadTeamInfo(restaurantId)
        }
    }

    /**
     * Runs on every teamDetails emission, so the click listeners are replaced and the details
     * analytics event is tracked again each time.
     */
    private fun bindRestaurant(restaurant: TeamDetails) {
        with(binding) {

            restaurantReservationTvRestaurantAddress.text = restaurant.address

            restaurantReservationTvRestaurantName.text = restaurant.teamName

            restaurantReservationTvRestaurantPhone.apply {

                text = restaurant.contactPhone
                setOnClickListener { dialNumber(context, restaurant.contactPhone) }
            }

            restaurantReservationTvRestaurantUrl.text = restaurant.website

            restaurantReservationIvBackground.loadImage(restaurant.teamImage)

            // bundleOf accepts only types a Bundle can hold, such as Parcelable or Serializable
            // values, and throws IllegalArgumentException for any other type.
            restaurantReservationBtnMakeReservation.setOnClickListener {

                startActivity(
                    Intent(
                        this@RestaurantReservationCoverActivity,
                        RestaurantReservationCheckAvailabilityActivity::class.java
                    ).putExtras(bundleOf("restaurant" to restaurant)))
            }

            restaurantReservationIvBackground.setOnClickListener {

                startActivity(
                    Intent(
                        this@RestaurantReservationCoverActivity,
                        RestaurantReservationPhotoGalleryActivity::class.java
                    ).putExtras(bundleOf("gallery_image_list" to restaurant.galleryImages)))
            }

            // Track restaurant details
            analytics.track("${restaurant.trackingName}_details")
        }
    }

    fun configureTeamInfo(teamInfo: TeamInfo) {

        with(binding) {

            // Toolbar
            setSupportActionBar(restaurantReservationToolbar)
            restaurantReservationToolbar.run {

                setBackgroundColor(teamInfo.backgroundColor)
                setTitleTextColor(teamInfo.textColor)

                setNavigationOnClickListener {
                    onBackPressed()
                }

                // navigationIcon may be null, and then no tint is applied; the title and the icon
                // both use textColor.
                navigationIcon?.setTint(teamInfo.textColor)
            }

            // Status Bar
            applyTheme(teamInfo.statusBarColor)
        }
    }
}
