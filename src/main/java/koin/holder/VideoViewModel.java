/*
 * Specializes the live state view model to VideoState, adding no members.
 */
package koin.holder;

import app.viewmodel.LiveStateViewModel;

public final class VideoViewModel extends LiveStateViewModel<VideoState> {
}
