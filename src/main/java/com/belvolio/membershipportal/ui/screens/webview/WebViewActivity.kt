/*
 * Full-screen web view built in code. createIntent packs the URL, team name, request headers and
 * cast URL into extras, and onCreate reads the URL and headers back to load the page. A
 * CastingDelegate observes the activity's lifecycle, and Back walks the web view's history before
 * leaving the screen.
 */
package com.belvolio.membershipportal.ui.screens.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.belvolio.membershipportal.domain.model.Team
import com.belvolio.membershipportal.ui.cast.CastingDelegate

/**
 * The portal's web view: loads the given address with the given request headers; pages the web
 * view opens stay in it. The cast delegate follows the cast session while the page is shown.
 */
class WebViewActivity : AppCompatActivity() {

    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        // With a WebViewClient set, links clicked in the page load in this view instead of being
        // handed to another app.
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        lifecycle.addObserver(CastingDelegate(this))
        @Suppress("UNCHECKED_CAST")
        val headers = intent.getSerializableExtra(EXTRA_HEADERS) as? HashMap<String, String> ?: HashMap()
        webView.loadUrl(intent.getStringExtra(EXTRA_URL).orEmpty(), headers)
    }

    override fun onBackPressed() {
        // Back goes to the previous page while the web view has history; only on its first page
        // does Back close the activity.
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_TEAM = "team"
        const val EXTRA_HEADERS = "headers"
        const val EXTRA_CAST_URL = "chrome_cast_url"

        /**
         * Headers must be a HashMap so the intent can carry them as a Serializable; the team
         * travels as its enum name.
         */
        fun createIntent(
            context: Context,
            url: String,
            team: Team = Team.RAPTORS,
            headers: HashMap<String, String> = HashMap(),
            chromeCastUrl: String = ""
        ): Intent = Intent(context, WebViewActivity::class.java)
            .putExtra(EXTRA_URL, url)
            .putExtra(EXTRA_TEAM, team.name)
            .putExtra(EXTRA_HEADERS, headers)
            .putExtra(EXTRA_CAST_URL, chromeCastUrl)
    }
}
