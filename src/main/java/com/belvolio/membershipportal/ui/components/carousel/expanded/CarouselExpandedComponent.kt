/*
 * Renders a vertical list of carousel cards from a content entry. load filters the entry's cards
 * against the memberships from the view model's membership provider. It turns each card into a
 * Carousel.Card with a resolved link action and posts the result to a view model keyed by the
 * entry id. bind observes that value, and applyState installs a fresh adapter for each emission.
 * Tapping a card opens its resolved action through the same navigator.
 */
package com.belvolio.membershipportal.ui.components.carousel.expanded

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import carousel.Carousel
import app.viewmodel.ColorParser
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import com.belvolio.membershipportal.databinding.ComponentCarouselExpandedBinding
import com.belvolio.membershipportal.databinding.ItemCarouselCardExpandedBinding
import com.belvolio.membershipportal.ui.components.core.Component
import com.belvolio.membershipportal.ui.navigation.Navigator
import expandedCarousel.CarouselExpandedViewModel
import mapping.CarouselEntry
import mapping.CarouselLinkEntryCard
import mapping.ComponentMapper
import org.koin.androidx.viewmodel.ext.android.getLazyViewModelForClass
import ui.team.ClickListenerAdapter
import ui.team.loadImage

class CarouselExpandedComponent(
    private val carouselEntry: CarouselEntry,
) : Component<ComponentCarouselExpandedBinding>() {

    // The view model key is read when the component is created, the view model itself on first use
    private val viewModel: CarouselExpandedViewModel by carouselEntry.id().let { key ->
        lazy { getLazyViewModelForClass(CarouselExpandedViewModel::class, this, key = key).value }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): ComponentCarouselExpandedBinding = ComponentCarouselExpandedBinding.inflate(inflater, parent, attachToParent)

    override fun bind(binding: ComponentCarouselExpandedBinding) {
        viewModel.carousel.observe(
            viewLifecycleOwner,
            Observer { applyState(binding, this, it) }
        )
    }

    override fun load() {
        // Every card gets the entry-level cardHeaderColor, so all headers in one carousel share a
        // colour. Link cards resolve their url (empty when null) together with their trackingId,
        // and other cards resolve linkUrl() together with their id.
        viewModel.apply {
            // postValue hands the value over to the main thread, so it may be called from any
            // thread; if two posts happen before delivery, only the last one arrives.
            carousel.postValue(
                Carousel(
                    headerCopy = carouselEntry.headerCopy.orEmpty(),
                    headerCopyColor = ColorParser.parse(carouselEntry.headerCopyColor),
                    items = ComponentMapper.filterMemberships(
                        carouselEntry.items,
                        membershipProvider.current().memberships
                    )
                        .map { card ->
                            Carousel.Card(
                                featuredImageUrl = card.imageUrl(),
                                header = card.title() ?: "",
                                headerColor = ColorParser.parse(carouselEntry.cardHeaderColor),
                                action = when (card) {
                                    is CarouselLinkEntryCard -> navigator.resolveLink(
                                        card.url ?: "",
                                        when (card.openInWebView) {
                                            // These two branches compile as an exhaustive when, so
                                            // openInWebView is a non-null Boolean: true opens the
                                            // web view and false opens the in-app browser.
                                            true -> Navigator.LinkBehaviour.WEBVIEW
                                            false -> Navigator.LinkBehaviour.INAPP_BROWSER
                                        },
                                        card.trackingId
                                    )
                                    else -> navigator.resolveLink(card.linkUrl(), card.id)
                                }
                            )
                        }
                )
            )
        }
    }

    companion object {
        private fun applyState(
            binding: ComponentCarouselExpandedBinding,
            component: CarouselExpandedComponent,
            carousel: Carousel
        ) {
            // Each emission creates a new ItemAdapter, FastAdapter and layout manager, so the old
            // list is replaced wholesale rather than updated.
            binding.carouselList.apply {
                val elements = carousel.items
                    .map(::CarouselCardItem)

                val itemAdapter = ItemAdapter<CarouselCardItem>().add(elements)
                this.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

                adapter = FastAdapter.with(itemAdapter).apply {
                    // The callback receives the tapped CarouselCardItem and opens the action that
                    // load resolved for its card.
                    onClickListener = (ClickListenerAdapter({ item: CarouselCardItem ->
                        component.viewModel.apply {
                            navigator.openLink(item.card.action)
                        }
                    }, false))
                }
            }
        }
    }
    /**
     * Wraps one Carousel.Card as a FastAdapter item whose binding is the expanded card layout.
     */
    class CarouselCardItem(val card : Carousel.Card) : AbstractBindingItem<ViewBinding>() {

        /**
         * The type is derived from the class, so every CarouselCardItem shares one view type and
         * their views can be recycled for one another.
         */
        override val type: Int
            get() = CarouselCardItem::class.hashCode()

        override fun bindView(binding: ViewBinding, payloads: List<Any>) {
            // The cast holds because createBinding always inflates
            // ItemCarouselCardExpandedBinding.
            val binding = binding as ItemCarouselCardExpandedBinding
            binding.carouselItemTitle.apply {
                text = card.header
                setTextColor(card.headerColor)
            }
            binding.carouselItemImage.apply {
                // A null background colour clears the drawable, so a recycled view does not keep
                // the previous card's image while the new image loads.
                setImageDrawable(card.backgroundColor?.let { ColorDrawable(it) })
                loadImage(card.featuredImageUrl ?: "")
            }
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup?
        ): ViewBinding {
            // attachToParent is false because the RecyclerView attaches item views itself.
            return ItemCarouselCardExpandedBinding.inflate(inflater, parent, false)
        }
    }
}
