package delegate

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** A view model holding one refreshable state value. */
open class RefreshableDelegate<T> : ViewModel() {
    val callToAction = MutableLiveData<T>()
}
