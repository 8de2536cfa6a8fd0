// View binding of layout/fragment_membership_portal.xml (what the Android build would generate).
package com.belvolio.membershipportal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belvolio.membershipportal.R;

/**
 * Binds the portal screen: a FrameLayout root with a toolbar, the main RecyclerView and an
 * included error layout.
 */
public final class FragmentMembershipPortalBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final Toolbar portalToolbar;
  public final RecyclerView portalMainList;
  public final LayoutErrorBinding layoutError;

  private FragmentMembershipPortalBinding(FrameLayout rootView, Toolbar portalToolbar, RecyclerView portalMainList, LayoutErrorBinding layoutError) {
    this.rootView = rootView;
    this.portalToolbar = portalToolbar;
    this.portalMainList = portalMainList;
    this.layoutError = layoutError;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentMembershipPortalBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentMembershipPortalBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_membership_portal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Toolbar and list are looked up without checks among the root's descendants, skipping the root
   * itself, so either can come back null.
   */
  public static FragmentMembershipPortalBinding bind(View rootView) {
    Toolbar portalToolbar = ViewBindings.findChildViewById(rootView, R.id.portal_toolbar);
    RecyclerView portalMainList = ViewBindings.findChildViewById(rootView, R.id.portal_main_list);
    // Unlike the lookups above, View.findViewById also tests the root itself. No null check
    // follows: if the include is absent, LayoutErrorBinding.bind receives null and returns a
    // binding whose root and fields are all null instead of throwing.
    LayoutErrorBinding layoutError = LayoutErrorBinding.bind(rootView.findViewById(R.id.layout_error));
    return new FragmentMembershipPortalBinding((FrameLayout) rootView, portalToolbar, portalMainList, layoutError);
  }
}
