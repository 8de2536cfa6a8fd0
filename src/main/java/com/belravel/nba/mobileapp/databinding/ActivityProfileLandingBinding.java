/*
 * View binding for a profile landing screen inside a ScrollView. It holds typed references to the
 * name and counter texts, the profile picture, image views named facebook, instagram, tiktok,
 * twitter and imageView3, textView4, and five LinearLayout rows for profile, messages, rewards,
 * linked accounts and settings. The inflate overloads build the layout and delegate to bind. bind
 * resolves all fourteen ids in alphabetical field order and builds the binding only if each one
 * resolves; the first failure stops it with that id's resource name.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityProfileLandingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final ImageView facebook;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView instagram;

  @NonNull
  public final LinearLayout linkedAccounts;

  @NonNull
  public final LinearLayout messages;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout profile;

  @NonNull
  public final CircleImageView profilePic;

  @NonNull
  public final LinearLayout rewards;

  @NonNull
  public final LinearLayout settings;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final ImageView tiktok;

  @NonNull
  public final ImageView twitter;

  /**
   * Private; bind checks every argument against null before it gets here.
   */
  private ActivityProfileLandingBinding(@NonNull ScrollView rootView,
      @NonNull TextView counterText, @NonNull ImageView facebook, @NonNull ImageView imageView3,
      @NonNull ImageView instagram, @NonNull LinearLayout linkedAccounts,
      @NonNull LinearLayout messages, @NonNull TextView name, @NonNull LinearLayout profile,
      @NonNull CircleImageView profilePic, @NonNull LinearLayout rewards,
      @NonNull LinearLayout settings, @NonNull TextView textView4, @NonNull ImageView tiktok,
      @NonNull ImageView twitter) {
    this.rootView = rootView;
    this.counterText = counterText;
    this.facebook = facebook;
    this.imageView3 = imageView3;
    this.instagram = instagram;
    this.linkedAccounts = linkedAccounts;
    this.messages = messages;
    this.name = name;
    this.profile = profile;
    this.profilePic = profilePic;
    this.rewards = rewards;
    this.settings = settings;
    this.textView4 = textView4;
    this.tiktok = tiktok;
    this.twitter = twitter;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileLandingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root is inflated without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps inflation and attachment separate.
    // Passing attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_profile_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileLandingBinding bind(@NonNull View rootView) {
    // Records the id being looked up, so the code after the block can report it.
    int id;
    // Breaking out of this block skips the return and lands on the throw. For example, a layout
    // lacking both textView4 and tiktok fails at textView4, because that one is checked first.
    missingId: {
      id = R.id.counter_text;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.facebook;
      ImageView facebook = ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
        break missingId;
      }

      // Ids like imageView3 and textView4 are required just like the named ones; a layout without
      // this id makes bind throw.
      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.instagram;
      ImageView instagram = ViewBindings.findChildViewById(rootView, id);
      if (instagram == null) {
        break missingId;
      }

      id = R.id.linkedAccounts;
      LinearLayout linkedAccounts = ViewBindings.findChildViewById(rootView, id);
      if (linkedAccounts == null) {
        break missingId;
      }

      id = R.id.messages;
      LinearLayout messages = ViewBindings.findChildViewById(rootView, id);
      if (messages == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.profile;
      LinearLayout profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.profile_pic;
      // findChildViewById returns the view cast to the requested type. A view of another class
      // under this id therefore fails here with ClassCastException rather than being reported as
      // missing.
      CircleImageView profilePic = ViewBindings.findChildViewById(rootView, id);
      if (profilePic == null) {
        break missingId;
      }

      id = R.id.rewards;
      LinearLayout rewards = ViewBindings.findChildViewById(rootView, id);
      if (rewards == null) {
        break missingId;
      }

      id = R.id.settings;
      LinearLayout settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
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

      // The root must itself be a ScrollView, or the cast throws ClassCastException.
      return new ActivityProfileLandingBinding((ScrollView) rootView, counterText, facebook,
          imageView3, instagram, linkedAccounts, messages, name, profile, profilePic, rewards,
          settings, textView4, tiktok, twitter);
    }
    // Turns the int id into its full resource name for the exception text, for example ending in
    // id/counter_text when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
