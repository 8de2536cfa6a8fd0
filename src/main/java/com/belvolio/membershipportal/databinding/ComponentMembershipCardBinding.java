/*
 * Binds the membership card component to typed view references. Inflate builds the tree from its
 * layout resource and hands the root to bind, which resolves eight children by id or throws at the
 * first one missing. The children include a ViewPager2 and a TabLayout for the cards, a
 * RecyclerView for benefits, and several images, backgrounds and a title. Two of the background
 * views are kept as plain View, so any widget type under their ids satisfies the lookup. The
 * ConstraintLayout root and every child are final fields set once, through bind only.
 */
package com.belvolio.membershipportal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.belvolio.membershipportal.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of the membership card component.
 */
public final class ComponentMembershipCardBinding implements ViewBinding {
  /**
   * Held as a ConstraintLayout because bind casts the view it receives to that type; getRoot
   * returns this reference unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so the lookup accepts whatever widget carries this id and callers get
   * only View methods on it.
   */
  @NonNull
  public final View membershipCardBgBottom;

  @NonNull
  public final ImageView membershipCardIvBackground;

  @NonNull
  public final RecyclerView membershipCardRvBenefits;

  /**
   * Card tabs; the binding does not connect them to the pager, so any link between the two has to
   * be made outside this class.
   */
  @NonNull
  public final TabLayout membershipCardTlCards;

  @NonNull
  public final TextView membershipCardTvTitle;

  @NonNull
  public final ImageView membershipIvComingSoon;

  /**
   * The card pager; the binding only finds it and does not give it an adapter.
   */
  @NonNull
  public final ViewPager2 membershipVpCards;

  /**
   * Another plain View, so whatever widget has this id passes the lookup.
   */
  @NonNull
  public final View membershipVpCardsBackground;

  /**
   * Private, so instances come only from bind once all eight lookups have returned a view.
   */
  private ComponentMembershipCardBinding(@NonNull ConstraintLayout rootView, @NonNull View membershipCardBgBottom, @NonNull ImageView membershipCardIvBackground, @NonNull RecyclerView membershipCardRvBenefits, @NonNull TabLayout membershipCardTlCards, @NonNull TextView membershipCardTvTitle, @NonNull ImageView membershipIvComingSoon, @NonNull ViewPager2 membershipVpCards, @NonNull View membershipVpCardsBackground) {
    this.rootView = rootView;
    this.membershipCardBgBottom = membershipCardBgBottom;
    this.membershipCardIvBackground = membershipCardIvBackground;
    this.membershipCardRvBenefits = membershipCardRvBenefits;
    this.membershipCardTlCards = membershipCardTlCards;
    this.membershipCardTvTitle = membershipCardTvTitle;
    this.membershipIvComingSoon = membershipIvComingSoon;
    this.membershipVpCards = membershipVpCards;
    this.membershipVpCardsBackground = membershipVpCardsBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentMembershipCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentMembershipCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; attachToRoot is false so the returned view is the
    // component root that bind expects.
    View root = inflater.inflate(R.layout.component_membership_card, parent, false);
    // Manual attachment requires a non-null parent whenever attachToParent is true, otherwise
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentMembershipCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in a fixed order, so a tree missing both the title and the pager reports the
    // title, because its check runs first.
    missingId: {
      id = R.id.membership_card_bg_bottom;
      View membershipCardBgBottom = ViewBindings.findChildViewById(rootView, id);
      if (membershipCardBgBottom == null) {
        break missingId;
      }

      id = R.id.membership_card_iv_background;
      ImageView membershipCardIvBackground = ViewBindings.findChildViewById(rootView, id);
      if (membershipCardIvBackground == null) {
        break missingId;
      }

      id = R.id.membership_card_rv_benefits;
      RecyclerView membershipCardRvBenefits = ViewBindings.findChildViewById(rootView, id);
      if (membershipCardRvBenefits == null) {
        break missingId;
      }

      id = R.id.membership_card_tl_cards;
      TabLayout membershipCardTlCards = ViewBindings.findChildViewById(rootView, id);
      if (membershipCardTlCards == null) {
        break missingId;
      }

      id = R.id.membership_card_tv_title;
      TextView membershipCardTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (membershipCardTvTitle == null) {
        break missingId;
      }

      id = R.id.membership_iv_coming_soon;
      ImageView membershipIvComingSoon = ViewBindings.findChildViewById(rootView, id);
      if (membershipIvComingSoon == null) {
        break missingId;
      }

      id = R.id.membership_vp_cards;
      ViewPager2 membershipVpCards = ViewBindings.findChildViewById(rootView, id);
      if (membershipVpCards == null) {
        break missingId;
      }

      id = R.id.membership_vp_cards_background;
      View membershipVpCardsBackground = ViewBindings.findChildViewById(rootView, id);
      if (membershipVpCardsBackground == null) {
        break missingId;
      }

      // Reached with all eight views present; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new ComponentMembershipCardBinding((ConstraintLayout) rootView, membershipCardBgBottom, membershipCardIvBackground, membershipCardRvBenefits, membershipCardTlCards, membershipCardTvTitle, membershipIvComingSoon, membershipVpCards, membershipVpCardsBackground);
    }
    // Resolves the id saved by the last lookup attempted into its resource name, so the message
    // names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
