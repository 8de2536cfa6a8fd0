package com.belravel.nba.mobile.home.recycler

import android.content.Context
import android.os.AsyncTask
import android.view.View

/**
 * Looks up, off the main thread, whether the item with the given key has been read, and shows the
 * read overlay for a read item and hides it otherwise.
 */
class IsItemReadTask(private val overlay: View, context: Context) : AsyncTask<String, Void, Boolean>() {
    private val appContext = context.applicationContext

    @Deprecated("AsyncTask")
    override fun doInBackground(vararg keys: String): Boolean =
        appContext.getSharedPreferences(PREFS_READ_ITEMS, Context.MODE_PRIVATE).contains(keys[0])

    @Deprecated("AsyncTask")
    override fun onPostExecute(read: Boolean) {
        overlay.visibility = if (read) View.VISIBLE else View.GONE
    }

    companion object {
        /** The store of read items: one key per read item id. */
        const val PREFS_READ_ITEMS = "read_items"
    }
}
