/*
 * Resolves the three child views of the mlse_fragment_onboarding_opt_in layout and keeps them with
 * its LinearLayout root. inflate builds the tree and passes it to bind, which throws if any child
 * is missing, so every field of an instance is non-null.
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

public final class MlseFragmentOnboardingOptInBinding implements ViewBinding {
  /**
   * This is the layout's top view. bind casts its argument to LinearLayout, so a tree with another
   * root type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final TextView janrainServerResponse;

  @NonNull
  public final LinearLayout rootOptIn;

  private MlseFragmentOnboardingOptInBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewIcon, @NonNull TextView janrainServerResponse,
      @NonNull LinearLayout rootOptIn) {
    this.rootView = rootView;
    this.imageViewIcon = imageViewIcon;
    this.janrainServerResponse = janrainServerResponse;
    this.rootOptIn = rootOptIn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MlseFragmentOnboardingOptInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MlseFragmentOnboardingOptInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This inflates with attach set to false, so parent only supplies layout params; addView below
    // attaches it when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.mlse_fragment_onboarding_opt_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MlseFragmentOnboardingOptInBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order image_view_icon, janrain_server_response, root_opt_in. Because id
    // is set before each one, the exception below names the first of these that is missing.
    missingId: {
      id = R.id.image_view_icon;
      ImageView imageViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIcon == null) {
        break missingId;
      }

      id = R.id.janrain_server_response;
      TextView janrainServerResponse = ViewBindings.findChildViewById(rootView, id);
      if (janrainServerResponse == null) {
        break missingId;
      }

      id = R.id.root_opt_in;
      LinearLayout rootOptIn = ViewBindings.findChildViewById(rootView, id);
      if (rootOptIn == null) {
        break missingId;
      }

      return new MlseFragmentOnboardingOptInBinding((LinearLayout) rootView, imageViewIcon,
          janrainServerResponse, rootOptIn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
