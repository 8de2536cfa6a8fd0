package com.belravel.customtabs

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

/**
 * Tab layout whose tabs can carry icons from an [iconsProvider] and whose indicator colours are
 * kept for the views that mirror its tabs.
 */
open class CustomTabLayout(context: Context, attrs: AttributeSet? = null) : TabLayout(context, attrs) {

    /** Gives the icon of each tab: anything Glide can load, or null for none. */
    interface IconsProvider {
        fun getTabIcon(context: Context, position: Int): Any?
    }

    var iconsProvider: IconsProvider? = null

    var indicatorColor: Int = Color.BLACK
        set(value) {
            field = value
            setSelectedTabIndicatorColor(value)
        }

    /** Colour behind the tabs that are not selected; null leaves the default. */
    var unselectedIndicatorColor: Int? = null
}
