/*
 * Binds the photo gallery layout, whose ScrollView root wraps a single LinearLayout container:
 * inflate builds the tree from the layout resource, and bind resolves that one child by id or
 * throws if it is absent.
 */
package com.belvolio.membershipportal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belvolio.membershipportal.R;

/**
 * Holds the views of the restaurant photo gallery.
 */
public final class ActivityRestaurantReservationPhotoGalleryBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The only child reference the holder offers; nothing in this class adds views to it, so filling
   * it is up to whoever holds the binding.
   */
  @NonNull
  public final LinearLayout restaurantReservationGalleryContainer;

  private ActivityRestaurantReservationPhotoGalleryBinding(@NonNull ScrollView rootView, @NonNull LinearLayout restaurantReservationGalleryContainer) {
    this.rootView = rootView;
    this.restaurantReservationGalleryContainer = restaurantReservationGalleryContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestaurantReservationPhotoGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestaurantReservationPhotoGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params while still
    // returning the root itself for bind.
    View root = inflater.inflate(R.layout.activity_restaurant_reservation_photo_gallery, parent, false);
    // When the flag is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestaurantReservationPhotoGalleryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With only one lookup, a break always means the gallery container is missing.
    missingId: {
      id = R.id.restaurant_reservation_gallery_container;
      LinearLayout restaurantReservationGalleryContainer = ViewBindings.findChildViewById(rootView, id);
      if (restaurantReservationGalleryContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if bind is given a root that is not a ScrollView.
      return new ActivityRestaurantReservationPhotoGalleryBinding((ScrollView) rootView, restaurantReservationGalleryContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
