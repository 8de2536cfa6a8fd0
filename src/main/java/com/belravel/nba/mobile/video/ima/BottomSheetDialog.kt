/*
 * Builds a bottom sheet whose content is a vertical list of image-and-text rows, each of which can
 * be clickable. The companion's build() inflates one row per ListItem into a LinearLayout and
 * hands that layout to the fragment, which returns it unchanged from onCreateView. A row's click
 * handler runs the item's callback and then dismisses the same dialog instance the rows were built
 * for.
 */
package com.belravel.nba.mobile.video.ima

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.oneup.raptors.R
import com.squareup.picasso.Picasso

/**
 * The fragment shows whatever view it was constructed with; build() supplies a vertical list of
 * rows. One the system recreates (after rotation or a process restore) has no rows, so it closes.
 */
class BottomSheetDialog(val layout: View?) : BottomSheetDialogFragment() {
  constructor() : this(null)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The no-argument constructor leaves layout null, so an instance created that way is dismissed
    // before any view is requested.
    if (layout == null) {
      dismiss()
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? = layout

  /**
   * Holds either a drawable resource or an image URI. The public constructors set the other one to
   * 0 or null, so build() can tell which to load. A tint of 0 means no color filter.
   */
  data class ListItem private constructor(
    @DrawableRes val imageRes: Int,
    val imageUri: Uri?,
    val text: String,
    @ColorInt val tint: Int = 0,
    val onClick: OnClickListener?
  ) {
    /**
     * Resolves the string resource to text at once, using the given Context.
     */
    constructor(
      c: Context,
      @DrawableRes imageRes: Int,
      @StringRes text: Int,
      @ColorInt tint: Int = 0,
      onClick: OnClickListener?
    ) : this(imageRes, null, c.getString(text), tint, onClick)

    constructor(
      c: Context,
      @DrawableRes imageRes: Int,
      text: String,
      @ColorInt tint: Int = 0,
      onClick: OnClickListener?
    ) : this(imageRes, null, text, tint, onClick)

    /**
     * URI rows get imageRes 0, so build() falls through to the Picasso branch. onClick defaults to
     * null, which gives a row with no click handler.
     */
    constructor(
        imageUri: Uri,
        text: String,
        @ColorInt tint: Int = 0,
        onClick: OnClickListener? = null
    ) : this(0, imageUri, text, tint, onClick)
  }

  companion object {
    fun build(c: Context, items: Iterable<ListItem>): BottomSheetDialog {
      val inflater = LayoutInflater.from(c)
      val layout = LinearLayout(c)
      layout.layoutParams = ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT
      )
      layout.orientation = LinearLayout.VERTICAL
      layout.isClickable = true
      layout.isFocusable = true

      // Created before the rows so that each row's click handler can capture it and dismiss it.
      val dialog = BottomSheetDialog(layout)
      for (item in items) {
        // With attachToRoot false, the parent supplies layout params for the inflation, and the
        // row is added explicitly at the end of the loop.
        val view = inflater.inflate(R.layout.image_text_list_item, layout, false)
        val image = view.findViewById<ImageView>(R.id.image)
        // imageRes wins when both are set. When neither is set, the ImageView keeps whatever the
        // row layout defines.
        if (item.imageRes != 0) {
          image.setImageResource(item.imageRes)
        }
        else if (item.imageUri != null) {
          Picasso
              .get()
              .load(item.imageUri)
              .into(image)
        }

        // A tint such as 0xFFFF0000 is applied through setColorFilter. A value of 0 skips it, so
        // fully transparent black cannot be used as a tint.
        if (item.tint != 0) {
          image.setColorFilter(item.tint)
        }
        view.findViewById<TextView>(R.id.text).text = item.text
        // Rows without onClick get no listener, so tapping them leaves the sheet open.
        if (item.onClick != null) {
          view.setOnClickListener {
            item.onClick.onClick(it)
            dialog.dismiss()
          }
        }
        layout.addView(view)
      }
      return dialog
    }
  }
}
