/*
 * View binding for a layout made of a single FrameLayout, which is exposed both as the root and as
 * membershipPortalContainer. The static inflate methods build the layout, and bind wraps any view
 * of that type.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.nba.mobileapp.R;

public final class ActivityMembershipportalLauncherBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, not to a child found by id.
   */
  @NonNull
  public final FrameLayout membershipPortalContainer;

  private ActivityMembershipportalLauncherBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout membershipPortalContainer) {
    this.rootView = rootView;
    this.membershipPortalContainer = membershipPortalContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMembershipportalLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMembershipportalLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters during inflation. Attachment happens
    // afterwards through addView, and only when it is requested.
    View root = inflater.inflate(R.layout.activity_membershipportal_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMembershipportalLauncherBinding bind(@NonNull View rootView) {
    // A null view throws NullPointerException naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout membershipPortalContainer = (FrameLayout) rootView;

    return new ActivityMembershipportalLauncherBinding((FrameLayout) rootView,
        membershipPortalContainer);
  }
}
