// View binding of layout/component_carousel.xml (what the Android build would generate).
package com.belvolio.membershipportal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belvolio.membershipportal.R;

/**
 * Pairs a title TextView with a RecyclerView list under a LinearLayout root; both are looked up by
 * id in bind.
 */
public final class ComponentCarouselBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView carouselTitle;
  public final RecyclerView carouselList;

  private ComponentCarouselBinding(LinearLayout rootView, TextView carouselTitle, RecyclerView carouselList) {
    this.rootView = rootView;
    this.carouselTitle = carouselTitle;
    this.carouselList = carouselList;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ComponentCarouselBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used for layout params only; the new root is then attached by hand when
   * attachToParent is true, which needs a non-null parent.
   */
  public static ComponentCarouselBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Neither lookup is checked, so a missing title or list leaves that field null; a root that is
   * not a LinearLayout makes the cast throw ClassCastException.
   */
  public static ComponentCarouselBinding bind(View rootView) {
    TextView carouselTitle = ViewBindings.findChildViewById(rootView, R.id.carousel_title);
    RecyclerView carouselList = ViewBindings.findChildViewById(rootView, R.id.carousel_list);
    return new ComponentCarouselBinding((LinearLayout) rootView, carouselTitle, carouselList);
  }
}
