/*
 * Keeps bookmarked media items as one Gson JSON list under a single preferences key. Each read
 * parses the whole list and each change rewrites it. getInstance hands out one shared instance
 * built on the application context, so no activity is held by it.
 */
package com.belravel.nba.mobile.media.cache

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belravel.common.android.model.MediaItem

/** The media items the user bookmarked, kept in the app's preferences (newest last). */
class SavedMediaCache private constructor(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val gson = Gson()

    val savedMediaList: List<MediaItem>
        get() = load()

    fun isMediaItemSaved(id: String): Boolean = load().any { it.id == id }

    fun storeSelectedMedia(mediaItem: MediaItem, context: Context) {
        // Dropping any item with the same id before appending keeps ids unique. Saving an item
        // that is already stored moves it to the end.
        save(load().filter { it.id != mediaItem.id } + mediaItem)
    }

    fun removeMediaItem(id: String, context: Context) {
        save(load().filter { it.id != id })
    }

    @Synchronized
    private fun load(): List<MediaItem> {
        val json = prefs.getString(KEY_ITEMS, null) ?: return emptyList()
        // Gson yields null for an empty string, and that case is read as an empty list.
        return gson.fromJson<List<MediaItem>>(json, object : TypeToken<List<MediaItem>>() {}.type) ?: emptyList()
    }

    @Synchronized
    private fun save(items: List<MediaItem>) {
        prefs.edit().putString(KEY_ITEMS, gson.toJson(items)).apply()
    }

    companion object {
        private const val PREFS_NAME = "saved_media"
        private const val KEY_ITEMS = "items"

        /**
         * Volatile makes the fully built instance visible to other threads. The second null check
         * inside the lock stops two threads from each creating one.
         */
        @Volatile
        private var instance: SavedMediaCache? = null

        @JvmStatic
        fun getInstance(context: Context): SavedMediaCache =
            instance ?: synchronized(this) {
                instance ?: SavedMediaCache(context.applicationContext).also { instance = it }
            }
    }
}
