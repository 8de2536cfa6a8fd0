/*
 * Binds the intro video player layout, rooted in a FrameLayout, to its spinner, spinner frame,
 * close button and VideoView. inflate builds the tree from
 * R.layout.mlse_intro_video_player_activity and passes the root to bind, which finds all four
 * views by id and either returns an object with every field set or throws naming the first id it
 * could not find.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.common.android.ui.ProgressSpinner;
import com.belravel.nba.mobileapp.R;

public final class MlseIntroVideoPlayerActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressSpinner introVideoActivitySpinner;

  @NonNull
  public final RelativeLayout introVideoActivitySpinnerFrame;

  @NonNull
  public final ImageButton introVideoCloseButton;

  @NonNull
  public final VideoView introVideoPlayerVideo;

  /**
   * Private, so instances exist only after bind has found all four views.
   */
  private MlseIntroVideoPlayerActivityBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressSpinner introVideoActivitySpinner,
      @NonNull RelativeLayout introVideoActivitySpinnerFrame,
      @NonNull ImageButton introVideoCloseButton, @NonNull VideoView introVideoPlayerVideo) {
    this.rootView = rootView;
    this.introVideoActivitySpinner = introVideoActivitySpinner;
    this.introVideoActivitySpinnerFrame = introVideoActivitySpinnerFrame;
    this.introVideoCloseButton = introVideoCloseButton;
    this.introVideoPlayerVideo = introVideoPlayerVideo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MlseIntroVideoPlayerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and the caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MlseIntroVideoPlayerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the FrameLayout root rather than parent; attaching is done
    // afterwards with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.mlse_intro_video_player_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MlseIntroVideoPlayerActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The spinner is a ProgressSpinner, so a view with this id of any other type throws
      // ClassCastException at this assignment rather than being reported missing.
      id = R.id.intro_video_activity_spinner;
      ProgressSpinner introVideoActivitySpinner = ViewBindings.findChildViewById(rootView, id);
      if (introVideoActivitySpinner == null) {
        break missingId;
      }

      id = R.id.intro_video_activity_spinner_frame;
      RelativeLayout introVideoActivitySpinnerFrame = ViewBindings.findChildViewById(rootView, id);
      if (introVideoActivitySpinnerFrame == null) {
        break missingId;
      }

      id = R.id.intro_video_close_button;
      ImageButton introVideoCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (introVideoCloseButton == null) {
        break missingId;
      }

      id = R.id.intro_video_player_video;
      VideoView introVideoPlayerVideo = ViewBindings.findChildViewById(rootView, id);
      if (introVideoPlayerVideo == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, the root type of this layout, or the cast throws
      // ClassCastException.
      return new MlseIntroVideoPlayerActivityBinding((FrameLayout) rootView,
          introVideoActivitySpinner, introVideoActivitySpinnerFrame, introVideoCloseButton,
          introVideoPlayerVideo);
    }
    // Example: with the close button absent, id holds R.id.intro_video_close_button, and the
    // message ends with its name of the form package:id/intro_video_close_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
