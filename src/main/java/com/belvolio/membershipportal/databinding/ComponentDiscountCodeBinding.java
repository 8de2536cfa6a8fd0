/*
 * Binds the discount code component to typed view references. Inflate builds the tree from its
 * layout resource and passes the root to bind, which resolves six children by id: a request
 * button, an image, a progress bar and three text views for contact, description and message. Bind
 * checks each lookup in turn and throws at the first missing view, so a holder only exists when
 * all six views are present. The LinearLayout root and the children are exposed as final fields,
 * with getRoot returning the root.
 */
package com.belvolio.membershipportal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belvolio.membershipportal.R;

/**
 * Holds the views of the discount code component.
 */
public final class ComponentDiscountCodeBinding implements ViewBinding {
  /**
   * Held as a LinearLayout because bind casts its argument to that type; getRoot returns this same
   * reference.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button discountCodeBtnRequest;

  @NonNull
  public final ImageView discountCodeIvImage;

  @NonNull
  public final ProgressBar discountCodeProgressBar;

  @NonNull
  public final TextView discountCodeTvContactUs;

  @NonNull
  public final TextView discountCodeTvDescription;

  @NonNull
  public final TextView discountCodeTvMessage;

  /**
   * Private, so every holder is produced by bind after all six lookups have returned a view.
   */
  private ComponentDiscountCodeBinding(@NonNull LinearLayout rootView, @NonNull Button discountCodeBtnRequest, @NonNull ImageView discountCodeIvImage, @NonNull ProgressBar discountCodeProgressBar, @NonNull TextView discountCodeTvContactUs, @NonNull TextView discountCodeTvDescription, @NonNull TextView discountCodeTvMessage) {
    this.rootView = rootView;
    this.discountCodeBtnRequest = discountCodeBtnRequest;
    this.discountCodeIvImage = discountCodeIvImage;
    this.discountCodeProgressBar = discountCodeProgressBar;
    this.discountCodeTvContactUs = discountCodeTvContactUs;
    this.discountCodeTvDescription = discountCodeTvDescription;
    this.discountCodeTvMessage = discountCodeTvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentDiscountCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The two-argument form delegates here with a null parent and false, so both overloads share one
   * inflation path.
   */
  @NonNull
  public static ComponentDiscountCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the component's own root, which bind must
    // receive, while the parent still supplies layout params.
    View root = inflater.inflate(R.layout.component_discount_code, parent, false);
    // Adding the root to the parent afterwards means parent cannot be null when attachToParent is
    // true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentDiscountCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Views are checked in a fixed order, so if the progress bar and message view are both
    // missing, the exception names the progress bar, whose check comes first.
    missingId: {
      id = R.id.discount_code_btn_request;
      Button discountCodeBtnRequest = ViewBindings.findChildViewById(rootView, id);
      if (discountCodeBtnRequest == null) {
        break missingId;
      }

      id = R.id.discount_code_iv_image;
      ImageView discountCodeIvImage = ViewBindings.findChildViewById(rootView, id);
      if (discountCodeIvImage == null) {
        break missingId;
      }

      id = R.id.discount_code_progress_bar;
      ProgressBar discountCodeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (discountCodeProgressBar == null) {
        break missingId;
      }

      id = R.id.discount_code_tv_contact_us;
      TextView discountCodeTvContactUs = ViewBindings.findChildViewById(rootView, id);
      if (discountCodeTvContactUs == null) {
        break missingId;
      }

      id = R.id.discount_code_tv_description;
      TextView discountCodeTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (discountCodeTvDescription == null) {
        break missingId;
      }

      id = R.id.discount_code_tv_message;
      TextView discountCodeTvMessage = ViewBindings.findChildViewById(rootView, id);
      if (discountCodeTvMessage == null) {
        break missingId;
      }

      // Reached only with six non-null views; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new ComponentDiscountCodeBinding((LinearLayout) rootView, discountCodeBtnRequest, discountCodeIvImage, discountCodeProgressBar, discountCodeTvContactUs, discountCodeTvDescription, discountCodeTvMessage);
    }
    // Uses the id saved by the lookup that failed, turning it into a readable resource name for
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
