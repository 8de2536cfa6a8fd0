/*
 * A ViewModel with the same repository, preferences store and three LiveData fields as
 * MembershipCardViewModel, but typed Any; it implements no factory interface.
 */
package membership.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import content.ContentRepository
import prefs.MembershipPreferences

class MembershipViewModelFactory(
    val repository : ContentRepository ,
    val coreProvider : MembershipPreferences
) : ViewModel() {

     val errorLiveData = MutableLiveData<Any>()

     val membershipCardLiveData = MutableLiveData<Any>()

     val teamInfoLiveData = MutableLiveData<Any>()
}
