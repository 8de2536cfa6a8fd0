/*
 * View helpers: show and hide switch visibility, and getStyledRectangleDrawable turns a
 * GradientDrawable into a filled, bordered rounded rectangle.
 */
package com.belravel.common.android.ui

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * GONE rather than INVISIBLE, so the view also gives up its layout space.
 */
fun View.hide() {
    visibility = View.GONE
}

/** Makes [drawable] a rounded rectangle filled with [backgroundColor] and bordered [borderWidth] dp wide. */
fun getStyledRectangleDrawable(drawable: GradientDrawable, backgroundColor: Int, borderColor: Int, borderWidth: Int, radius: Int): Drawable {
    drawable.shape = GradientDrawable.RECTANGLE
    drawable.setColor(backgroundColor)
    drawable.setStroke(UiUtils.dpToPixelsInt(borderWidth), borderColor)
    drawable.cornerRadius = UiUtils.dpToPixels(radius)
    return drawable
}
