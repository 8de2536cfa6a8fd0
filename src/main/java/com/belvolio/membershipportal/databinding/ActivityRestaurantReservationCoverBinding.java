/*
 * Binds the restaurant cover layout to typed view references. Inflate builds the tree from its
 * layout resource and passes the root to bind, which resolves eight children by id. One of those
 * children is an included error section, which bind wraps in its own LayoutErrorBinding rather
 * than exposing its views directly. Construction goes only through bind, so each field is set
 * exactly once, and a missing child ends in an exception instead of a holder.
 */
package com.belvolio.membershipportal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belvolio.membershipportal.R;

/**
 * Holds the views of the restaurant cover screen.
 */
public final class ActivityRestaurantReservationCoverBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the view it receives to that type; a root of any
   * other type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested holder for the included error section; its inner views are reached through this field's
   * own members, not directly on this class.
   */
  @NonNull
  public final LayoutErrorBinding layoutError;

  @NonNull
  public final Button restaurantReservationBtnMakeReservation;

  @NonNull
  public final ImageView restaurantReservationIvBackground;

  @NonNull
  public final Toolbar restaurantReservationToolbar;

  @NonNull
  public final TextView restaurantReservationTvRestaurantAddress;

  @NonNull
  public final TextView restaurantReservationTvRestaurantName;

  @NonNull
  public final TextView restaurantReservationTvRestaurantPhone;

  @NonNull
  public final TextView restaurantReservationTvRestaurantUrl;

  /**
   * Private, so every instance comes from bind after each lookup has succeeded.
   */
  private ActivityRestaurantReservationCoverBinding(@NonNull LinearLayout rootView, @NonNull LayoutErrorBinding layoutError, @NonNull Button restaurantReservationBtnMakeReservation, @NonNull ImageView restaurantReservationIvBackground, @NonNull Toolbar restaurantReservationToolbar, @NonNull TextView restaurantReservationTvRestaurantAddress, @NonNull TextView restaurantReservationTvRestaurantName, @NonNull TextView restaurantReservationTvRestaurantPhone, @NonNull TextView restaurantReservationTvRestaurantUrl) {
    this.rootView = rootView;
    this.layoutError = layoutError;
    this.restaurantReservationBtnMakeReservation = restaurantReservationBtnMakeReservation;
    this.restaurantReservationIvBackground = restaurantReservationIvBackground;
    this.restaurantReservationToolbar = restaurantReservationToolbar;
    this.restaurantReservationTvRestaurantAddress = restaurantReservationTvRestaurantAddress;
    this.restaurantReservationTvRestaurantName = restaurantReservationTvRestaurantName;
    this.restaurantReservationTvRestaurantPhone = restaurantReservationTvRestaurantPhone;
    this.restaurantReservationTvRestaurantUrl = restaurantReservationTvRestaurantUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestaurantReservationCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestaurantReservationCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attachToRoot is false so the inflater
    // returns the new root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.activity_restaurant_reservation_cover, parent, false);
    // Attaches after inflation, so parent must be non-null when the flag is true, otherwise
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestaurantReservationCoverBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The error section is checked first: if the tree lacks both it and the toolbar, the message
    // names layout_error, because the toolbar lookup is never reached.
    missingId: {
      id = R.id.layout_error;
      // The included section is fetched as a plain View rather than a specific widget type; once
      // it is found non-null, it is passed to LayoutErrorBinding.bind before any of the remaining
      // lookups run.
      View layoutErrorView = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorView == null) {
        break missingId;
      }
      LayoutErrorBinding layoutError = LayoutErrorBinding.bind(layoutErrorView);

      id = R.id.restaurant_reservation_btn_make_reservation;
      Button restaurantReservationBtnMakeReservation = ViewBindings.findChildViewById(rootView, id);
      if (restaurantReservationBtnMakeReservation == null) {
        break missingId;
      }

      id = R.id.restaurant_reservation_iv_background;
      ImageView restaurantReservationIvBackground = ViewBindings.findChildViewById(rootView, id);
      if (restaurantReservationIvBackground == null) {
        break missingId;
      }

      id = R.id.restaurant_reservation_toolbar;
      Toolbar restaurantReservationToolbar = ViewBindings.findChildViewById(rootView, id);
      if (restaurantReservationToolbar == null) {
        break missingId;
      }

      id = R.id.restaurant_reservation_tv_restaurant_address;
      TextView restaurantReservationTvRestaurantAddress = ViewBindings.findChildViewById(rootView, id);
      if (restaurantReservationTvRestaurantAddress == null) {
        break missingId;
      }

      id = R.id.restaurant_reservation_tv_restaurant_name;
      TextView restaurantReservationTvRestaurantName = ViewBindings.findChildViewById(rootView, id);
      if (restaurantReservationTvRestaurantName == null) {
        break missingId;
      }

      id = R.id.restaurant_reservation_tv_restaurant_phone;
      TextView restaurantReservationTvRestaurantPhone = ViewBindings.findChildViewById(rootView, id);
      if (restaurantReservationTvRestaurantPhone == null) {
        break missingId;
      }

      id = R.id.restaurant_reservation_tv_restaurant_url;
      TextView restaurantReservationTvRestaurantUrl = ViewBindings.findChildViewById(rootView, id);
      if (restaurantReservationTvRestaurantUrl == null) {
        break missingId;
      }

      // Every field is now non-null, so the holder can be built; the cast to LinearLayout is the
      // last point at which bind can still fail.
      return new ActivityRestaurantReservationCoverBinding((LinearLayout) rootView, layoutError, restaurantReservationBtnMakeReservation, restaurantReservationIvBackground, restaurantReservationToolbar, restaurantReservationTvRestaurantAddress, restaurantReservationTvRestaurantName, restaurantReservationTvRestaurantPhone, restaurantReservationTvRestaurantUrl);
    }
    // Maps the id saved by the last lookup that was tried to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
