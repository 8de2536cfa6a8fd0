/*
 * Registers three portal actions with the Navigator: restaurant cover, membership card and
 * expanded carousel. Each action receives a context and an id. The restaurant opens as a new
 * activity, while the card and carousel screens replace the portal fragment.
 */
package membership

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.belvolio.membershipportal.ui.navigation.Navigator
import com.belvolio.membershipportal.ui.screens.restaurants.cover.RestaurantReservationCoverActivity
import expandedCarousel.CarouselExpandedFragment
import membership.ui.MembershipCardFragment
import portal.PortalFragment

/**
 * Portal actions "membershipportal://restaurant?id=" (restaurant cover), "membershipportal://membershipCard?id=" (card in
 * place of the portal) and "membershipportal://carousel?id=" (a carousel's "view more" screen in place of the portal).
 */
object MembershipActions {

    const val RESTAURANT = "restaurant"
    const val MEMBERSHIP_CARD = "membershipCard"
    const val CAROUSEL = "carousel"

    /**
     * Must run before the Navigator resolves these action names. Calling it again replaces the
     * same three entries.
     */
    fun register() {
        Navigator.actions[RESTAURANT] = ::openRestaurant
        Navigator.actions[MEMBERSHIP_CARD] = ::openMembershipCard
        Navigator.actions[CAROUSEL] = { context, id -> openInPlaceOfPortal(context, CarouselExpandedFragment(), id) }
    }

    private fun openRestaurant(context: Context, id: String) {
        val intent = Intent(context, RestaurantReservationCoverActivity::class.java).putExtra("restaurant_id", id)
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun openMembershipCard(context: Context, id: String) = openInPlaceOfPortal(context, MembershipCardFragment(), id)

    private fun openInPlaceOfPortal(context: Context, screen: Fragment, id: String) {
        // Does nothing if the context is not a FragmentActivity or if no fragment is tagged with
        // PortalFragment's class name.
        val fragments = (context as? FragmentActivity)?.supportFragmentManager ?: return
        val portal = fragments.findFragmentByTag(PortalFragment::class.java.name) ?: return
        // Replaces the portal inside its container and adds the change to the back stack, so Back
        // returns to the portal.
        fragments.beginTransaction()
            .replace(portal.id, screen.apply { arguments = bundleOf("carousel_id" to id) })
            .addToBackStack(null)
            .commit()
    }
}
