package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import carousel.Carousel
import com.belvolio.membershipportal.ui.navigation.Navigator
import prefs.MembershipPreferences

/** The carousel's state, with the navigator its cards open through and the user's session. */
class CarouselViewModel(
    val navigator: Navigator,
    val session: MembershipPreferences
) : ViewModel() {
    val carousel = MutableLiveData<Carousel>()
}
