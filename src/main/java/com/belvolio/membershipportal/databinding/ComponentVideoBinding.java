// View binding of layout/component_video.xml (what the Android build would generate).
package com.belvolio.membershipportal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belvolio.membershipportal.R;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Wraps the video layout: a FrameLayout root with one ExoPlayer PlayerView under it.
 */
public final class ComponentVideoBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final PlayerView videoPlayerView;

  private ComponentVideoBinding(FrameLayout rootView, PlayerView videoPlayerView) {
    this.rootView = rootView;
    this.videoPlayerView = videoPlayerView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ComponentVideoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Detached inflation plus an optional addView keeps the parent's layout params without attaching
   * twice. A null parent is only allowed when attachToParent is false.
   */
  public static ComponentVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The player view is not checked, so it is null when no view under the root's children has that
   * id. The root must be a FrameLayout.
   */
  public static ComponentVideoBinding bind(View rootView) {
    PlayerView videoPlayerView = ViewBindings.findChildViewById(rootView, R.id.video_player_view);
    return new ComponentVideoBinding((FrameLayout) rootView, videoPlayerView);
  }
}
