package com.belravel.common.android.ui

import android.content.res.Resources

/**
 * Size conversions. Java callers get whole pixels (dpToPixels returns int there), Kotlin callers get
 * the exact Float (radii, corner sizes).
 */
object UiUtils {

    @JvmStatic
    @JvmName("dpToPixelsFloat")
    fun dpToPixels(dp: Number): Float = dp.toFloat() * Resources.getSystem().displayMetrics.density

    @JvmStatic
    @JvmName("dpToPixels")
    fun dpToPixelsInt(dp: Int): Int = Math.round(dpToPixels(dp))
}
