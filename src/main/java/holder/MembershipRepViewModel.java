/*
 * Specializes the live state view model to MembershipRep state, adding no members.
 */
package holder;

import app.viewmodel.LiveStateViewModel;

public final class MembershipRepViewModel extends LiveStateViewModel<MembershipRep> {
}
