package com.belravel.customtabs

import android.graphics.drawable.GradientDrawable
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.belravel.common.android.ui.UiUtils
import com.belravel.customtabs.customtabtypes.CustomTabBase
import com.belravel.customtabs.customtabtypes.dropdownTab.Spinner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpinnerTest {

    @Test
    fun showsTheTabsInTheirColoursAndCornersAndSelectsTheChosenOne() {
        val activity = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), com.oneup.raptors.R.style.AppTheme)
        val tabs = CustomTabLayout(activity)
        tabs.iconsProvider = object : CustomTabLayout.IconsProvider {
            override fun getTabIcon(context: android.content.Context, position: Int): Any? = null
        }
        tabs.indicatorColor = 0xFFCE1141.toInt()
        tabs.addTab(tabs.newTab().setText("Roster"))
        tabs.addTab(tabs.newTab().setText("Stats"))
        val tab = CustomTabBase<Any>().apply {
            parent = tabs
            selectedTabTextColor = 0xFFFFFFFF.toInt()
            unselectedTabTextColor = 0xFF5F6368.toInt()
        }
        val spinner = Spinner(activity, Robolectric.buildAttributeSet().build())
        spinner.tab = tab

        assertEquals(2, spinner.adapter.count)
        val row = spinner.adapter.getView(1, null, FrameLayout(activity))
        val text = row.findViewById<TextView>(android.R.id.text1)
        assertEquals("Stats", text!!.text.toString())
        assertEquals(0xFF5F6368.toInt(), text!!.currentTextColor)
        assertEquals(UiUtils.dpToPixels(CardCornerRadius.LOW.radiusInDp), (row.background as GradientDrawable).cornerRadius, 0.01f)

        spinner.onItemSelectedListener!!.onItemSelected(spinner, row, 1, 1L)
        assertEquals(1, tabs.selectedTabPosition)
    }
}
