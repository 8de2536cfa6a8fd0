/*
 * Exposes one mutable LiveData field that holds a view model's current state.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class LiveStateViewModel<S> extends ViewModel {

    public final MutableLiveData<S> liveState = new MutableLiveData<S>();

}
