/*
 * Binds the reservation form layout to typed view references. Inflate turns the layout resource
 * into a view tree, optionally adds it to a parent, and hands the root to bind. Bind looks up
 * twelve child views by id and either builds the holder or throws. Both inflate overloads end in
 * bind, so the same lookup rules apply however the holder is made, and bind can also be called
 * directly on a tree inflated elsewhere. Callers then reach the views through the public final
 * fields and the top of the tree through getRoot.
 */
package com.belvolio.membershipportal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belvolio.membershipportal.R;

/**
 * Holds the views of the reservation form.
 */
public final class ActivityRestaurantReservationCheckAvailabilityBinding implements ViewBinding {
  /**
   * Top of the tree, held as a ScrollView because bind casts the view it is given to that type;
   * getRoot hands back this same reference.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button restaurantReservationBtnCheckAvailability;

  @NonNull
  public final EditText restaurantReservationEtDate;

  @NonNull
  public final EditText restaurantReservationEtEmail;

  @NonNull
  public final EditText restaurantReservationEtFirstName;

  @NonNull
  public final EditText restaurantReservationEtLastName;

  @NonNull
  public final EditText restaurantReservationEtPartySize;

  @NonNull
  public final EditText restaurantReservationEtPhoneNumber;

  @NonNull
  public final EditText restaurantReservationEtSpecialRequests;

  @NonNull
  public final EditText restaurantReservationEtTime;

  @NonNull
  public final ProgressBar restaurantReservationProgressBar;

  @NonNull
  public final TextView restaurantReservationTvRestaurantName;

  @NonNull
  public final TextView restaurantReservationTvResult;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor itself only stores references and checks nothing.
   */
  private ActivityRestaurantReservationCheckAvailabilityBinding(@NonNull ScrollView rootView, @NonNull Button restaurantReservationBtnCheckAvailability, @NonNull EditText restaurantReservationEtDate, @NonNull EditText restaurantReservationEtEmail, @NonNull EditText restaurantReservationEtFirstName, @NonNull EditText restaurantReservationEtLastName, @NonNull EditText restaurantReservationEtPartySize, @NonNull EditText restaurantReservationEtPhoneNumber, @NonNull EditText restaurantReservationEtSpecialRequests, @NonNull EditText restaurantReservationEtTime, @NonNull ProgressBar restaurantReservationProgressBar, @NonNull TextView restaurantReservationTvRestaurantName, @NonNull TextView restaurantReservationTvResult) {
    this.rootView = rootView;
    this.restaurantReservationBtnCheckAvailability = restaurantReservationBtnCheckAvailability;
    this.restaurantReservationEtDate = restaurantReservationEtDate;
    this.restaurantReservationEtEmail = restaurantReservationEtEmail;
    this.restaurantReservationEtFirstName = restaurantReservationEtFirstName;
    this.restaurantReservationEtLastName = restaurantReservationEtLastName;
    this.restaurantReservationEtPartySize = restaurantReservationEtPartySize;
    this.restaurantReservationEtPhoneNumber = restaurantReservationEtPhoneNumber;
    this.restaurantReservationEtSpecialRequests = restaurantReservationEtSpecialRequests;
    this.restaurantReservationEtTime = restaurantReservationEtTime;
    this.restaurantReservationProgressBar = restaurantReservationProgressBar;
    this.restaurantReservationTvRestaurantName = restaurantReservationTvRestaurantName;
    this.restaurantReservationTvResult = restaurantReservationTvResult;
  }

  /**
   * Returns the narrower ScrollView type rather than View, so callers can use scroll methods on
   * the root without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the returned root belongs to no hierarchy
   * until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityRestaurantReservationCheckAvailabilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestaurantReservationCheckAvailabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attachToRoot
    // stays false because with true the inflater returns the parent instead of the new root, and
    // bind needs the root itself.
    View root = inflater.inflate(R.layout.activity_restaurant_reservation_check_availability, parent, false);
    // Attaching by hand after inflation keeps the new root as the value given to bind; parent must
    // be non-null whenever attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestaurantReservationCheckAvailabilityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup stores its id in id before testing for null, so when a break lands after the
    // block, id names the missing view. Checks run in a fixed order: if both the email and time
    // fields are absent, the email check breaks first and the message names the email id, because
    // the time lookup is never reached.
    missingId: {
      id = R.id.restaurant_reservation_btn_check_availability;
      Button restaurantReservationBtnCheckAvailability = ViewBindings.findChildViewById(rootView, id);
      if (restaurantReservationBtnCheckAvailability == null) {
        break missingId;
      }

      id = R.id.restaurant_reservation_et_date;
      EditText restaurantReservationEtDate = ViewBindings.findChildViewById(rootView, id);
      if (restaurantReservationEtDate == null) {
        break missingId;
      }

      id = R.id.restaurant_reservation_et_email;
      EditText restaurantReservationEtEmail = ViewBindings.findChildViewById(rootView, id);
      if (restaurantReservationEtEmail == null) {
        break missingId;
      }

      id = R.id.restaurant_reservation_et_first_name;
      EditText restaurantReservationEtFirstName = ViewBindings.findChildViewById(rootView, id);
      if (restaurantReservationEtFirstName == null) {
        break missingId;
      }

      id = R.id.restaurant_reservation_et_last_name;
      EditText restaurantReservationEtLastName = ViewBindings.findChildViewById(rootView, id);
      if (restaurantReservationEtLastName == null) {
        break missingId;
      }

      id = R.id.restaurant_reservation_et_party_size;
      EditText restaurantReservationEtPartySize = ViewBindings.findChildViewById(rootView, id);
      if (restaurantReservationEtPartySize == null) {
        break missingId;
      }

      id = R.id.restaurant_reservation_et_phone_number;
      EditText restaurantReservationEtPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (restaurantReservationEtPhoneNumber == null) {
        break missingId;
      }

      id = R.id.restaurant_reservation_et_special_requests;
      EditText restaurantReservationEtSpecialRequests = ViewBindings.findChildViewById(rootView, id);
      if (restaurantReservationEtSpecialRequests == null) {
        break missingId;
      }

      id = R.id.restaurant_reservation_et_time;
      EditText restaurantReservationEtTime = ViewBindings.findChildViewById(rootView, id);
      if (restaurantReservationEtTime == null) {
        break missingId;
      }

      id = R.id.restaurant_reservation_progress_bar;
      ProgressBar restaurantReservationProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (restaurantReservationProgressBar == null) {
        break missingId;
      }

      id = R.id.restaurant_reservation_tv_restaurant_name;
      TextView restaurantReservationTvRestaurantName = ViewBindings.findChildViewById(rootView, id);
      if (restaurantReservationTvRestaurantName == null) {
        break missingId;
      }

      id = R.id.restaurant_reservation_tv_result;
      TextView restaurantReservationTvResult = ViewBindings.findChildViewById(rootView, id);
      if (restaurantReservationTvResult == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view; the cast throws ClassCastException if
      // bind was handed a root that is not a ScrollView.
      return new ActivityRestaurantReservationCheckAvailabilityBinding((ScrollView) rootView, restaurantReservationBtnCheckAvailability, restaurantReservationEtDate, restaurantReservationEtEmail, restaurantReservationEtFirstName, restaurantReservationEtLastName, restaurantReservationEtPartySize, restaurantReservationEtPhoneNumber, restaurantReservationEtSpecialRequests, restaurantReservationEtTime, restaurantReservationProgressBar, restaurantReservationTvRestaurantName, restaurantReservationTvResult);
    }
    // Turns the numeric id into its full resource name, so the exception text says which view the
    // layout lacks instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning a partly filled holder keeps the @NonNull promise on
    // every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
