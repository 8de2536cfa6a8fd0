/*
 * View binding for a profile form inside a ScrollView. It holds typed references to the email,
 * name and password fields, the profile picture, the save button, the forgot-password text and
 * image views named facebook, instagram, tiktok and twitter. inflate builds the layout and passes
 * its root to bind. bind looks up every view by id and builds the binding only when all eleven are
 * found; otherwise it throws with the name of the first missing id.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityProfileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText emailAddress;

  @NonNull
  public final ImageView facebook;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final ImageView instagram;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final EditText password;

  @NonNull
  public final CircleImageView profilePic;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ImageView tiktok;

  @NonNull
  public final ImageView twitter;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityProfileBinding(@NonNull ScrollView rootView, @NonNull EditText emailAddress,
      @NonNull ImageView facebook, @NonNull EditText firstName, @NonNull TextView forgotPassword,
      @NonNull ImageView instagram, @NonNull EditText lastName, @NonNull EditText password,
      @NonNull CircleImageView profilePic, @NonNull Button saveButton, @NonNull ImageView tiktok,
      @NonNull ImageView twitter) {
    this.rootView = rootView;
    this.emailAddress = emailAddress;
    this.facebook = facebook;
    this.firstName = firstName;
    this.forgotPassword = forgotPassword;
    this.instagram = instagram;
    this.lastName = lastName;
    this.password = password;
    this.profilePic = profilePic;
    this.saveButton = saveButton;
    this.tiktok = tiktok;
    this.twitter = twitter;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, supplies layout parameters during inflation. Attachment is done
   * separately by addView, and only when attachToParent is true.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Lookups run in the fixed order below, and the first null breaks out of the labelled block.
    // For example, if password and twitter are both absent, only password is reported.
    missingId: {
      id = R.id.email_address;
      EditText emailAddress = ViewBindings.findChildViewById(rootView, id);
      if (emailAddress == null) {
        break missingId;
      }

      id = R.id.facebook;
      ImageView facebook = ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
        break missingId;
      }

      id = R.id.first_name;
      EditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.forgot_password;
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.instagram;
      ImageView instagram = ViewBindings.findChildViewById(rootView, id);
      if (instagram == null) {
        break missingId;
      }

      id = R.id.last_name;
      EditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.profile_pic;
      // CircleImageView is a library subclass of ImageView. A view of another class under this id
      // fails the assignment at runtime with ClassCastException.
      CircleImageView profilePic = ViewBindings.findChildViewById(rootView, id);
      if (profilePic == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.tiktok;
      ImageView tiktok = ViewBindings.findChildViewById(rootView, id);
      if (tiktok == null) {
        break missingId;
      }

      id = R.id.twitter;
      ImageView twitter = ViewBindings.findChildViewById(rootView, id);
      if (twitter == null) {
        break missingId;
      }

      // The root is cast to ScrollView, so a layout whose root is another type throws
      // ClassCastException.
      return new ActivityProfileBinding((ScrollView) rootView, emailAddress, facebook, firstName,
          forgotPassword, instagram, lastName, password, profilePic, saveButton, tiktok, twitter);
    }
    // getResourceName returns the full package:type/entry form, so the message ends with text like
    // "<package>:id/password".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
