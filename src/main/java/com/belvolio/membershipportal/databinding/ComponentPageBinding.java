// View binding of layout/component_page.xml (what the Android build would generate).
package com.belvolio.membershipportal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belvolio.membershipportal.R;

/**
 * Holds a LinearLayout root and one inner LinearLayout container for rich text, found by id in
 * bind.
 */
public final class ComponentPageBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout pageRichTextContainer;

  private ComponentPageBinding(LinearLayout rootView, LinearLayout pageRichTextContainer) {
    this.rootView = rootView;
    this.pageRichTextContainer = pageRichTextContainer;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ComponentPageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so bind receives the new root; attachToParent true then needs a
   * non-null parent for addView.
   */
  public static ComponentPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The container lookup is not checked, so its field is null if the id is absent; the root cast
   * throws ClassCastException for a view that is not a LinearLayout.
   */
  public static ComponentPageBinding bind(View rootView) {
    LinearLayout pageRichTextContainer = ViewBindings.findChildViewById(rootView, R.id.page_rich_text_container);
    return new ComponentPageBinding((LinearLayout) rootView, pageRichTextContainer);
  }
}
