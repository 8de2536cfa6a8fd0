// View binding of layout/item_carousel_card.xml (what the Android build would generate).
package com.belvolio.membershipportal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belvolio.membershipportal.R;

/**
 * Compact carousel card with a FrameLayout root, an image and two title labels. Its image and
 * title use the same ids and field names as ItemCarouselCardExpandedBinding.
 */
public final class ItemCarouselCardBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView carouselItemImage;
  public final TextView carouselItemTitle;
  public final TextView carouselItemTitleInside;

  private ItemCarouselCardBinding(FrameLayout rootView, ImageView carouselItemImage, TextView carouselItemTitle, TextView carouselItemTitleInside) {
    this.rootView = rootView;
    this.carouselItemImage = carouselItemImage;
    this.carouselItemTitle = carouselItemTitle;
    this.carouselItemTitleInside = carouselItemTitleInside;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemCarouselCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; addView does, and only when asked, which then requires a non-null
   * parent.
   */
  public static ItemCarouselCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_carousel_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All three lookups are unchecked, so a missing id gives a null field. If two child subtrees of
   * the root hold the same id, the view under the earlier child is the one bound.
   */
  public static ItemCarouselCardBinding bind(View rootView) {
    ImageView carouselItemImage = ViewBindings.findChildViewById(rootView, R.id.carousel_item_image);
    TextView carouselItemTitle = ViewBindings.findChildViewById(rootView, R.id.carousel_item_title);
    TextView carouselItemTitleInside = ViewBindings.findChildViewById(rootView, R.id.carousel_item_title_inside);
    return new ItemCarouselCardBinding((FrameLayout) rootView, carouselItemImage, carouselItemTitle, carouselItemTitleInside);
  }
}
