/*
 * A dropdown spinner that mirrors the tabs of the CustomTabLayout that owns the assigned tab. Its
 * adapter counts and renders that layout's tabs, and picking an entry selects the matching tab
 * there. Setting tab refreshes the adapter, and tabLayout is looked up again from tab on every
 * access, so with no tab the spinner has no rows. Each row takes its text, text color, icon,
 * background tint and corner radius from the tab and its layout. The arrow in icon2 is turned to
 * 180 degrees on click and back to 0 when the window regains focus.
 */
package com.belravel.customtabs.customtabtypes.dropdownTab

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.belravel.common.android.ui.UiUtils
import com.belravel.customtabs.CardCornerRadius
import com.belravel.customtabs.CustomTabLayout
import com.belravel.customtabs.customtabtypes.CustomTabBase
import com.belravel.customtabs.customtabtypes.R

class Spinner(c: Context, attr: AttributeSet) : AppCompatSpinner(c, attr) {
    /**
     * The adapter's count and rows all come from tab's parent, so every assignment has to refresh
     * them.
     */
    internal var tab: CustomTabBase<*>? = null
        set(value) {
            field = value
            spinnerAdapter.notifyDataSetChanged()
        }

    /**
     * Closed rows round all corners by this radius; dropdown rows round only the outer corners of
     * the list.
     */
    internal var cornerRadius: CardCornerRadius = CardCornerRadius.LOW

    private val layoutIdRegular = R.layout.custom_tabs_drop_down_spinner_item
    private val layoutIdNoText = R.layout.custom_tabs_drop_down_spinner_item_no_text

    private val spinnerAdapter = object : BaseAdapter() {
        override fun getCount(): Int {
            // With no tab set this is 0, so the spinner has no rows to render.
            return this@Spinner.tabLayout?.tabCount ?: 0
        }

        override fun getItem(position: Int): TabLayout.Tab? {
            return this@Spinner.tabLayout!!.getTabAt(position)
        }

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            // Both null and blank text give false, because only an isBlank result of false
            // compares equal; text "Home" gives true, "  " gives false.
            val hasText = this@Spinner.tabLayout!!.getTabAt(position)?.text?.isBlank() == false
            // The layout is picked from the tab's text: blank or missing text gets the no-text
            // variant, which has no text1. A recycled view of the other variant is not reused.
            if (view == null || (view.findViewById<View?>(android.R.id.text1) != null) != hasText)
                view = LayoutInflater.from(parent.context).inflate(
                    if (hasText) {
                        layoutIdRegular
                    } else {
                        layoutIdNoText
                    }, parent, false
                )

            val textView = view!!.findViewById<TextView>(android.R.id.text1)
            if (textView != null) {
                textView.text = this@Spinner.tabLayout!!.getTabAt(position)?.text ?: ""

                // Match textView color with the tab text color
                val tabTextColor = tab?.run {
                    if (position == selectedItemPosition)
                        selectedTabTextColor
                    else
                        unselectedTabTextColor
                }
                tabTextColor?.apply {
                    textView.setTextColor(this)
                }
            }

            // A null icon still goes through Glide, and the image view is then hidden with GONE.
            val icon = this@Spinner.tabLayout!!.iconsProvider!!.getTabIcon(this@Spinner.context, position)
            val imageView = view.findViewById<ImageView>(android.R.id.icon)
            Glide.with(parent.context).load(icon).into(imageView)
            imageView.visibility = if (icon == null) View.GONE else View.VISIBLE

            view.findViewById<View>(android.R.id.background).also {
                (it.background as GradientDrawable).cornerRadius = UiUtils.dpToPixels(this@Spinner.cornerRadius.radiusInDp)
                // The selected row takes the layout's indicatorColor; other rows take
                // unselectedIndicatorColor, or white when that is null.
                it.backgroundTintList = ColorStateList.valueOf(
                    if (position != selectedItemPosition) {
                        tabLayout!!.unselectedIndicatorColor ?: Color.WHITE
                    } else {
                        tabLayout!!.indicatorColor
                    }
                )
            }

            // In the closed view icon2 shows the expand arrow, tinted with the selected text color
            // whenever a tab is set.
            view.findViewById<View?>(android.R.id.icon2).also {
                @Suppress("CAST_NEVER_SUCCEEDS")
                (it as ImageView).setImageResource(R.drawable.custom_tabs_dropdown_expand_more)

                tab?.run {
                    it.imageTintList = ColorStateList.valueOf(
                        selectedTabTextColor
                    )
                }
            }

            // The background child is returned instead of the inflated root; getDropDownView finds
            // it again because findViewById also matches a view's own id.
            return view.findViewById<View>(android.R.id.background)
        }

        override fun getDropDownView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            // Builds the row as in the closed view, then replaces the corner shape and the icon2
            // image.
            val view = getView(position, convertView, parent)

            view.findViewById<View?>(android.R.id.background).also {
                // With 3 tabs, row 0 rounds only its top corners, row 2 only its bottom corners
                // and row 1 none; with a single tab the one row rounds all four.
                val topRadius = if (position == 0) UiUtils.dpToPixels(cornerRadius.radiusInDp) else 0f
                val bottomRadius = if (position == count - 1) UiUtils.dpToPixels(cornerRadius.radiusInDp) else 0f
                (it.background as GradientDrawable).cornerRadii = floatArrayOf(
                    topRadius, topRadius, topRadius, topRadius,
                    bottomRadius, bottomRadius, bottomRadius, bottomRadius
                )
            }

            // Resource 0 clears the image, so only the selected row shows the check mark.
            view.findViewById<View?>(android.R.id.icon2).also {
                @Suppress("CAST_NEVER_SUCCEEDS")
                (it as ImageView).setImageResource(
                    if (position == selectedItemPosition) R.drawable.custom_tabs_dropdown_check else 0
                )
            }

            tabLayout?.apply {
                // Each dropdown row is at least as tall as the tab layout as last measured.
                view.minimumHeight = this.measuredHeight
            }
            return view.findViewById<View>(android.R.id.background)
        }
    }

    /**
     * Recomputed on every access, so it follows whatever tab holds now.
     */
    val tabLayout: CustomTabLayout? get() = tab?.parent

    init {
        // Choosing a dropdown entry selects the tab at the same position in the owning layout;
        // nothing happens when no tab is set.
        onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                tabLayout?.apply {
                    tabLayout!!.selectTab(tabLayout!!.getTabAt(position), false)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        adapter = spinnerAdapter
    }

    override fun performClick(): Boolean {
        // Turns the arrow in the closed view upside down while the dropdown is open.
        findViewById<View?>(android.R.id.icon2)?.apply { rotation = 180f }
        return super.performClick()
    }

    @Deprecated(message = "Deprecated in Java")
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus)
            // Turns the arrow back once this window has focus again, for example after the
            // dropdown closes.
            findViewById<View?>(android.R.id.icon2)?.apply { rotation = 0f }
    }
}
