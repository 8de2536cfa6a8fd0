package com.belravel.nba.mobile.onboarding.modern

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.belravel.common.android.onboarding.modern.ModernOnboardingManager
import com.belravel.common.android.onboarding.modern.Page
import com.belravel.common.android.ui.menu.YinzMenuActivity

/**
 * The server-driven onboarding: shows the config's pages one after the other, from the first not
 * yet viewed. Each page shown is stored as viewed; the last one stores the config version.
 */
class ModernOnboardingActivity : YinzMenuActivity() {

    companion object {
        /** Whether the app explains a permission before Android asks for it. */
        @JvmStatic
        var androidRationalEnabled: Boolean = false

        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, ModernOnboardingActivity::class.java)
    }

    private lateinit var titleView: TextView
    private lateinit var textView: TextView
    private var page: Page? = null

    override fun populateViews() {
        titleView = TextView(this)
        textView = TextView(this)
        val next = Button(this)
        next.text = "Next"
        next.setOnClickListener { showNext() }
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.addView(titleView)
        root.addView(textView)
        root.addView(next)
        setContentView(root)
        show(ModernOnboardingManager.getInstance().value?.getFirstPage(this))
    }

    private fun show(newPage: Page?) {
        val manager = ModernOnboardingManager.getInstance().value
        if (manager == null || newPage == null) {
            manager?.viewedVersion(this)
            finish()
            return
        }
        page = newPage
        manager.viewedPage(this, newPage.id)
        titleView.text = newPage.title
        textView.text = newPage.text
    }

    private fun showNext() {
        val manager = ModernOnboardingManager.getInstance().value ?: return finish()
        show(manager.getNextPageWithIndex(manager.getPageNumberForPage(page)))
    }
}
