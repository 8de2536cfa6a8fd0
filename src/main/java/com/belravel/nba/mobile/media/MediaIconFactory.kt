package com.belravel.nba.mobile.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import com.oneup.raptors.R
import com.belravel.common.android.model.MediaItem

/** The stand-by images shown for a media item until its own image has loaded. */
object MediaIconFactory {
    private const val SIZE = 64
    private val cache = mutableMapOf<MediaItem.Type, Bitmap>()

    /** A plain tile in the colour of the item's type (video or audio), made once per type. */
    @JvmStatic
    fun getGenericBitmap(context: Context, type: MediaItem.Type): Bitmap = synchronized(cache) {
        cache.getOrPut(type) {
            val color = ContextCompat.getColor(
                context,
                if (type == MediaItem.Type.AUDIO) R.color.media_generic_audio else R.color.media_generic_video
            )
            Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888).also { Canvas(it).drawColor(color) }
        }
    }
}
