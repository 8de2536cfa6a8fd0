package com.belravel.customtabs

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.belravel.customtabs.customtabtypes.CustomTabBase
import com.belravel.customtabs.customtabtypes.dropdownTab.Spinner
import org.robolectric.Robolectric

/**
 * Example (README): a CustomTabLayout with a few tabs, the first showing the drop-down Spinner that
 * lists them and selects the one picked.
 */
class SpinnerExample : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tabs = CustomTabLayout(this)
        tabs.iconsProvider = object : CustomTabLayout.IconsProvider {
            override fun getTabIcon(context: Context, position: Int): Any? = null
        }
        for (name in listOf("Roster", "Stats", "Schedule")) {
            tabs.addTab(tabs.newTab().setText(name))
        }
        // Spinner is made from XML only: Robolectric builds the attributes an XML tag would give.
        val spinner = Spinner(this, Robolectric.buildAttributeSet().build())
        spinner.tab = CustomTabBase<Any>().apply { parent = tabs }
        tabs.getTabAt(0)!!.customView = spinner
        setContentView(tabs)
    }
}
