package com.belravel.customtabs.customtabtypes

import android.graphics.Color
import com.belravel.customtabs.CustomTabLayout

/**
 * A kind of tab shown in a [CustomTabLayout], with the text colours of its selected and
 * unselected states.
 */
open class CustomTabBase<T> {
    var parent: CustomTabLayout? = null
    var selectedTabTextColor: Int = Color.BLACK
    var unselectedTabTextColor: Int = Color.GRAY
}
