/*
 * Builds SpinnerExample and checks its drop-down: the adapter holds one row per tab, a row shows
 * the tab's name in grey text on a background with the LOW card corner radius, and picking a row
 * selects that tab.
 */
package com.belravel.customtabs

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.FrameLayout
import android.widget.TextView
import com.belravel.common.android.ui.UiUtils
import com.belravel.customtabs.customtabtypes.dropdownTab.Spinner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The drop-down Spinner in its example screen (README). */
@RunWith(RobolectricTestRunner::class)
class SpinnerTest {

    @Test
    fun showsTheTabsInTheirColoursAndCornersAndSelectsTheChosenOne() {
        val example = Robolectric.buildActivity(SpinnerExample::class.java).setup().get()
        val tabs = example.findViewById<FrameLayout>(android.R.id.content).getChildAt(0) as CustomTabLayout
        val spinner = tabs.getTabAt(0)!!.customView as Spinner

        assertEquals(3, spinner.adapter.count)
        val row = spinner.adapter.getView(1, null, FrameLayout(example))
        val text = row.findViewById<TextView>(android.R.id.text1)
        assertEquals("Stats", text!!.text.toString())
        assertEquals(Color.GRAY, text.currentTextColor)
        // The radius is converted from dp to pixels with UiUtils and compared within 0.01.
        assertEquals(UiUtils.dpToPixels(CardCornerRadius.LOW.radiusInDp), (row.background as GradientDrawable).cornerRadius, 0.01f)

        // Calling the listener directly stands for a pick of row 1, Stats, which must become the
        // selected tab.
        spinner.onItemSelectedListener!!.onItemSelected(spinner, row, 1, 1L)
        assertEquals(1, tabs.selectedTabPosition)
    }
}
