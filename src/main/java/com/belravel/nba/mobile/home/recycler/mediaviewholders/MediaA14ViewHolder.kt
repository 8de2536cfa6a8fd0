/*
 * Binds up to two media items from a ShadowCard into two card slots, each made of a container,
 * title, date, image, live badge, type overlay, read overlay and share button. bind reads the
 * items and sets an impression action when there are exactly two. It then fills each slot through
 * bindMediaItem, hides the second slot when there is only one item, and finally applies the card
 * style through updateStyling. bindMediaItem resets every per-item view on each call, because
 * holders are recycled, and installs fresh click listeners that capture the current item. The
 * color and background overrides style both slots together, so the two slots always look alike.
 */
package com.belravel.nba.mobile.home.recycler.mediaviewholders

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.bumptech.glide.Glide
import com.oneup.raptors.R
import com.belravel.common.android.analytics.AnalyticsManager
import com.belravel.common.android.model.MediaItem
import com.belravel.common.android.ui.getStyledRectangleDrawable
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.common.android.ui.UiUtils
import com.belravel.common.android.util.DateFormatter
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.cards.Style
import com.belravel.nba.mobile.home.recycler.IsItemReadTask
import com.belravel.nba.mobile.home.recycler.MiscDataProvider
import com.belravel.nba.mobile.media.MediaActivity
import com.belravel.nba.mobile.media.MediaIconFactory
import com.belravel.nba.mobile.media.cache.SavedMediaCache
import com.belravel.nba.mobile.ui.YCShareButtonView
import com.belravel.nba.mobile.util.config.Config
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import java.text.ParseException

/**
 * Every view below is looked up once when the holder is built, and each field has a non-null type.
 * A layout missing any of these ids therefore fails when the holder is constructed, not later
 * during bind.
 */
class MediaA14ViewHolder(itemView: View, provider: MiscDataProvider?) : BaseMediaViewHolder(itemView, provider) {

    /**
     * Slot one: the container takes the click listener and the background, and cardView1 carries
     * the corner radius.
     */
    private val card1Container: ViewGroup = itemView.findViewById(R.id.card_media_container1)
    private val cardView1: CardView = itemView.findViewById(R.id.card_media_cardview1)

    private val card1mediaTitle: TextView = itemView.findViewById(R.id.card_media_title1)
    private val card1mediaImage: ImageView = itemView.findViewById(R.id.card_media_image1)
    private val card1LiveIndicator: ImageView = itemView.findViewById(R.id.card_media_live_indicator1)
    private val card1mediaIconOverlay: ImageView = itemView.findViewById(R.id.card_media_overlay_icon1)
    private val card1date: TextView = itemView.findViewById(R.id.card_media_date1)
    private val card1ShareButton: YCShareButtonView = itemView.findViewById(R.id.card_media_share_button1)
    private val card1mediaReadOverlay: View = itemView.findViewById(R.id.card_media_read_overlay1)

    /**
     * Slot two mirrors slot one view for view and is only made visible when a second item exists.
     */
    private val card2Container: ViewGroup = itemView.findViewById(R.id.card_media_container2)
    private val cardView2: CardView = itemView.findViewById(R.id.card_media_cardview2)

    private val card2mediaTitle: TextView = itemView.findViewById(R.id.card_media_title2)
    private val card2mediaImage: ImageView = itemView.findViewById(R.id.card_media_image2)
    private val card2LiveIndicator: ImageView = itemView.findViewById(R.id.card_media_live_indicator2)
    private val card2mediaIconOverlay: ImageView = itemView.findViewById(R.id.card_media_overlay_icon2)
    private val card2date: TextView = itemView.findViewById(R.id.card_media_date2)
    private val card2ShareButton: YCShareButtonView = itemView.findViewById(R.id.card_media_share_button2)
    private val card2mediaReadOverlay: View = itemView.findViewById(R.id.card_media_read_overlay2)


    /**
     * If getMediaItems returns null, neither slot is bound and only the styling step runs.
     */
    override fun bind(card: ShadowCard) {
        val mediaItems = Card.getMediaItems(card)

        mediaItems?.let {
            // Event impression code for redesigned cards
            if (it.size == 2) {
                cardView.setCardImpCustomAction {
                    cardView.redesignAnalyticsReporter.reportA14CardImpressionEvent(
                        cardView.major,
                        cardView.minor,
                        it[0].id,
                        it[1].id,
                        Config.APP_ID,
                        card.analyticsId
                    )
                }

            }

            // bind first card
            if (it.size > 0) {
                // An empty list skips this block, so slot one keeps whatever it showed before.
                val mediaItem = it[0]

                bindMediaItem(
                    mediaItem,
                    card1mediaTitle,
                    card1date,
                    card1mediaImage,
                    card1ShareButton,
                    card1Container,
                    card.analyticsId,
                    card1mediaIconOverlay,
                    card1LiveIndicator,
                    card1mediaReadOverlay,
                    card.style
                )
            }

            // bind second card; with a single item the second slot is hidden, so a recycled view
            // does not keep showing (and opening) the previous card's second item
            if (it.size > 1) {
                val mediaItem = it[1]

                // The slot is made visible again because an earlier bind of this recycled holder
                // may have set it to INVISIBLE.
                card2Container.visibility = View.VISIBLE

                bindMediaItem(
                    mediaItem,
                    card2mediaTitle,
                    card2date,
                    card2mediaImage,
                    card2ShareButton,
                    card2Container,
                    card.analyticsId,
                    card2mediaIconOverlay,
                    card2LiveIndicator,
                    card2mediaReadOverlay,
                    card.style
                )
            } else {
                // INVISIBLE rather than GONE keeps the empty slot's space in the layout.
                card2Container.visibility = View.INVISIBLE
            }


        }

        // Styling runs whether or not any items were bound.
        updateStyling(card.style)
    }

    /**
     * Fills one slot; every view argument must belong to the same slot, and container is the view
     * that becomes clickable. It also writes to mediaItem, so the item is changed as a side
     * effect.
     */
    private fun bindMediaItem(
        mediaItem: MediaItem,
        titleView: TextView,
        dateView: TextView,
        mediaImage: ImageView,
        shareButton: YCShareButtonView,
        container: View,
        analyticsId: String,
        mediaOverlay: ImageView?,
        liveIndicator: ImageView,
        mediaReadOverlay: View,
        style: Style
    ) {

        // resourceMajor is later read by the click analytics and by the share button's data, so it
        // is set before the listeners are installed.
        mediaItem.resourceMajor = cardView.major

        titleView.text = mediaItem.title

        // If formatDate throws ParseException, the raw date_string is shown as is.
        try {
            dateView.text =
                DateFormatter.formatDate(mediaItem.dateObject, DateFormatter.DATE_FORMATTER_MONTH_SHORT)
        } catch (ex: ParseException) {
            dateView.text = mediaItem.date_string
        }

        // Visibility follows the style alone, so the date text is filled in even when it stays
        // hidden.
        if (style.showDate) {
            dateView.show()
        } else {
            dateView.hide()
        }

        // The live badge needs all three conditions; any one of them false hides it.
        if (mediaItem.live_now && style.liveIndicatorEnabled && Config.USE_LIVE_ASSET_MEDIA_CARDS) {
            liveIndicator.show()
        } else {
            liveIndicator.hide()
        }

        // The generic icon for the media type is set first so a recycled view never keeps the
        // previous item's image; a load still pending for that item is cancelled before. Glide
        // replaces it only when a non-blank URL exists.
        Glide.with(context).clear(mediaImage)
        mediaImage.setImageBitmap(
            MediaIconFactory.getGenericBitmap(
                context,
                mediaItem.type
            )
        )

        // A URL made only of spaces counts as missing, so the generic icon set above stays.
        if (mediaItem.fullImageUrl.trim().isNotEmpty()) {
            Glide.with(context)
                .load(mediaItem.fullImageUrl.trim())
                .into(mediaImage)
        }

        // For non-live items the read-state key is the id, or else the groupId, or else none. For
        // example, an empty id with groupId "g1" runs IsItemReadTask with "g1"; with both empty,
        // the overlay is simply hidden. Live events always hide the overlay.
        if (!mediaItem.live_event) {
            val cacheKey = if (TextUtils.isEmpty(mediaItem.id)) {
                if (TextUtils.isEmpty(mediaItem.groupId)) {
                    null
                } else {
                    mediaItem.groupId
                }
            } else {
                mediaItem.id
            }

            if (cacheKey != null) {
                IsItemReadTask(mediaReadOverlay, context).execute(cacheKey)
            } else {
                mediaReadOverlay.hide()
            }
        } else {
            mediaReadOverlay.hide()
        }

        // When mediaOverlay is null this step is skipped; otherwise VIDEO and AUDIO get their
        // icons and every other type hides it.
        mediaOverlay?.apply {
            when(mediaItem.type) {
                MediaItem.Type.VIDEO -> {
                    setImageResource(R.drawable.video_play_button_alt)
                    show()
                }
                MediaItem.Type.AUDIO -> {
                    setImageResource(R.drawable.audio_button_alt)
                    show()
                }
                else -> hide()

            }
        }


        // The listener is replaced on every bind, so a recycled container always acts on the item
        // currently bound to it.
        container.setOnClickListener {
            // reporting for redesigned cards
            val redesignAnalyticsReporter = cardView.redesignAnalyticsReporter
            redesignAnalyticsReporter.reportCardClickEvent(
                cardView.major,
                cardView.minor,
                redesignAnalyticsReporter.buildAnalyticsTypeMinor(
                    Card.ContentType.Media,
                    analyticsId,
                    -1,
                    mediaItem.id
                ),
                Config.APP_ID
            )

            // A non-empty clickthrough URL takes precedence over playback; if YCUrlResolver.get()
            // returns null, the click only reports analytics.
            if (!mediaItem.cardData.clickthroughURL.isNullOrEmpty()) {
                YCUrlResolver.get()?.resolveUrl(mediaItem.cardData.clickthroughURL, context)
            } else {
                AnalyticsManager.registerMediaItemClickEvent(
                    mediaItem.resourceMajor,
                    mediaItem.resourceMinor,
                    mediaItem.id,
                    null
                )

                // "VOD" is passed only for VIDEO items and null for every other type.
                MediaActivity.playMediaItem(
                    context,
                    mediaItem,
                    if (mediaItem.type == MediaItem.Type.VIDEO) "VOD" else null,
                    null
                )
            }

            // Non-live items show the read overlay right after the click, without asking
            // IsItemReadTask again.
            if (!mediaItem.live_event) {
                mediaReadOverlay.visibility = View.VISIBLE
            }
        }

        // The button works in three modes: an action-sheet menu or a bookmark toggle when
        // USE_CARDS_MEDIA_OPTIONS is set, and a plain share button otherwise.
        if (style.showShareButton) {
            if (Config.USE_CARDS_MEDIA_OPTIONS) {
                // Shareable items get a menu that goes through provider, so nothing opens when
                // provider is null.
                if (mediaItem.social.isShareable) {
                    shareButton?.setImageResource(R.drawable.icon_more_vertical)
                    shareButton?.setOnClickListener {
                        provider?.showCardMediaActionSheet(mediaItem, style)
                    }
                } else {
                    // The bookmark icon reflects the saved state at bind time. The click below
                    // checks the cache again, so repeated taps keep switching between save and
                    // remove.
                    shareButton?.setImageResource(
                        if (SavedMediaCache.getInstance(context).isMediaItemSaved(mediaItem.id)) R.drawable.icon_bookmark_fill
                        else R.drawable.icon_bookmark
                    )

                    shareButton?.setOnClickListener {
                        if (SavedMediaCache.getInstance(context).isMediaItemSaved(mediaItem.id)) {
                            shareButton.setImageResource(R.drawable.icon_bookmark)
                            SavedMediaCache.getInstance(context).removeMediaItem(mediaItem.id, context)
                        } else {
                            shareButton.setImageResource(R.drawable.icon_bookmark_fill)
                            SavedMediaCache.getInstance(context).storeSelectedMedia(mediaItem, context)
                        }
                    }
                }

                shareButton?.show()
            } else {
                // Without media options, a non-shareable item hides the button completely.
                if (mediaItem.social.isShareable) {
                    shareButton?.setImageResource(R.drawable.icon_share)
                    shareButton?.setShareData(mediaItem, mediaItem.resourceMajor, mediaItem.resourceMinor)
                    shareButton?.show()
                } else {
                    shareButton?.hide()
                }
            }
        } else {
            shareButton.hide()
        }
    }

    /**
     * The primary color tints both titles and both share-button icons.
     */
    override fun updateCardPrimaryTextColor(color: Int) {
        card1mediaTitle.setTextColor(color)
        card2mediaTitle.setTextColor(color)

        card1ShareButton.setColorFilter(color)
        card2ShareButton.setColorFilter(color)
    }

    /**
     * The secondary color applies only to the two date views.
     */
    override fun updateCardSecondaryTextColor(color: Int) {
        card1date.setTextColor(color)
        card2date.setTextColor(color)
    }

    override fun updateBackgroundAndBorderColor(
        cardBGColor: Int,
        cardBorderColor: Int,
        borderRadius: Int
    ) {
        // borderRadius is given in dp and converted to pixels for each CardView.
        cardView1.radius = UiUtils.dpToPixels(borderRadius)
        cardView2.radius = UiUtils.dpToPixels(borderRadius)

        // The background has a 1-wide border with the same radius, and this one drawable is
        // assigned to both containers.
        val bg: Drawable = getStyledRectangleDrawable(
            GradientDrawable(),
            cardBGColor,
            cardBorderColor,
            1,
            borderRadius
        )

        card1Container.background = bg
        card2Container.background = bg
    }
}
