package analytics

import android.content.Context
import android.util.Log

/**
 * Portal analytics: screens and events are logged under the portal's tag and kept in order.
 */
class AnalyticsTracker(private val context: Context) {

    val events = mutableListOf<String>()

    fun track(name: String?) = logEvent(name)

    fun logEvent(name: String?) {
        if (name.isNullOrEmpty()) return
        events.add(name)
        Log.d("MembershipPortal", "event: $name")
    }

    fun logScreen(name: String?) {
        if (name.isNullOrEmpty()) return
        events.add("screen:$name")
        Log.d("MembershipPortal", "screen: $name")
    }
}
