/*
 * Builds and shows a horizontal carousel of cards described by a CarouselEntry. load() filters the
 * entry's items by the current session's memberships and turns up to five of them into
 * Carousel.Card values with resolved actions. It may append a view-more card, then posts the
 * result to the view model's carousel LiveData. bind() observes that LiveData, and renderCarousel
 * rebuilds the title and list on each emission, sending clicks to the navigator. init must have
 * set both owners before bind or load run, because the view model and lifecycle lookups throw
 * otherwise.
 */
package com.belvolio.membershipportal.ui.components.carousel.standard

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import com.belvolio.membershipportal.R
import com.belvolio.membershipportal.databinding.ComponentCarouselBinding
import com.belvolio.membershipportal.databinding.ItemCarouselCardBinding
import com.belvolio.membershipportal.ui.components.core.Component
import com.belvolio.membershipportal.ui.navigation.Navigator
import viewmodel.CarouselViewModel
import carousel.Carousel
import app.viewmodel.parseColor
import mapping.CarouselEntry
import mapping.CarouselLinkEntryCard
import mapping.ComponentMapper
import ui.team.ClickListenerAdapter
import ui.team.loadImage
import org.koin.androidx.viewmodel.ext.android.getLazyViewModelForClass

class CarouselComponent(private val carouselEntry: CarouselEntry) :
    Component<ComponentCarouselBinding>() {

    /**
     * The view model is keyed by carouselEntry.key(), so each distinct key gets its own
     * CarouselViewModel in the store. It is created on first access, which throws
     * IllegalStateException if init has not yet supplied a viewModelStoreOwner.
     */
    private val viewModel = carouselEntry.key().let { key ->
        lazy { getLazyViewModelForClass(CarouselViewModel::class, this, key = key).value }
    }

    override fun bind(binding: ComponentCarouselBinding) {
        // Nothing renders until load() posts a value, and every later post redraws the whole
        // carousel.
        viewModel.value.carousel.observe(getLifecycleOwner()) { carousel ->
            renderCarousel(binding, this, carousel)
        }
    }

    override fun load() {
        with(viewModel.value) {
            val headerCopy = carouselEntry.headerCopy.orEmpty()
            val headerCopyColor = carouselEntry.headerCopyColor.parseColor()

            val filteredItems =
                ComponentMapper.filter(carouselEntry.items, session.current().memberships)

            // At most five cards are built. With seven filtered items there are five cards here,
            // and the size check below adds a sixth, view-more card.
            val cards = filteredItems.take(5).map { entry ->
                val featuredImageUrl = entry.featuredImageUrl()
                val header = entry.header().orEmpty()
                // The color comes from the carousel entry rather than the item, so all cards share
                // one header color.
                val headerColor = carouselEntry.itemHeaderColor.parseColor()

                // Link cards resolve through resolveLink, choosing a webview or the in-app browser
                // from openInWebView. Every other entry resolves from its url and id.
                val action: String = when (entry) {
                    is CarouselLinkEntryCard -> {
                        val linkUrl = entry.linkUrl.orEmpty()
                        val linkBehaviour =
                            if (entry.openInWebView) Navigator.LinkBehaviour.WEBVIEW else Navigator.LinkBehaviour.INAPP_BROWSER
                        val isExternal = entry.isExternal
                        navigator.resolveLink(
                            linkUrl,
                            linkBehaviour,
                            isExternal
                        )
                    }
                    else -> navigator.resolveAction(entry.url(), entry.id)
                }

                Carousel.Card(featuredImageUrl, header, headerColor, action)
            }

            // Only the first five cards are shown; a "view more" card follows when there are more
            val itemsWithViewAll = if (filteredItems.size > 5) {
                // No header or image is passed, so the item binding falls back to the view_more
                // string and shows the background color instead.
                cards + Carousel.Card(
                    headerColor = carouselEntry.viewMoreHeaderColor.parseColor(),
                    action = navigator.resolveAction("carousel", carouselEntry.carouselId),
                    backgroundColor = carouselEntry.viewMoreBackgroundColor.parseColor(),
                    isViewMore = true
                )
            } else {
                cards
            }
            // postValue allows load() to run off the main thread, and the observer receives the
            // value on the main thread.
            carousel.postValue(Carousel(headerCopy, headerCopyColor, itemsWithViewAll))
        }
    }

    private fun renderCarousel(
        binding: ComponentCarouselBinding,
        component: CarouselComponent,
        carousel: Carousel
    ) =
        with(binding) {
            carouselTitle.text = carousel.headerCopy
            carouselTitle.setTextColor(carousel.headerCopyColor)
            // A fresh ItemAdapter and FastAdapter are created on every emission, replacing any
            // previous list.
            val itemAdapter = ItemAdapter<CarouselCardItem>().add(carousel.items.map {
                CarouselCardItem(it)
            })
            carouselList.layoutManager = LinearLayoutManager(carouselList.context, LinearLayoutManager.HORIZONTAL, false)
            carouselList.adapter =
                FastAdapter.with(itemAdapter).apply {
                    // A click navigates to the action string resolved earlier in load().
                    onClickListener = ClickListenerAdapter<CarouselCardItem>({ item ->
                        component.viewModel.value.navigator.navigate(item.card.action)
                    }, false)
                }
        }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ) =
        ComponentCarouselBinding.inflate(inflater, parent, attachToParent)

    class CarouselCardItem(val card: Carousel.Card) :
        AbstractBindingItem<ItemCarouselCardBinding>() {

        override fun bindView(binding: ItemCarouselCardBinding, payloads: List<Any>) =
            with(binding) {
                val isViewMore = card.isViewMore

                // View-more cards put their title in the inside text view, and other cards use the
                // regular title view.
                val titleTextView =
                    if (isViewMore) carouselItemTitleInside else carouselItemTitle

                titleTextView.text = card.header ?: titleTextView.context.getText(R.string.view_more)
                titleTextView.setTextColor(card.headerColor)

                // A null backgroundColor clears the drawable. Otherwise the image shows a solid
                // color.
                carouselItemImage.setImageDrawable(card.backgroundColor?.toInt()?.let {
                    ColorDrawable(
                        it
                    )
                })

                if (!isViewMore) {
                    // Regular cards load their image over the color, and a null URL is passed as
                    // an empty string.
                    carouselItemImage.loadImage(card.featuredImageUrl ?: "")
                }
            }

        // Every instance returns the same class hash, so FastAdapter treats all cards as one view
        // type.
        override val type: Int
            get() = CarouselCardItem::class.hashCode()

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup?,
        ) = ItemCarouselCardBinding.inflate(inflater, parent, false)
    }
}
