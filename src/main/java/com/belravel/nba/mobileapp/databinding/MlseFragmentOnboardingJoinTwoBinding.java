/*
 * Resolves the views of the mlse_fragment_onboarding_join_two layout once and exposes them as
 * final, typed fields. These are the four EditText inputs with their caption and validate
 * TextViews, the header and hint texts, and the buttons and containers. inflate builds the tree
 * and delegates to bind, and bind may also be called on a tree that already exists. The private
 * constructor is reached only after bind has found all twenty-eight child views. Because of that,
 * every field is non-null for the life of the instance, and getRoot returns the ScrollView at the
 * top.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class MlseFragmentOnboardingJoinTwoBinding implements ViewBinding {
  /**
   * This is the layout's top view. bind casts its argument to ScrollView, so passing a tree with
   * another root type throws ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView captionTextEmail;

  @NonNull
  public final TextView captionTextFirstname;

  @NonNull
  public final TextView captionTextLastname;

  @NonNull
  public final TextView captionTextPassword;

  /**
   * email, firstName, lastName and password are the only EditText fields, so text the user enters
   * is read through them. The caption and validate fields are plain TextViews.
   */
  @NonNull
  public final EditText email;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final TextView loginHeaderText1;

  @NonNull
  public final TextView loginHeaderText2;

  @NonNull
  public final TextView loginPasswordHint;

  /**
   * This is typed as TextView despite its name, so only TextView methods are available on it
   * without a cast.
   */
  @NonNull
  public final TextView mlseHideShowButton;

  @NonNull
  public final TextView mlseOnboardingForgotPassLink;

  /**
   * The login/signup container and both opt-in screen containers are all required, so the layout
   * must contain them together. Nothing here toggles which of them is visible.
   */
  @NonNull
  public final LinearLayout mlseOnboardingLoginSignupRoot;

  @NonNull
  public final ImageView mlseOnboardingOptinCheck;

  @NonNull
  public final LinearLayout mlseOnboardingOptinText;

  @NonNull
  public final TextView mlseOptInMessage;

  @NonNull
  public final LinearLayout mlseRootNonOptInScreenLayout;

  @NonNull
  public final LinearLayout mlseRootOptInScreen;

  @NonNull
  public final TextView optInNoThanks;

  @NonNull
  public final Button optInSignMeUp;

  @NonNull
  public final EditText password;

  @NonNull
  public final Button proceedToOptIn;

  @NonNull
  public final Button signMeUp;

  @NonNull
  public final TextView validateEmail;

  @NonNull
  public final TextView validateFirstName;

  @NonNull
  public final TextView validateLastName;

  @NonNull
  public final TextView validatePassword;

  /**
   * Only bind calls this, after checking every argument for null. The argument order must match
   * the order bind passes them in, since many share the type TextView and a swap would still
   * compile.
   */
  private MlseFragmentOnboardingJoinTwoBinding(@NonNull ScrollView rootView,
      @NonNull TextView captionTextEmail, @NonNull TextView captionTextFirstname,
      @NonNull TextView captionTextLastname, @NonNull TextView captionTextPassword,
      @NonNull EditText email, @NonNull EditText firstName, @NonNull ImageView imageViewIcon,
      @NonNull EditText lastName, @NonNull TextView loginHeaderText1,
      @NonNull TextView loginHeaderText2, @NonNull TextView loginPasswordHint,
      @NonNull TextView mlseHideShowButton, @NonNull TextView mlseOnboardingForgotPassLink,
      @NonNull LinearLayout mlseOnboardingLoginSignupRoot,
      @NonNull ImageView mlseOnboardingOptinCheck, @NonNull LinearLayout mlseOnboardingOptinText,
      @NonNull TextView mlseOptInMessage, @NonNull LinearLayout mlseRootNonOptInScreenLayout,
      @NonNull LinearLayout mlseRootOptInScreen, @NonNull TextView optInNoThanks,
      @NonNull Button optInSignMeUp, @NonNull EditText password, @NonNull Button proceedToOptIn,
      @NonNull Button signMeUp, @NonNull TextView validateEmail, @NonNull TextView validateFirstName,
      @NonNull TextView validateLastName, @NonNull TextView validatePassword) {
    this.rootView = rootView;
    this.captionTextEmail = captionTextEmail;
    this.captionTextFirstname = captionTextFirstname;
    this.captionTextLastname = captionTextLastname;
    this.captionTextPassword = captionTextPassword;
    this.email = email;
    this.firstName = firstName;
    this.imageViewIcon = imageViewIcon;
    this.lastName = lastName;
    this.loginHeaderText1 = loginHeaderText1;
    this.loginHeaderText2 = loginHeaderText2;
    this.loginPasswordHint = loginPasswordHint;
    this.mlseHideShowButton = mlseHideShowButton;
    this.mlseOnboardingForgotPassLink = mlseOnboardingForgotPassLink;
    this.mlseOnboardingLoginSignupRoot = mlseOnboardingLoginSignupRoot;
    this.mlseOnboardingOptinCheck = mlseOnboardingOptinCheck;
    this.mlseOnboardingOptinText = mlseOnboardingOptinText;
    this.mlseOptInMessage = mlseOptInMessage;
    this.mlseRootNonOptInScreenLayout = mlseRootNonOptInScreenLayout;
    this.mlseRootOptInScreen = mlseRootOptInScreen;
    this.optInNoThanks = optInNoThanks;
    this.optInSignMeUp = optInSignMeUp;
    this.password = password;
    this.proceedToOptIn = proceedToOptIn;
    this.signMeUp = signMeUp;
    this.validateEmail = validateEmail;
    this.validateFirstName = validateFirstName;
    this.validateLastName = validateLastName;
    this.validatePassword = validatePassword;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MlseFragmentOnboardingJoinTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from a parent and is not
    // attached; the caller adds it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MlseFragmentOnboardingJoinTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This inflates with attach set to false even when attachToParent is true, so parent only
    // supplies layout params. The explicit addView below attaches it, keeping the layout root, not
    // the parent, as the value handed to bind.
    View root = inflater.inflate(R.layout.mlse_fragment_onboarding_join_two, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MlseFragmentOnboardingJoinTwoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before its lookup, so when one returns null and break leaves this
    // labeled block, id still holds the id that was missing. The return at the end is reached only
    // if all twenty-eight lookups succeed.
    missingId: {
      // Lookups run in alphabetical order of resource name, one per field. Adding a view means
      // adding a step here, a field and a constructor argument, all for the same id.
      id = R.id.caption_text_email;
      TextView captionTextEmail = ViewBindings.findChildViewById(rootView, id);
      if (captionTextEmail == null) {
        break missingId;
      }

      id = R.id.caption_text_firstname;
      TextView captionTextFirstname = ViewBindings.findChildViewById(rootView, id);
      if (captionTextFirstname == null) {
        break missingId;
      }

      id = R.id.caption_text_lastname;
      TextView captionTextLastname = ViewBindings.findChildViewById(rootView, id);
      if (captionTextLastname == null) {
        break missingId;
      }

      id = R.id.caption_text_password;
      TextView captionTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (captionTextPassword == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.first_name;
      EditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.image_view_icon;
      ImageView imageViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIcon == null) {
        break missingId;
      }

      id = R.id.last_name;
      EditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.login_header_text_1;
      TextView loginHeaderText1 = ViewBindings.findChildViewById(rootView, id);
      if (loginHeaderText1 == null) {
        break missingId;
      }

      id = R.id.login_header_text_2;
      TextView loginHeaderText2 = ViewBindings.findChildViewById(rootView, id);
      if (loginHeaderText2 == null) {
        break missingId;
      }

      id = R.id.login_password_hint;
      TextView loginPasswordHint = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordHint == null) {
        break missingId;
      }

      id = R.id.mlse_hide_show_button;
      TextView mlseHideShowButton = ViewBindings.findChildViewById(rootView, id);
      if (mlseHideShowButton == null) {
        break missingId;
      }

      id = R.id.mlse_onboarding_forgot_pass_link;
      TextView mlseOnboardingForgotPassLink = ViewBindings.findChildViewById(rootView, id);
      if (mlseOnboardingForgotPassLink == null) {
        break missingId;
      }

      id = R.id.mlse_onboarding_login_signup_root;
      LinearLayout mlseOnboardingLoginSignupRoot = ViewBindings.findChildViewById(rootView, id);
      if (mlseOnboardingLoginSignupRoot == null) {
        break missingId;
      }

      id = R.id.mlse_onboarding_optin_check;
      ImageView mlseOnboardingOptinCheck = ViewBindings.findChildViewById(rootView, id);
      if (mlseOnboardingOptinCheck == null) {
        break missingId;
      }

      id = R.id.mlse_onboarding_optin_text;
      LinearLayout mlseOnboardingOptinText = ViewBindings.findChildViewById(rootView, id);
      if (mlseOnboardingOptinText == null) {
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

      // Only the first missing view is reported. For example, if both optIn_no_thanks and password
      // are missing, break fires at optIn_no_thanks and password is never looked up.
      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.proceed_to_opt_in;
      Button proceedToOptIn = ViewBindings.findChildViewById(rootView, id);
      if (proceedToOptIn == null) {
        break missingId;
      }

      id = R.id.sign_me_up;
      Button signMeUp = ViewBindings.findChildViewById(rootView, id);
      if (signMeUp == null) {
        break missingId;
      }

      id = R.id.validate_email;
      TextView validateEmail = ViewBindings.findChildViewById(rootView, id);
      if (validateEmail == null) {
        break missingId;
      }

      id = R.id.validate_first_name;
      TextView validateFirstName = ViewBindings.findChildViewById(rootView, id);
      if (validateFirstName == null) {
        break missingId;
      }

      id = R.id.validate_last_name;
      TextView validateLastName = ViewBindings.findChildViewById(rootView, id);
      if (validateLastName == null) {
        break missingId;
      }

      id = R.id.validate_password;
      TextView validatePassword = ViewBindings.findChildViewById(rootView, id);
      if (validatePassword == null) {
        break missingId;
      }

      // The cast to ScrollView happens only after every lookup succeeds, so a missing child is
      // reported before a wrong root type.
      return new MlseFragmentOnboardingJoinTwoBinding((ScrollView) rootView, captionTextEmail,
          captionTextFirstname, captionTextLastname, captionTextPassword, email, firstName,
          imageViewIcon, lastName, loginHeaderText1, loginHeaderText2, loginPasswordHint,
          mlseHideShowButton, mlseOnboardingForgotPassLink, mlseOnboardingLoginSignupRoot,
          mlseOnboardingOptinCheck, mlseOnboardingOptinText, mlseOptInMessage,
          mlseRootNonOptInScreenLayout, mlseRootOptInScreen, optInNoThanks, optInSignMeUp, password,
          proceedToOptIn, signMeUp, validateEmail, validateFirstName, validateLastName,
          validatePassword);
    }
    // getResourceName turns the int id into a readable name such as package:id/validate_email. It
    // throws Resources.NotFoundException if those resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // This is thrown as NullPointerException carrying the resource name from the line above, so
    // callers that only catch other exception types will not catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
