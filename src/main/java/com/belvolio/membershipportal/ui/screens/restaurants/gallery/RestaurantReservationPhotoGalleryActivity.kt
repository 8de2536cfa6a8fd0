/*
 * Shows a scrollable-column gallery. Each URL in the "gallery_image_list" extra becomes a
 * full-width, fixed-height ImageView, added to the container in list order.
 */
package com.belvolio.membershipportal.ui.screens.restaurants.gallery

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.belvolio.membershipportal.R
import com.belvolio.membershipportal.databinding.ActivityRestaurantReservationPhotoGalleryBinding
import ui.team.dpToPx
import ui.team.loadImage

/** Shows the restaurant's photos from the "gallery_image_list" extra, one under another. */
class RestaurantReservationPhotoGalleryActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityRestaurantReservationPhotoGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(R.string.reservation_gallery_title)

        // orEmpty() turns a missing extra into an empty list, which shows only the title and an
        // empty container.
        val images = intent.getStringArrayListExtra("gallery_image_list").orEmpty()
        // The 240 dp height is converted to pixels once and shared by every image.
        val height = dpToPx(240).toInt()
        images.forEach { url ->
            val image = ImageView(this).apply {
                // CENTER_CROP fills the full width and fixed height, cropping whatever of the
                // photo overflows instead of leaving bars.
                scaleType = ImageView.ScaleType.CENTER_CROP
                loadImage(url)
            }
            binding.restaurantReservationGalleryContainer.addView(
                image, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height)
            )
        }
    }
}
