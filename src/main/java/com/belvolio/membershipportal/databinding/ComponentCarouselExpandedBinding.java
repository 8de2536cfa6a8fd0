// View binding of layout/component_carousel_expanded.xml (what the Android build would generate).
package com.belvolio.membershipportal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belvolio.membershipportal.R;

/**
 * Holds only a RecyclerView list under a LinearLayout root, with no title view.
 */
public final class ComponentCarouselExpandedBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclerView carouselList;

  private ComponentCarouselExpandedBinding(LinearLayout rootView, RecyclerView carouselList) {
    this.rootView = rootView;
    this.carouselList = carouselList;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ComponentCarouselExpandedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ComponentCarouselExpandedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_carousel_expanded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the same carousel_list id as ComponentCarouselBinding, so one list id serves both
   * layouts.
   */
  public static ComponentCarouselExpandedBinding bind(View rootView) {
    // The result is not checked, so if the id is absent the field is null rather than an exception
    // being thrown.
    RecyclerView carouselList = ViewBindings.findChildViewById(rootView, R.id.carousel_list);
    return new ComponentCarouselExpandedBinding((LinearLayout) rootView, carouselList);
  }
}
