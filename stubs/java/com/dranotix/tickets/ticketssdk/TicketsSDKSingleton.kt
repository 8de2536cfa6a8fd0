// Stand-in for the Ticketmaster Tickets (Ignite) SDK's TicketsSDKSingleton, which can't be had.
// It keeps only the SDK's signed-in state, in its own preferences file, so that a log-out can be seen.
package com.dranotix.tickets.ticketssdk

import android.content.Context

object TicketsSDKSingleton {
    private const val PREFS = "tickets_sdk_stand_in"
    private const val KEY_SIGNED_IN = "signed_in"

    fun login(context: Context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_SIGNED_IN, true).apply()
    }

    fun logout(context: Context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_SIGNED_IN, false).apply()
    }
}
