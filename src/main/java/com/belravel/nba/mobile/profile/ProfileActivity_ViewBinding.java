/*
 * Connects a ProfileActivity to its layout. The constructor looks up the profile picture and the
 * first-name, last-name and email fields by id and stores them in the activity's fields. It also
 * attaches debounced click listeners that pass taps on the picture, forgot-password and save views
 * to the activity's handlers. The three clicked views are kept here so that unbind can detach
 * their listeners and null the activity's fields, and unbind can run only once.
 */
package com.belravel.nba.mobile.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oneup.raptors.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  private View viewProfilePic;

  private View viewForgotPassword;

  private View viewSaveButton;

  /**
   * The window's decor view is the search root, so the activity's content view must already be set
   * or the required lookups will fail.
   */
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // The picture is both a bound field and a click target, so it is found once and then cast; the
    // description string names both uses in the error raised if the id is absent.
    view = Utils.findRequiredView(source, R.id.profile_pic, "field 'mProfilePicImageView' and method 'onProfilePicClick'");
    target.mProfilePicImageView = Utils.castView(view, R.id.profile_pic, "field 'mProfilePicImageView'", ImageView.class);
    viewProfilePic = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not run
    // onProfilePicClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfilePicClick();
      }
    });
    target.mFirstNameEditText = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'mFirstNameEditText'", EditText.class);
    target.mLastNameEditText = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'mLastNameEditText'", EditText.class);
    target.mEmailAddressEditText = Utils.findRequiredViewAsType(source, R.id.email_address, "field 'mEmailAddressEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forgot_password, "method 'onForgotPasswordClick'");
    viewForgotPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_button, "method 'onSaveButtonClick'");
    viewSaveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // A second unbind hits this guard, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfilePicImageView = null;
    target.mFirstNameEditText = null;
    target.mLastNameEditText = null;
    target.mEmailAddressEditText = null;

    // Removing each listener drops the anonymous class's reference to the activity, so the views
    // no longer keep it reachable.
    viewProfilePic.setOnClickListener(null);
    viewProfilePic = null;
    viewForgotPassword.setOnClickListener(null);
    viewForgotPassword = null;
    viewSaveButton.setOnClickListener(null);
    viewSaveButton = null;
  }
}
