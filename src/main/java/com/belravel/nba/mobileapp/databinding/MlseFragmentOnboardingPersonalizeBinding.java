/*
 * Binds the onboarding personalize layout to typed view references. Either inflate overload builds
 * the tree from R.layout.mlse_fragment_onboarding_personalize and passes its root to bind, which
 * finds the page indicator, instruction text, progress bar, recycler view and the skip and
 * tfcContinue buttons by id and keeps them in final fields. bind either returns a complete object
 * or throws, so every public field is non-null once an instance exists, and getRoot hands back the
 * same root view that bind received.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobile.home.cards.pager.PageControl;
import com.belravel.nba.mobileapp.R;

public final class MlseFragmentOnboardingPersonalizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PageControl mlseOnboardingPageIndicator;

  @NonNull
  public final TextView mlsePersonalizeInstructions;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button skip;

  @NonNull
  public final Button tfcContinue;

  /**
   * Private, so instances come only from bind and only after all six views were found.
   */
  private MlseFragmentOnboardingPersonalizeBinding(@NonNull LinearLayout rootView,
      @NonNull PageControl mlseOnboardingPageIndicator,
      @NonNull TextView mlsePersonalizeInstructions, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull Button skip, @NonNull Button tfcContinue) {
    this.rootView = rootView;
    this.mlseOnboardingPageIndicator = mlseOnboardingPageIndicator;
    this.mlsePersonalizeInstructions = mlsePersonalizeInstructions;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.skip = skip;
    this.tfcContinue = tfcContinue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root's layout attributes have no container to resolve against and the view
   * stays detached, so the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static MlseFragmentOnboardingPersonalizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MlseFragmentOnboardingPersonalizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so inflate returns the layout's own root rather than
    // parent, while parent still supplies layout params; addView below then attaches that same
    // root.
    View root = inflater.inflate(R.layout.mlse_fragment_onboarding_personalize, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MlseFragmentOnboardingPersonalizeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.mlse_onboarding_page_indicator;
      // Lookups run in a fixed order and stop at the first null, so only one missing id is
      // reported even when several are absent.
      PageControl mlseOnboardingPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (mlseOnboardingPageIndicator == null) {
        break missingId;
      }

      id = R.id.mlse_personalize_instructions;
      TextView mlsePersonalizeInstructions = ViewBindings.findChildViewById(rootView, id);
      if (mlsePersonalizeInstructions == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.skip;
      Button skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.tfc_continue;
      Button tfcContinue = ViewBindings.findChildViewById(rootView, id);
      if (tfcContinue == null) {
        break missingId;
      }

      // The cast needs rootView to be a LinearLayout, the root type of this layout; any other view
      // type throws ClassCastException instead of the missing-view error.
      return new MlseFragmentOnboardingPersonalizeBinding((LinearLayout) rootView,
          mlseOnboardingPageIndicator, mlsePersonalizeInstructions, progressBar, recyclerView,
          skip, tfcContinue);
    }
    // Example: if progress_bar is absent, id still holds R.id.progress_bar, getResourceName
    // returns a name of the form package:id/progress_bar, and the message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
