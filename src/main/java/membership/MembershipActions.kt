package membership

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.belvolio.membershipportal.ui.navigation.Navigator
import com.belvolio.membershipportal.ui.screens.restaurants.cover.RestaurantReservationCoverActivity
import membership.ui.MembershipCardFragment
import portal.PortalFragment

/** Portal actions "membershipportal://restaurant?id=" (restaurant cover) and "membershipportal://membershipCard?id=" (card in place of the portal). */
object MembershipActions {

    const val RESTAURANT = "restaurant"
    const val MEMBERSHIP_CARD = "membershipCard"

    fun register() {
        Navigator.actions[RESTAURANT] = ::openRestaurant
        Navigator.actions[MEMBERSHIP_CARD] = ::openMembershipCard
    }

    private fun openRestaurant(context: Context, id: String) {
        val intent = Intent(context, RestaurantReservationCoverActivity::class.java).putExtra("restaurant_id", id)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun openMembershipCard(context: Context, id: String) {
        val fragments = (context as? FragmentActivity)?.supportFragmentManager ?: return
        val portal = fragments.findFragmentByTag(PortalFragment::class.java.name) ?: return
        fragments.beginTransaction()
            .replace(portal.id, MembershipCardFragment().apply { arguments = bundleOf("carousel_id" to id) })
            .addToBackStack(null)
            .commit()
    }
}
