/*
 * An image view that, after setShareData, opens the system share chooser on each click with a
 * plain-text message built from the media item's title and link.
 */
package com.belravel.nba.mobile.ui

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.belravel.common.android.model.MediaItem

/** A share button: once given a media item, a click opens the system share sheet with its title and link. */
class YCShareButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    fun setShareData(mediaItem: MediaItem, analyticsMajor: String?, analyticsMinor: String?) {
        setOnClickListener {
            // The card's clickthrough URL is used unless it is null or empty, then the item url,
            // else ""; e.g. clickthrough "" with url u gives u.
            val link = mediaItem.cardData.clickthroughURL?.takeIf { it.isNotEmpty() } ?: mediaItem.url ?: ""
            // Empty parts are dropped before joining, so an empty link leaves just the title with
            // no trailing newline.
            val send = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, mediaItem.title)
                .putExtra(Intent.EXTRA_TEXT, listOf(mediaItem.title, link).filter { it.isNotEmpty() }.joinToString("\n"))
            context.startActivity(Intent.createChooser(send, mediaItem.title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
