/*
 * Binds one benefit row, a LinearLayout root with an icon ImageView and a description TextView, to
 * final fields. bind requires both views: each lookup records its id first, and a null result
 * jumps out of the labeled block to code that throws NullPointerException naming that id's
 * resource. Only when both are found is the root cast and the binding built, so a returned binding
 * never holds a null field. Both inflate overloads go through bind and fail the same way.
 */
package com.belvolio.membershipportal.databinding;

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
import com.belvolio.membershipportal.R;

/**
 * Holds the views of one member benefit row.
 */
public final class ItemMemberBenefitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView memberBenefitIvIcon;

  @NonNull
  public final TextView memberBenefitTvDescription;

  private ItemMemberBenefitBinding(@NonNull LinearLayout rootView, @NonNull ImageView memberBenefitIvIcon, @NonNull TextView memberBenefitTvDescription) {
    this.rootView = rootView;
    this.memberBenefitIvIcon = memberBenefitIvIcon;
    this.memberBenefitTvDescription = memberBenefitTvDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberBenefitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberBenefitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so a true attachToParent relies on the addView below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_member_benefit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberBenefitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.member_benefit_iv_icon;
      ImageView memberBenefitIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (memberBenefitIvIcon == null) {
        break missingId;
      }

      id = R.id.member_benefit_tv_description;
      TextView memberBenefitTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (memberBenefitTvDescription == null) {
        break missingId;
      }

      return new ItemMemberBenefitBinding((LinearLayout) rootView, memberBenefitIvIcon, memberBenefitTvDescription);
    }
    // With the icon present and the description absent, id still holds
    // R.id.member_benefit_tv_description at the break, so the message ends in
    // ":id/member_benefit_tv_description". If both are absent, only the icon is named, because it
    // is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
