/*
 * Resolves the views of the mlse_fragment_onboarding_join_one layout once and exposes them as
 * final, typed fields. Callers get an instance either from inflate, which builds the view tree and
 * passes it to bind, or by calling bind on a tree that already exists. The private constructor is
 * reached only from bind. bind requires all fourteen child views to be present and the root to be
 * a ScrollView, so no field is null once an instance exists. getRoot hands back that root view.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class MlseFragmentOnboardingJoinOneBinding implements ViewBinding {
  /**
   * This is the layout's top view. bind casts whatever view it receives to ScrollView, so a tree
   * with any other root type fails there with ClassCastException, not later in getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final Button memberLogin;

  @NonNull
  public final ImageView mlseOnboardingOptinCheck;

  @NonNull
  public final TextView mlseOptInMessage;

  /**
   * The opt-in and non-opt-in screen containers are both required, so the layout must hold both at
   * once. This class never changes their visibility.
   */
  @NonNull
  public final LinearLayout mlseRootNonOptInScreenLayout;

  @NonNull
  public final LinearLayout mlseRootOptInScreen;

  @NonNull
  public final ViewFlipper mlseTextCarousel;

  @NonNull
  public final TextView onboarding1JoinNow;

  @NonNull
  public final TextView onboardingAdvancedStats;

  @NonNull
  public final TextView onboardingPrivacy;

  @NonNull
  public final TextView optInNoThanks;

  @NonNull
  public final Button optInSignMeUp;

  @NonNull
  public final Button signInFacebook;

  @NonNull
  public final Button signUpEmail;

  private MlseFragmentOnboardingJoinOneBinding(@NonNull ScrollView rootView,
      @NonNull ImageView imageViewIcon, @NonNull Button memberLogin,
      @NonNull ImageView mlseOnboardingOptinCheck, @NonNull TextView mlseOptInMessage,
      @NonNull LinearLayout mlseRootNonOptInScreenLayout,
      @NonNull LinearLayout mlseRootOptInScreen, @NonNull ViewFlipper mlseTextCarousel,
      @NonNull TextView onboarding1JoinNow, @NonNull TextView onboardingAdvancedStats,
      @NonNull TextView onboardingPrivacy, @NonNull TextView optInNoThanks,
      @NonNull Button optInSignMeUp, @NonNull Button signInFacebook, @NonNull Button signUpEmail) {
    this.rootView = rootView;
    this.imageViewIcon = imageViewIcon;
    this.memberLogin = memberLogin;
    this.mlseOnboardingOptinCheck = mlseOnboardingOptinCheck;
    this.mlseOptInMessage = mlseOptInMessage;
    this.mlseRootNonOptInScreenLayout = mlseRootNonOptInScreenLayout;
    this.mlseRootOptInScreen = mlseRootOptInScreen;
    this.mlseTextCarousel = mlseTextCarousel;
    this.onboarding1JoinNow = onboarding1JoinNow;
    this.onboardingAdvancedStats = onboardingAdvancedStats;
    this.onboardingPrivacy = onboardingPrivacy;
    this.optInNoThanks = optInNoThanks;
    this.optInSignMeUp = optInSignMeUp;
    this.signInFacebook = signInFacebook;
    this.signUpEmail = signUpEmail;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MlseFragmentOnboardingJoinOneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from a parent and is not
    // attached; the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MlseFragmentOnboardingJoinOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This inflates with attach set to false even when attachToParent is true, so parent only
    // supplies layout params. The explicit addView below does the attaching, which keeps the value
    // passed to bind the layout root rather than the parent.
    View root = inflater.inflate(R.layout.mlse_fragment_onboarding_join_one, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MlseFragmentOnboardingJoinOneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so when a lookup returns null and break leaves this
    // block, id still names the missing view. Lookups run in alphabetical order of resource name,
    // so if several views are missing, only the first is reported.
    missingId: {
      id = R.id.image_view_icon;
      ImageView imageViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIcon == null) {
        break missingId;
      }

      id = R.id.member_login;
      Button memberLogin = ViewBindings.findChildViewById(rootView, id);
      if (memberLogin == null) {
        break missingId;
      }

      id = R.id.mlse_onboarding_optin_check;
      ImageView mlseOnboardingOptinCheck = ViewBindings.findChildViewById(rootView, id);
      if (mlseOnboardingOptinCheck == null) {
        break missingId;
      }

      id = R.id.mlse_opt_in_message;
      TextView mlseOptInMessage = ViewBindings.findChildViewById(rootView, id);
      if (mlseOptInMessage == null) {
        break missingId;
      }

      id = R.id.mlse_root_non_opt_in_screen_layout;
      LinearLayout mlseRootNonOptInScreenLayout = ViewBindings.findChildViewById(rootView, id);
      if (mlseRootNonOptInScreenLayout == null) {
        break missingId;
      }

      id = R.id.mlse_root_opt_in_screen;
      LinearLayout mlseRootOptInScreen = ViewBindings.findChildViewById(rootView, id);
      if (mlseRootOptInScreen == null) {
        break missingId;
      }

      id = R.id.mlse_text_carousel;
      ViewFlipper mlseTextCarousel = ViewBindings.findChildViewById(rootView, id);
      if (mlseTextCarousel == null) {
        break missingId;
      }

      id = R.id.onboarding1_join_now;
      TextView onboarding1JoinNow = ViewBindings.findChildViewById(rootView, id);
      if (onboarding1JoinNow == null) {
        break missingId;
      }

      id = R.id.onboarding_advanced_stats;
      TextView onboardingAdvancedStats = ViewBindings.findChildViewById(rootView, id);
      if (onboardingAdvancedStats == null) {
        break missingId;
      }

      id = R.id.onboarding_privacy;
      TextView onboardingPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPrivacy == null) {
        break missingId;
      }

      id = R.id.optIn_no_thanks;
      TextView optInNoThanks = ViewBindings.findChildViewById(rootView, id);
      if (optInNoThanks == null) {
        break missingId;
      }

      id = R.id.optIn_sign_me_up;
      Button optInSignMeUp = ViewBindings.findChildViewById(rootView, id);
      if (optInSignMeUp == null) {
        break missingId;
      }

      id = R.id.sign_in_facebook;
      Button signInFacebook = ViewBindings.findChildViewById(rootView, id);
      if (signInFacebook == null) {
        break missingId;
      }

      id = R.id.sign_up_email;
      Button signUpEmail = ViewBindings.findChildViewById(rootView, id);
      if (signUpEmail == null) {
        break missingId;
      }

      return new MlseFragmentOnboardingJoinOneBinding((ScrollView) rootView, imageViewIcon,
          memberLogin, mlseOnboardingOptinCheck, mlseOptInMessage, mlseRootNonOptInScreenLayout,
          mlseRootOptInScreen, mlseTextCarousel, onboarding1JoinNow, onboardingAdvancedStats,
          onboardingPrivacy, optInNoThanks, optInSignMeUp, signInFacebook, signUpEmail);
    }
    // For example, if member_login is absent, image_view_icon is found, id becomes
    // R.id.member_login, and break skips the return. The message then ends with that id's full
    // resource name in the form package:id/member_login.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
