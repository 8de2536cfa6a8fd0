/*
 * Binds the large music-genre item layout, a LinearLayout holding a description TextView and an
 * ImageView, with the same ids as the smaller genre item but built from
 * R.layout.mlse_item_music_genre_large. inflate passes the inflated root to bind, which finds
 * desc_text and then image_view and returns a binding with both set, or throws naming the first
 * missing id.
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

public final class MlseItemMusicGenreLargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descText;

  @NonNull
  public final ImageView imageView;

  private MlseItemMusicGenreLargeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descText, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.descText = descText;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MlseItemMusicGenreLargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the item detached; the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MlseItemMusicGenreLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root the inflated LinearLayout; attaching is done by addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.mlse_item_music_genre_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MlseItemMusicGenreLargeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.desc_text;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, the root type of this layout, or the cast throws
      // ClassCastException.
      return new MlseItemMusicGenreLargeBinding((LinearLayout) rootView, descText, imageView);
    }
    // Example: with desc_text absent, the block is left at the first check, id holds
    // R.id.desc_text, and the message ends with package:id/desc_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
