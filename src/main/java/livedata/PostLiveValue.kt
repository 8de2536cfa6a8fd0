package livedata

import androidx.lifecycle.MutableLiveData

/** Posts the value to the main thread, so it can be called from any thread. */
fun <T> MutableLiveData<T>.postLiveValue(value: T) = postValue(value)
