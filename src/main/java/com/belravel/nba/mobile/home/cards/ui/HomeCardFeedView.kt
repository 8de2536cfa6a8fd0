/*
 * Shows the home screen's cards as a RecyclerView. load first fetches the feed's list of
 * ShadowCards, then each card's own data one card at a time, and hands the filled cards to
 * HomeCardAdapter. The view also acts as the adapter's MiscDataProvider, and its media action
 * sheet either shares a link through a chooser or stores the item in SavedMediaCache.
 */
package com.belravel.nba.mobile.home.cards.ui

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oneup.raptors.R
import com.belravel.common.android.model.MediaItem
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.DataConverter
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.cards.SourceLoader
import com.belravel.nba.mobile.home.cards.Style
import com.belravel.nba.mobile.home.recycler.HomeCardAdapter
import com.belravel.nba.mobile.home.recycler.MiscDataProvider
import com.belravel.nba.mobile.media.cache.SavedMediaCache
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * The home's card feed: loads the feed of cards (TopCategory, string home_cards_path), then each card's
 * data for its content type, and shows the cards that have data. Loading stops with the screen.
 */
class HomeCardFeedView(private val owner: LifecycleOwner, context: Context) : RecyclerView(context), MiscDataProvider {

    /**
     * The adapter gets this view as its provider and passes it on to media card holders.
     */
    private val cardAdapter = HomeCardAdapter(this)

    init {
        id = R.id.home_card_feed
        layoutManager = LinearLayoutManager(context)
        adapter = cardAdapter
    }

    fun load() {
        // The coroutine is tied to the owner's lifecycle and is cancelled when the owner is
        // destroyed. Calling load again starts a second load whose setCards replaces the first
        // list.
        owner.lifecycleScope.launch {
            val loader = SourceLoader(DataConverter())
            val cards = loader.fetchDataFromNetwork(context.getString(R.string.home_cards_path), Card.ContentType.TopCategory, context)
                .filterIsInstance<ShadowCard>()
                .filter { it.contentType != null }
            // The !! cannot throw because cards with a null contentType were filtered out above. A
            // card whose fetch returns nothing keeps an empty items list and is dropped on the
            // next line.
            cards.forEach { card -> card.items.addAll(loader.fetchDataFromNetwork(card.path, card.contentType!!, context)) }
            cardAdapter.setCards(cards.filter { it.items.isNotEmpty() })
        }
    }

    /** The media options: share the item or save it to the saved media. */
    override fun showCardMediaActionSheet(mediaItem: MediaItem, style: Style) {
        AlertDialog.Builder(context)
            .setTitle(mediaItem.title)
            .setItems(arrayOf(context.getString(R.string.home_card_share), context.getString(R.string.home_card_save))) { _, which ->
                if (which == 0) {
                    val send = Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, mediaItem.cardData.clickthroughURL ?: mediaItem.url)
                    context.startActivity(Intent.createChooser(send, mediaItem.title))
                } else {
                    SavedMediaCache.getInstance(context).storeSelectedMedia(mediaItem, context)
                }
            }
            .show()
    }
}
