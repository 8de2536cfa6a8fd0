package analytics

import android.content.Context
import android.util.Log

/**
 * Portal analytics: screens and events are logged under the portal's tag.
 */
class AnalyticsTracker(context: Context) {

    fun track(name: String?) = logEvent(name)

    fun logEvent(name: String?) {
        if (name.isNullOrEmpty()) return
        Log.d("MembershipPortal", "event: $name")
    }

    fun logScreen(name: String?) {
        if (name.isNullOrEmpty()) return
        Log.d("MembershipPortal", "screen: $name")
    }
}
