// View binding of layout/layout_error.xml (what the Android build would generate).
package com.belvolio.membershipportal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belvolio.membershipportal.R;

/**
 * Binds the error layout, a message label and a retry button under a LinearLayout root, which both
 * screen bindings reuse for their included error view.
 */
public final class LayoutErrorBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView errorMessage;
  public final Button errorRetryButton;

  private LayoutErrorBinding(LinearLayout rootView, TextView errorMessage, Button errorRetryButton) {
    this.rootView = rootView;
    this.errorMessage = errorMessage;
    this.errorRetryButton = errorRetryButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutErrorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Neither lookup is checked, so a root lacking a child leaves that field null. Given null, as
   * FragmentMembershipPortalBinding passes when no view has the error id, findChildViewById
   * returns null for a non-ViewGroup and casting null succeeds. The binding then comes back with a
   * null root and null fields instead of throwing.
   */
  public static LayoutErrorBinding bind(View rootView) {
    TextView errorMessage = ViewBindings.findChildViewById(rootView, R.id.error_message);
    Button errorRetryButton = ViewBindings.findChildViewById(rootView, R.id.error_retry_button);
    return new LayoutErrorBinding((LinearLayout) rootView, errorMessage, errorRetryButton);
  }
}
