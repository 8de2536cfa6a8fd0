// View binding of layout/item_carousel_card_expanded.xml (what the Android build would generate).
package com.belvolio.membershipportal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belvolio.membershipportal.R;

/**
 * Expanded carousel card with a LinearLayout root. It looks up the same carousel_item_image and
 * carousel_item_title ids as the compact card but has no inside title, so only those two fields,
 * not the root type, are common to both bindings.
 */
public final class ItemCarouselCardExpandedBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView carouselItemImage;
  public final TextView carouselItemTitle;

  private ItemCarouselCardExpandedBinding(LinearLayout rootView, ImageView carouselItemImage, TextView carouselItemTitle) {
    this.rootView = rootView;
    this.carouselItemImage = carouselItemImage;
    this.carouselItemTitle = carouselItemTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemCarouselCardExpandedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemCarouselCardExpandedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_carousel_card_expanded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unchecked lookups, then a LinearLayout cast. Handing this bind the compact card's root, which
   * ItemCarouselCardBinding casts to FrameLayout, would therefore throw ClassCastException.
   */
  public static ItemCarouselCardExpandedBinding bind(View rootView) {
    ImageView carouselItemImage = ViewBindings.findChildViewById(rootView, R.id.carousel_item_image);
    TextView carouselItemTitle = ViewBindings.findChildViewById(rootView, R.id.carousel_item_title);
    return new ItemCarouselCardExpandedBinding((LinearLayout) rootView, carouselItemImage, carouselItemTitle);
  }
}
