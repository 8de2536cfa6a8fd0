// View binding of layout/component_rep.xml (what the Android build would generate).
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
 * Gives typed access to the representative block's header, image, name, phone, extension and email
 * views. An instance only holds references into one inflated tree; a second tree needs its own
 * call to inflate or bind.
 */
public final class ComponentRepBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView membershipRepTvRepHeader;
  public final ImageView membershipRepIvImage;
  public final TextView membershipRepTvRepName;
  public final TextView membershipRepTvRepPhone;
  public final TextView membershipRepTvRepPhoneExt;
  public final TextView membershipRepTvRepEmail;

  private ComponentRepBinding(LinearLayout rootView, TextView membershipRepTvRepHeader, ImageView membershipRepIvImage, TextView membershipRepTvRepName, TextView membershipRepTvRepPhone, TextView membershipRepTvRepPhoneExt, TextView membershipRepTvRepEmail) {
    this.rootView = rootView;
    this.membershipRepTvRepHeader = membershipRepTvRepHeader;
    this.membershipRepIvImage = membershipRepIvImage;
    this.membershipRepTvRepName = membershipRepTvRepName;
    this.membershipRepTvRepPhone = membershipRepTvRepPhone;
    this.membershipRepTvRepPhoneExt = membershipRepTvRepPhoneExt;
    this.membershipRepTvRepEmail = membershipRepTvRepEmail;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, leaving the root detached and without container layout
   * params.
   */
  public static ComponentRepBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent only shapes layout params during inflation. Attaching is the separate addView
   * step, so attachToParent true with a null parent fails with NullPointerException.
   */
  public static ComponentRepBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_rep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Six unchecked lookups in field order: an id missing from the layout leaves its field null
   * rather than failing here. Because findChildViewById is generic, a view of another class under
   * a matching id throws ClassCastException at its assignment. A root that is not a LinearLayout
   * fails at the cast.
   */
  public static ComponentRepBinding bind(View rootView) {
    TextView membershipRepTvRepHeader = ViewBindings.findChildViewById(rootView, R.id.membership_rep_tv_rep_header);
    ImageView membershipRepIvImage = ViewBindings.findChildViewById(rootView, R.id.membership_rep_iv_image);
    TextView membershipRepTvRepName = ViewBindings.findChildViewById(rootView, R.id.membership_rep_tv_rep_name);
    TextView membershipRepTvRepPhone = ViewBindings.findChildViewById(rootView, R.id.membership_rep_tv_rep_phone);
    TextView membershipRepTvRepPhoneExt = ViewBindings.findChildViewById(rootView, R.id.membership_rep_tv_rep_phone_ext);
    TextView membershipRepTvRepEmail = ViewBindings.findChildViewById(rootView, R.id.membership_rep_tv_rep_email);
    return new ComponentRepBinding((LinearLayout) rootView, membershipRepTvRepHeader, membershipRepIvImage, membershipRepTvRepName, membershipRepTvRepPhone, membershipRepTvRepPhoneExt, membershipRepTvRepEmail);
  }
}
