/*
 * Wraps a home card in a CardView that logs one impression the first time it is attached to a
 * window, and sends each click to every listener added through addOnClickAction. The impression
 * goes through the custom action when one is set. Otherwise it goes through the nested reporter's
 * card_impression event with major and minor, so those two fields should be set before the view is
 * attached. The reporter puts each event's values into a Bundle and logs it through
 * FirebaseAnalytics.
 */
package com.belravel.nba.mobile.home.cards.ui

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import com.google.firebase.analytics.FirebaseAnalytics
import com.belravel.nba.mobile.home.cards.Card

/**
 * A home card's frame. It reports the card's impression once when it is first shown (through the
 * custom action when one is set) and runs every click action added to it.
 */
class AnalyticsReportingCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CardView(context, attrs) {

    var major: String = ""
    var minor: String = ""
    val redesignAnalyticsReporter = RedesignAnalyticsReporter(context)
    private var cardImpCustomAction: (() -> Unit)? = null
    private var impressionReported = false
    private val clickActions = mutableListOf<OnClickListener>()

    init {
        // This is the view's only click listener, so calling setOnClickListener again elsewhere
        // would replace it and drop every added action.
        setOnClickListener { view -> clickActions.forEach { it.onClick(view) } }
    }

    fun setCardImpCustomAction(action: () -> Unit) {
        cardImpCustomAction = action
        // Clearing the flag lets a newly set action fire on the next attach, even if an impression
        // was already reported.
        impressionReported = false
    }

    fun addOnClickAction(action: OnClickListener) {
        clickActions.add(action)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!impressionReported) {
            impressionReported = true
            // The flag is set before reporting, so detaching and reattaching the view reports
            // nothing more until setCardImpCustomAction clears it.
            cardImpCustomAction?.invoke() ?: redesignAnalyticsReporter.reportCardImpressionEvent(major, minor)
        }
    }

    /** Sends the card events to the app's analytics. */
    class RedesignAnalyticsReporter(private val context: Context) {

        fun reportCardImpressionEvent(major: String, minor: String) {
            log("card_impression", Bundle().apply {
                putString("major", major)
                putString("minor", minor)
            })
        }

        fun reportA14CardImpressionEvent(major: String, minor: String, itemId1: String, itemId2: String, appId: String, analyticsId: String) {
            log("card_impression", Bundle().apply {
                putString("major", major)
                putString("minor", minor)
                // Both ids are joined with a comma, e.g. "12,34", and empty ids still leave the
                // comma.
                putString("items", "$itemId1,$itemId2")
                putString("app_id", appId)
                putString("card", analyticsId)
            })
        }

        fun reportCardClickEvent(major: String, minor: String, typeMinor: String, appId: String) {
            log("card_click", Bundle().apply {
                putString("major", major)
                putString("minor", minor)
                putString("type", typeMinor)
                putString("app_id", appId)
            })
        }

        /** "type:card[:position]:item", e.g. "Media:home-media:42"; a negative position is left out. */
        fun buildAnalyticsTypeMinor(contentType: Card.ContentType, analyticsId: String, position: Int, itemId: String): String =
            listOfNotNull(contentType.name, analyticsId, position.takeIf { it >= 0 }?.toString(), itemId).joinToString(":")

        private fun log(event: String, bundle: Bundle) {
            FirebaseAnalytics.getInstance(context).logEvent(event, bundle)
        }
    }
}
