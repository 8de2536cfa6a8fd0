/*
 * Specializes the live state view model with Object as state, adding nothing.
 */
package lookup;

import app.viewmodel.LiveStateViewModel;

public final class ObjectInstanceFactory extends LiveStateViewModel<Object> {
}
