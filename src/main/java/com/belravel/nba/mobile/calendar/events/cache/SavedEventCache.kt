/*
 * Reads the saved calendar events back from private preferences, where one JSON array sits under
 * "events". Each read parses it anew, and no stored value gives an empty list.
 */
package com.belravel.nba.mobile.calendar.events.cache

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** The calendar events the user saved, kept in the app's preferences as JSON objects. */
class SavedEventCache private constructor(context: Context) {

    private val prefs = context.getSharedPreferences("saved_events", Context.MODE_PRIVATE)

    val savedEventList: List<Map<String, Any>>
        get() = prefs.getString("events", null)?.let {
            Gson().fromJson<List<Map<String, Any>>>(it, object : TypeToken<List<Map<String, Any>>>() {}.type)
        } ?: emptyList()

    companion object {
        @Volatile
        private var instance: SavedEventCache? = null

        @JvmStatic
        fun getInstance(context: Context): SavedEventCache =
            instance ?: synchronized(this) {
                // Checked again under the lock so that racing first calls build one instance,
                // which holds only the application context.
                instance ?: SavedEventCache(context.applicationContext).also { instance = it }
            }
    }
}
