// View binding of layout/component_call_to_action.xml (what the Android build would generate).
package com.belvolio.membershipportal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belvolio.membershipportal.R;

/**
 * Holds a FrameLayout root and three children found by id: a LinearLayout background and two
 * TextViews, one for primary text and one for secondary text.
 */
public final class ComponentCallToActionBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final LinearLayout ctaButtonBackGround;
  public final TextView ctaPrimaryText;
  public final TextView ctaSecondaryText;

  private ComponentCallToActionBinding(FrameLayout rootView, LinearLayout ctaButtonBackGround, TextView ctaPrimaryText, TextView ctaSecondaryText) {
    this.rootView = rootView;
    this.ctaButtonBackGround = ctaButtonBackGround;
    this.ctaPrimaryText = ctaPrimaryText;
    this.ctaSecondaryText = ctaSecondaryText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ComponentCallToActionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the value passed to bind is the new root rather than the
   * parent; then adds the root by hand, which requires a non-null parent whenever attachToParent
   * is true.
   */
  public static ComponentCallToActionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_call_to_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup result goes straight to the constructor with no null check, so a child absent from
   * the tree leaves its field null instead of raising an exception; only the cast to FrameLayout
   * can fail here, with ClassCastException.
   */
  public static ComponentCallToActionBinding bind(View rootView) {
    LinearLayout ctaButtonBackGround = ViewBindings.findChildViewById(rootView, R.id.cta_button_back_ground);
    TextView ctaPrimaryText = ViewBindings.findChildViewById(rootView, R.id.cta_primary_text);
    TextView ctaSecondaryText = ViewBindings.findChildViewById(rootView, R.id.cta_secondary_text);
    return new ComponentCallToActionBinding((FrameLayout) rootView, ctaButtonBackGround, ctaPrimaryText, ctaSecondaryText);
  }
}
