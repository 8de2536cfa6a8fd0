/*
 * Binds the reward card layout to 22 typed fields covering the front and back faces, state groups,
 * images, labels, a progress bar and a retry button. bind looks the views up in alphabetical order
 * of id and leaves its labeled block at the first missing one, which becomes a
 * NullPointerException naming that view's resource. Any binding bind returns therefore has every
 * field non-null. Both inflate overloads end in bind and fail the same way on an incomplete
 * layout, and the root is cast to FrameLayout only after all lookups succeed.
 */
package com.belvolio.membershipportal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belvolio.membershipportal.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Holds the views of one reward card: its front and back faces and the state groups.
 */
public final class ItemMemberCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button membershipCardBtnRetry;

  /**
   * Both faces are resolved up front as separate ConstraintLayouts, so code that works with either
   * face can use these two fields without any further lookup.
   */
  @NonNull
  public final ConstraintLayout membershipCardClBack;

  @NonNull
  public final ConstraintLayout membershipCardClFront;

  /**
   * Declared only as View, so a view of any class carrying this id is accepted. The other fields
   * throw ClassCastException in bind if the view under their id has a different class.
   */
  @NonNull
  public final View membershipCardDivider;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility applies to every view it
   * references. Each of these four fields can therefore show or hide a whole card state in one
   * call.
   */
  @NonNull
  public final Group membershipCardGroupEmpty;

  @NonNull
  public final Group membershipCardGroupError;

  @NonNull
  public final Group membershipCardGroupLoaded;

  @NonNull
  public final Group membershipCardGroupLoading;

  /**
   * ShapeableImageView is the Material image view that can clip its content to a shape; the front
   * background field has the same type.
   */
  @NonNull
  public final ShapeableImageView membershipCardIvBackBackground;

  @NonNull
  public final ImageView membershipCardIvBarcode;

  @NonNull
  public final TextView membershipCardIvBarcodeLabel;

  @NonNull
  public final ImageView membershipCardIvError;

  @NonNull
  public final ShapeableImageView membershipCardIvFrontBackground;

  @NonNull
  public final ImageView membershipCardIvLogo;

  @NonNull
  public final ImageView membershipCardIvLogoCenter;

  @NonNull
  public final ImageView membershipCardIvMembershipLabelCenter;

  @NonNull
  public final ImageView membershipCardIvRewardBalanceImage;

  @NonNull
  public final ProgressBar membershipCardProgressBar;

  @NonNull
  public final TextView membershipCardTvAccountId;

  @NonNull
  public final TextView membershipCardTvRewardBalanceBack;

  @NonNull
  public final TextView membershipCardTvRewardBalanceFront;

  @NonNull
  public final TextView membershipCardTvTapToPay;

  /**
   * Private, so instances come only from bind, after every argument has been checked. The
   * parameters mirror the fields one to one, so adding a view means changing the field list, this
   * signature and the call in bind together.
   */
  private ItemMemberCardBinding(@NonNull FrameLayout rootView, @NonNull Button membershipCardBtnRetry, @NonNull ConstraintLayout membershipCardClBack, @NonNull ConstraintLayout membershipCardClFront, @NonNull View membershipCardDivider, @NonNull Group membershipCardGroupEmpty, @NonNull Group membershipCardGroupError, @NonNull Group membershipCardGroupLoaded, @NonNull Group membershipCardGroupLoading, @NonNull ShapeableImageView membershipCardIvBackBackground, @NonNull ImageView membershipCardIvBarcode, @NonNull TextView membershipCardIvBarcodeLabel, @NonNull ImageView membershipCardIvError, @NonNull ShapeableImageView membershipCardIvFrontBackground, @NonNull ImageView membershipCardIvLogo, @NonNull ImageView membershipCardIvLogoCenter, @NonNull ImageView membershipCardIvMembershipLabelCenter, @NonNull ImageView membershipCardIvRewardBalanceImage, @NonNull ProgressBar membershipCardProgressBar, @NonNull TextView membershipCardTvAccountId, @NonNull TextView membershipCardTvRewardBalanceBack, @NonNull TextView membershipCardTvRewardBalanceFront, @NonNull TextView membershipCardTvTapToPay) {
    this.rootView = rootView;
    this.membershipCardBtnRetry = membershipCardBtnRetry;
    this.membershipCardClBack = membershipCardClBack;
    this.membershipCardClFront = membershipCardClFront;
    this.membershipCardDivider = membershipCardDivider;
    this.membershipCardGroupEmpty = membershipCardGroupEmpty;
    this.membershipCardGroupError = membershipCardGroupError;
    this.membershipCardGroupLoaded = membershipCardGroupLoaded;
    this.membershipCardGroupLoading = membershipCardGroupLoading;
    this.membershipCardIvBackBackground = membershipCardIvBackBackground;
    this.membershipCardIvBarcode = membershipCardIvBarcode;
    this.membershipCardIvBarcodeLabel = membershipCardIvBarcodeLabel;
    this.membershipCardIvError = membershipCardIvError;
    this.membershipCardIvFrontBackground = membershipCardIvFrontBackground;
    this.membershipCardIvLogo = membershipCardIvLogo;
    this.membershipCardIvLogoCenter = membershipCardIvLogoCenter;
    this.membershipCardIvMembershipLabelCenter = membershipCardIvMembershipLabelCenter;
    this.membershipCardIvRewardBalanceImage = membershipCardIvRewardBalanceImage;
    this.membershipCardProgressBar = membershipCardProgressBar;
    this.membershipCardTvAccountId = membershipCardTvAccountId;
    this.membershipCardTvRewardBalanceBack = membershipCardTvRewardBalanceBack;
    this.membershipCardTvRewardBalanceFront = membershipCardTvRewardBalanceFront;
    this.membershipCardTvTapToPay = membershipCardTvTapToPay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation with no parent: the root gets no container layout params.
   */
  @NonNull
  public static ItemMemberCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The false passed to inflate keeps the inflater from attaching, so the explicit addView is the
   * only attach. attachToParent true needs a non-null parent, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static ItemMemberCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_member_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is written before every lookup so that, on a break, the code after the block reports
      // exactly the view that was missing. A lookup moved without its id assignment would be
      // reported under the previous view's id.
      id = R.id.membership_card_btn_retry;
      // findChildViewById is generic, so the result is cast to Button on assignment. A view of
      // another class under this id throws ClassCastException here rather than being reported as
      // missing.
      Button membershipCardBtnRetry = ViewBindings.findChildViewById(rootView, id);
      if (membershipCardBtnRetry == null) {
        break missingId;
      }

      id = R.id.membership_card_cl_back;
      ConstraintLayout membershipCardClBack = ViewBindings.findChildViewById(rootView, id);
      if (membershipCardClBack == null) {
        break missingId;
      }

      id = R.id.membership_card_cl_front;
      ConstraintLayout membershipCardClFront = ViewBindings.findChildViewById(rootView, id);
      if (membershipCardClFront == null) {
        break missingId;
      }

      id = R.id.membership_card_divider;
      View membershipCardDivider = ViewBindings.findChildViewById(rootView, id);
      if (membershipCardDivider == null) {
        break missingId;
      }

      // The four state groups are as required as the visible views, so a layout without one of
      // them cannot be bound at all.
      id = R.id.membership_card_group_empty;
      Group membershipCardGroupEmpty = ViewBindings.findChildViewById(rootView, id);
      if (membershipCardGroupEmpty == null) {
        break missingId;
      }

      id = R.id.membership_card_group_error;
      Group membershipCardGroupError = ViewBindings.findChildViewById(rootView, id);
      if (membershipCardGroupError == null) {
        break missingId;
      }

      id = R.id.membership_card_group_loaded;
      Group membershipCardGroupLoaded = ViewBindings.findChildViewById(rootView, id);
      if (membershipCardGroupLoaded == null) {
        break missingId;
      }

      id = R.id.membership_card_group_loading;
      Group membershipCardGroupLoading = ViewBindings.findChildViewById(rootView, id);
      if (membershipCardGroupLoading == null) {
        break missingId;
      }

      id = R.id.membership_card_iv_back_background;
      ShapeableImageView membershipCardIvBackBackground = ViewBindings.findChildViewById(rootView, id);
      if (membershipCardIvBackBackground == null) {
        break missingId;
      }

      id = R.id.membership_card_iv_barcode;
      ImageView membershipCardIvBarcode = ViewBindings.findChildViewById(rootView, id);
      if (membershipCardIvBarcode == null) {
        break missingId;
      }

      id = R.id.membership_card_iv_barcode_label;
      TextView membershipCardIvBarcodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (membershipCardIvBarcodeLabel == null) {
        break missingId;
      }

      id = R.id.membership_card_iv_error;
      ImageView membershipCardIvError = ViewBindings.findChildViewById(rootView, id);
      if (membershipCardIvError == null) {
        break missingId;
      }

      id = R.id.membership_card_iv_front_background;
      ShapeableImageView membershipCardIvFrontBackground = ViewBindings.findChildViewById(rootView, id);
      if (membershipCardIvFrontBackground == null) {
        break missingId;
      }

      id = R.id.membership_card_iv_logo;
      ImageView membershipCardIvLogo = ViewBindings.findChildViewById(rootView, id);
      if (membershipCardIvLogo == null) {
        break missingId;
      }

      id = R.id.membership_card_iv_logo_center;
      ImageView membershipCardIvLogoCenter = ViewBindings.findChildViewById(rootView, id);
      if (membershipCardIvLogoCenter == null) {
        break missingId;
      }

      id = R.id.membership_card_iv_membership_label_center;
      ImageView membershipCardIvMembershipLabelCenter = ViewBindings.findChildViewById(rootView, id);
      if (membershipCardIvMembershipLabelCenter == null) {
        break missingId;
      }

      id = R.id.membership_card_iv_reward_balance_image;
      ImageView membershipCardIvRewardBalanceImage = ViewBindings.findChildViewById(rootView, id);
      if (membershipCardIvRewardBalanceImage == null) {
        break missingId;
      }

      id = R.id.membership_card_progress_bar;
      ProgressBar membershipCardProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (membershipCardProgressBar == null) {
        break missingId;
      }

      id = R.id.membership_card_tv_account_id;
      TextView membershipCardTvAccountId = ViewBindings.findChildViewById(rootView, id);
      if (membershipCardTvAccountId == null) {
        break missingId;
      }

      id = R.id.membership_card_tv_reward_balance_back;
      TextView membershipCardTvRewardBalanceBack = ViewBindings.findChildViewById(rootView, id);
      if (membershipCardTvRewardBalanceBack == null) {
        break missingId;
      }

      id = R.id.membership_card_tv_reward_balance_front;
      TextView membershipCardTvRewardBalanceFront = ViewBindings.findChildViewById(rootView, id);
      if (membershipCardTvRewardBalanceFront == null) {
        break missingId;
      }

      // Last required lookup; getting past it means all 22 views were found.
      id = R.id.membership_card_tv_tap_to_pay;
      TextView membershipCardTvTapToPay = ViewBindings.findChildViewById(rootView, id);
      if (membershipCardTvTapToPay == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Six ImageView and five
      // TextView parameters sit side by side, so swapping two of the same type still compiles but
      // wires a field to the wrong view. The root cast comes last, so a missing child is reported
      // even when the root is also of the wrong class.
      return new ItemMemberCardBinding((FrameLayout) rootView, membershipCardBtnRetry, membershipCardClBack, membershipCardClFront, membershipCardDivider, membershipCardGroupEmpty, membershipCardGroupError, membershipCardGroupLoaded, membershipCardGroupLoading, membershipCardIvBackBackground, membershipCardIvBarcode, membershipCardIvBarcodeLabel, membershipCardIvError, membershipCardIvFrontBackground, membershipCardIvLogo, membershipCardIvLogoCenter, membershipCardIvMembershipLabelCenter, membershipCardIvRewardBalanceImage, membershipCardProgressBar, membershipCardTvAccountId, membershipCardTvRewardBalanceBack, membershipCardTvRewardBalanceFront, membershipCardTvTapToPay);
    }
    // Example: if every view up to membership_card_iv_barcode is present but
    // membership_card_iv_barcode_label is not, id still holds that id at the break and the message
    // ends in ":id/membership_card_iv_barcode_label". If membership_card_tv_account_id is missing
    // as well, only the barcode label is named, since it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
