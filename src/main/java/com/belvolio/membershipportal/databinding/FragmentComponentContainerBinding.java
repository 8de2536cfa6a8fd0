/*
 * Binds the one-component screen layout: inflate builds the tree and hands it to bind. bind
 * resolves the container, the toolbar and the error include in that order and requires all three.
 * The first lookup returning null ends the labeled block, and the code after it throws
 * NullPointerException naming that view's resource. The include is wrapped by LayoutErrorBinding,
 * and the LinearLayout root cast happens only once every lookup has succeeded.
 */
package com.belvolio.membershipportal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belvolio.membershipportal.R;

/**
 * Holds the views of a one-component screen: toolbar, container and error view.
 */
public final class FragmentComponentContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout componentContainer;

  @NonNull
  public final Toolbar componentContainerToolbar;

  @NonNull
  public final LayoutErrorBinding layoutError;

  private FragmentComponentContainerBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout componentContainer, @NonNull Toolbar componentContainerToolbar, @NonNull LayoutErrorBinding layoutError) {
    this.rootView = rootView;
    this.componentContainer = componentContainer;
    this.componentContainerToolbar = componentContainerToolbar;
    this.layoutError = layoutError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComponentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComponentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_component_container, parent, false);
    // Attaching is done here rather than by the inflater, which got false. A true flag with a null
    // parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComponentContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.component_container;
      FrameLayout componentContainer = ViewBindings.findChildViewById(rootView, id);
      if (componentContainer == null) {
        break missingId;
      }

      id = R.id.component_container_toolbar;
      Toolbar componentContainerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (componentContainerToolbar == null) {
        break missingId;
      }

      id = R.id.layout_error;
      View layoutErrorView = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorView == null) {
        break missingId;
      }
      // LayoutErrorBinding.bind checks none of its own children, so this field is never null, but
      // its message and retry button can be.
      LayoutErrorBinding layoutError = LayoutErrorBinding.bind(layoutErrorView);

      return new FragmentComponentContainerBinding((LinearLayout) rootView, componentContainer, componentContainerToolbar, layoutError);
    }
    // If the container is found but the toolbar is not, id holds R.id.component_container_toolbar
    // at the break. getResourceName returns the package:type/name form, so the message ends in
    // ":id/component_container_toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
