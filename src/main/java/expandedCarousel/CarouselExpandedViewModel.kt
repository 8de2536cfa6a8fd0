package expandedCarousel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import carousel.Carousel
import com.belvolio.membershipportal.ui.navigation.Navigator
import prefs.MembershipPreferences

/** The expanded carousel's state, with the navigator and the user's memberships. */
class CarouselExpandedViewModel(
    val navigator: Navigator,
    val membershipProvider: MembershipPreferences
) : ViewModel() {
    val carousel = MutableLiveData<Carousel>()
}
