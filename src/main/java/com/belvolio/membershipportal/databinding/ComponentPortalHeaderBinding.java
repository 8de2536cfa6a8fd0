// View binding of layout/component_portal_header.xml (what the Android build would generate).
package com.belvolio.membershipportal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belvolio.membershipportal.R;
import com.google.android.material.button.MaterialButton;

/**
 * Exposes the header's seven child views as final fields, resolved once in bind, so callers reach
 * them without repeated lookups. The root stays private and comes back through getRoot, typed as
 * LinearLayout.
 */
public final class ComponentPortalHeaderBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView headerHeroImage;
  public final TextView headerGreetingLabel;
  public final TextView headerUserNameLabel;
  public final MaterialButton headerTopRightCornerButton;
  public final MaterialButton headerActionButton;
  public final FrameLayout headerUpcomingGamesBackground;
  public final TextView headerUpcomingGamesLabel;

  private ComponentPortalHeaderBinding(LinearLayout rootView, ImageView headerHeroImage, TextView headerGreetingLabel, TextView headerUserNameLabel, MaterialButton headerTopRightCornerButton, MaterialButton headerActionButton, FrameLayout headerUpcomingGamesBackground, TextView headerUpcomingGamesLabel) {
    this.rootView = rootView;
    this.headerHeroImage = headerHeroImage;
    this.headerGreetingLabel = headerGreetingLabel;
    this.headerUserNameLabel = headerUserNameLabel;
    this.headerTopRightCornerButton = headerTopRightCornerButton;
    this.headerActionButton = headerActionButton;
    this.headerUpcomingGamesBackground = headerUpcomingGamesBackground;
    this.headerUpcomingGamesLabel = headerUpcomingGamesLabel;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root gets no layout params from a container and is returned detached.
   */
  public static ComponentPortalHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so the parent only supplies layout params. The root
   * is then added by hand when attachToParent is true, which needs a non-null parent or addView
   * throws NullPointerException. Either way bind runs on the new root, so the fields point into
   * that tree.
   */
  public static ComponentPortalHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_portal_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches each child subtree of the root in order, never the
   * root itself, and returns the first match. Results go into the fields unchecked, so an id
   * absent from the layout leaves its field null. The final cast needs a LinearLayout root, or it
   * throws ClassCastException.
   */
  public static ComponentPortalHeaderBinding bind(View rootView) {
    ImageView headerHeroImage = ViewBindings.findChildViewById(rootView, R.id.header_hero_image);
    TextView headerGreetingLabel = ViewBindings.findChildViewById(rootView, R.id.header_greeting_label);
    TextView headerUserNameLabel = ViewBindings.findChildViewById(rootView, R.id.header_user_name_label);
    MaterialButton headerTopRightCornerButton = ViewBindings.findChildViewById(rootView, R.id.header_top_right_corner_button);
    MaterialButton headerActionButton = ViewBindings.findChildViewById(rootView, R.id.header_action_button);
    FrameLayout headerUpcomingGamesBackground = ViewBindings.findChildViewById(rootView, R.id.header_upcoming_games_background);
    TextView headerUpcomingGamesLabel = ViewBindings.findChildViewById(rootView, R.id.header_upcoming_games_label);
    return new ComponentPortalHeaderBinding((LinearLayout) rootView, headerHeroImage, headerGreetingLabel, headerUserNameLabel, headerTopRightCornerButton, headerActionButton, headerUpcomingGamesBackground, headerUpcomingGamesLabel);
  }
}
