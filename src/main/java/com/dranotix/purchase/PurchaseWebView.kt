/*
 * Builds an event page URL, loads it and routes every navigation the page makes inside this
 * WebView. getUrl picks the host from countryCode, adds currentLanguage, and fills in the event ID
 * and brand; loadEvent stores the result in edpUrl. The client then sends checkout URLs to the
 * hosting PurchaseActivity, loads partner hosts in place, and opens any other URL in a Custom Tab
 * before finishing the Activity. edpUrl is state shared between loading and routing, so the page's
 * own host counts as a partner only after loadEvent has run.
 */
package com.dranotix.purchase

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.browser.customtabs.CustomTabsIntent
import com.fullstory.FS
import java.util.Locale

/**
 * Base WebView for handling purchase related content
 */
class PurchaseWebView : WebView {

    /**
     * Holds the full event URL, query parameters included; isPartnerHost compares navigation hosts
     * against its host.
     */
    private var edpUrl: String? = null

    /**
     * Current country code
     */
    var countryCode: String? = null
        get() = if (field.isNullOrEmpty()) "US" else field

    /**
     * Every constructor calls init, so the settings and the client apply however the view is
     * created.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init()
    }

    private fun init() {
        settings.domStorageEnabled = true
        settings.javaScriptEnabled = true
        settings.allowFileAccessFromFileURLs = true
        settings.allowUniversalAccessFromFileURLs = true
        settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        val thisWebView = this
        FS.setWebViewClient(thisWebView, object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return true
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return if (isCheckoutUrl(request.url.toString())) {
                    startCheckout(request.url.toString())
                    true
                } else if (isPartnerHost(request.url.host)) {
                    false
                } else {
                    // The external page replaces this screen: the Custom Tab launches and the
                    // hosting Activity is finished.
                    openInChromeWebview(request.url)
                    (context as Activity).finish()
                    true
                }
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // The view is hidden each time any page starts loading.
                visibility = INVISIBLE
            }

            override fun onPageFinished(view: WebView, url: String) {
                clearHistoryIfEventListPage(url)
                super.onPageFinished(view, url)
            }

            private fun clearHistoryIfEventListPage(url: String) {
                // History is cleared on each finished page whose URL lacks the offer-card marker,
                // so Back cannot return to earlier pages.
                if (!url.contains(OFFER_CARD)) {
                    clearHistory()
                }
            }
        })
    }



    /**
     * Base URL for the event landing page
     *
     * @param eventID Event ID for a specific event, ie: G5vZZb5u9SRXb
     *
     * @return Composite string representation of the Event Landing Page for specified Event ID
     */
    fun getUrl(eventID: String): String {
        val config = TicketmasterPurchase.getInstance().config
        // countryCode reads back as "US" when it is null or empty, so the CA host is used only for
        // a non-empty code other than "US". Format fills the first %s with eventID and the second
        // with the brand name.
        val url = (if ("US" == countryCode) CCP_HOST_US else CCP_HOST_CA) +
                LANG_TAG + currentLanguage
        return String.format(Locale.US, url, eventID, config.brandName)
    }

    /**
     * Event Landing Page Url Loader
     *
     * @param eventID Event ID of a specific event
     */
    fun loadEvent(eventID: String, cameFrom: String?) {
        edpUrl = this.getUrl(eventID)
        if (!cameFrom.isNullOrBlank()) {
            edpUrl += "&camefrom=$cameFrom"
        }
        FS.trackWebView(this)
        loadUrl(edpUrl)
    }

    fun loadEvent(eventID: String, cameFrom: String?, discreteId: String?) {
        edpUrl = this.getUrl(eventID)
        // Same as the two-argument overload, plus an optional did parameter appended after
        // camefrom.
        if (cameFrom.isNullOrBlank() == false) {
            edpUrl += "&camefrom=$cameFrom"
        }
        if (discreteId.isNullOrBlank() == false) {
            edpUrl += "&did=$discreteId"
        }
        FS.trackWebView(this)
        loadUrl(edpUrl)
    }

    /**
     * Looks up and returns the current language setting for the WebView
     * @return language string
     */
    val currentLanguage: String
        get() {
            // Locale.toString() separates with '_', the supported tags use '-'
            val language = Locale.getDefault().toString().toLowerCase().replace('_', '-')
            // Example: fr_FR becomes "fr-fr", which is unsupported, so it maps to "fr-ca". de_DE
            // maps to "en-us", and en_CA is kept as "en-ca".
            return if (!(language == "en-us" || language == "fr-ca" || language == "en-ca" || language == "es-us")) {
                if (language.contains("fr")) "fr-ca" else if (language.contains("es")) "es-us" else "en-us"
            } else language
        }

    private fun isCheckoutUrl(url: String?): Boolean {
        if (url == null) {
            return false
        }
        val parsed = Uri.parse(url)
        val host = parsed.host?.toLowerCase(Locale.US) ?: return false
        // Uses whole-label domain matching, so a.dranotix.com passes and notdranotix.com fails.
        if (!isInDomain(host, "dranotix.com") && !isInDomain(host, "livenation.com")) {
            return false
        }
        // The checkout markers are searched in the whole URL string, query included, not only in
        // the path.
        return if (url.contains("checkout/order")) {
            true
        } else url.contains("checkout/reserve")
    }

    private fun isPartnerHost(host: String?): Boolean {
        val lowerHost = host?.toLowerCase(Locale.US) ?: return false
        // Unlike isCheckoutUrl, this check matches substrings anywhere in the host.
        return lowerHost == Uri.parse(edpUrl.orEmpty()).host || lowerHost.contains(".ticketmaster.") || lowerHost.contains(".livenation.")
    }

    private fun isInDomain(host: String, domain: String): Boolean {
        // A host qualifies if it equals the domain or is a subdomain of it.
        return host == domain || host.endsWith(".$domain")
    }

    private fun openInChromeWebview(uri: Uri) {
        CustomTabsIntent.Builder()
            .build()
            .launchUrl(this.context, uri)
    }

    /**
     * Requires the view's context to be a PurchaseActivity; with any other context this cast
     * throws ClassCastException.
     */
    private fun openModalWebView(url: String) {
        (context as PurchaseActivity).onCheckoutUrlReceived(url)
    }

    fun startCheckout(checkoutUrl: String) {
        // post defers the handoff to the view's message queue, so it runs after
        // shouldOverrideUrlLoading has returned.
        post { openModalWebView(checkoutUrl) }
    }

    companion object {
        /**
         * Substring that getUrl's pages are checked for in onPageFinished before history is
         * cleared.
         */
        const val OFFER_CARD = "offer-card"
        /**
         * The template has two %s slots, filled in order with the event ID and then the brand.
         */
        const val CCP_HOST_US =
            "https://www1.dranotix.com/event/%s?f_display_landing_popup=false&f_appview=true&f_appview_version=1&f_monetate_tag=false&brand=%s"
        const val CCP_HOST_CA =
            "https://www1.ticketmaster.ca/event/%s?f_display_landing_popup=false&f_appview=true&f_appview_version=1&f_monetate_tag=false&brand=%s"
        const val LANG_TAG = "&lang="
    }
}
