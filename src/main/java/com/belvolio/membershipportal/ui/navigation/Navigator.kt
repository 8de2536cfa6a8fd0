package com.belvolio.membershipportal.ui.navigation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import com.belvolio.membershipportal.MembershipPortal
import com.belvolio.membershipportal.ui.screens.webview.WebViewActivity

/**
 * Turns content links into portal links and opens them. A portal link is
 * "membershipportal://webview?url=..." (the portal's web view), "membershipportal://browser?url=..."
 * (an in-app browser tab), "membershipportal://<action>?id=..." (a portal screen registered in
 * [actions]) or any other URL, opened as a deep link.
 */
class Navigator(private val context: Context) {

    enum class LinkBehaviour {
        WEBVIEW, INAPP_BROWSER, DEEPLINK
    }

    fun createLink(url: String, linkBehaviour: LinkBehaviour, trackingId: String?): String {
        if (url.isEmpty()) return ""
        val host = when (linkBehaviour) {
            LinkBehaviour.WEBVIEW -> HOST_WEBVIEW
            LinkBehaviour.INAPP_BROWSER -> HOST_BROWSER
            LinkBehaviour.DEEPLINK -> return url
        }
        val builder = Uri.Builder().scheme(SCHEME).authority(host).appendQueryParameter("url", url)
        trackingId?.let { builder.appendQueryParameter("tracking", it) }
        return builder.build().toString()
    }

    fun resolveLink(url: String, linkBehaviour: LinkBehaviour, trackingId: String?): String =
        createLink(url, linkBehaviour, trackingId)

    /**
     * External links leave the portal as they are (the system opens them).
     */
    fun resolveLink(url: String, linkBehaviour: LinkBehaviour, isExternal: Boolean): String =
        if (isExternal) url else createLink(url, linkBehaviour, null)

    /**
     * Web addresses open in the portal's web view; anything else is a deep link.
     */
    fun resolveLink(url: String, trackingId: String?): String =
        if (url.startsWith("http")) createLink(url, LinkBehaviour.WEBVIEW, trackingId)
        else createLink(url, LinkBehaviour.DEEPLINK, trackingId)

    fun resolveAction(action: String?, id: String): String = if (action.isNullOrEmpty()) "" else actionLink(action, id)

    fun navigate(link: String) {
        if (link.isEmpty()) return
        val host = MembershipPortal.activity ?: context
        val uri = Uri.parse(link)
        if (uri.scheme == SCHEME) {
            val url = uri.getQueryParameter("url").orEmpty()
            when (uri.host) {
                HOST_WEBVIEW -> host.startActivity(withTask(host, WebViewActivity.createIntent(host, url)))
                HOST_BROWSER -> CustomTabsIntent.Builder().build()
                    .also { it.intent.let { intent -> withTask(host, intent) } }
                    .launchUrl(host, Uri.parse(url))
                else -> actions[uri.host]?.invoke(host, uri.getQueryParameter("id").orEmpty())
            }
            return
        }
        try {
            host.startActivity(withTask(host, Intent(Intent.ACTION_VIEW, uri)))
        } catch (e: ActivityNotFoundException) {
            // Nothing on the device handles this link.
        }
    }

    fun openLink(link: String) = navigate(link)

    fun navigateTo(link: String) = navigate(link)

    private fun withTask(host: Context, intent: Intent): Intent {
        if (host !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    companion object {
        const val SCHEME = "membershipportal"
        const val HOST_WEBVIEW = "webview"
        const val HOST_BROWSER = "browser"

        /**
         * Portal screens opened by "membershipportal://<action>?id=..." links, by action name.
         */
        val actions = mutableMapOf<String, (Context, String) -> Unit>()

        /** "membershipportal://<action>?id=<id>" */
        fun actionLink(action: String, id: String): String =
            Uri.Builder().scheme(SCHEME).authority(action).appendQueryParameter("id", id).build().toString()
    }
}
