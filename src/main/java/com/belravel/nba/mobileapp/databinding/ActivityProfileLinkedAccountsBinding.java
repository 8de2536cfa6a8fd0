/*
 * View binding for a linked-accounts layout whose root is a LinearLayout. It holds the accFacebook
 * row, a clickMe text, an fbStatusIcon image and textView1. bind looks up these four ids in that
 * order and builds the binding only when each one is present. The inflate methods produce a root
 * and pass it straight to bind.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class ActivityProfileLinkedAccountsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout accFacebook;

  @NonNull
  public final TextView clickMe;

  @NonNull
  public final ImageView fbStatusIcon;

  @NonNull
  public final TextView textView1;

  private ActivityProfileLinkedAccountsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accFacebook, @NonNull TextView clickMe, @NonNull ImageView fbStatusIcon,
      @NonNull TextView textView1) {
    this.rootView = rootView;
    this.accFacebook = accFacebook;
    this.clickMe = clickMe;
    this.fbStatusIcon = fbStatusIcon;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileLinkedAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileLinkedAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout parameters here. It is attached by addView below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_profile_linked_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileLinkedAccountsBinding bind(@NonNull View rootView) {
    // After a failed lookup this still holds that lookup's id, which is the id the error reports.
    int id;
    // Any missing view ends the block early. For example, without fb_status_icon, textView1 is
    // never searched and the message names fb_status_icon.
    missingId: {
      id = R.id.accFacebook;
      LinearLayout accFacebook = ViewBindings.findChildViewById(rootView, id);
      if (accFacebook == null) {
        break missingId;
      }

      id = R.id.click_me;
      TextView clickMe = ViewBindings.findChildViewById(rootView, id);
      if (clickMe == null) {
        break missingId;
      }

      id = R.id.fb_status_icon;
      ImageView fbStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (fbStatusIcon == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's root is another
      // type.
      return new ActivityProfileLinkedAccountsBinding((LinearLayout) rootView, accFacebook, clickMe,
          fbStatusIcon, textView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
