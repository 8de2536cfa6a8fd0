/*
 * Renders the portal header from a view model's state. load() passes the HeaderData entry to the
 * view model, which publishes a Header through liveState. bind() casts the binding and starts
 * observing, and each emitted Header repaints the labels, colours and buttons. The view model is
 * resolved lazily, keyed by the entry's key, and both buttons send their actions through its
 * navigator.
 */
package com.belvolio.membershipportal.ui.components.header

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import analytics.AnalyticsTracker
import app.header.HeaderViewModel
import com.belvolio.membershipportal.R
import com.belvolio.membershipportal.databinding.ComponentPortalHeaderBinding
import com.belvolio.membershipportal.ui.components.core.Component
import mapping.HeaderData
import org.koin.androidx.viewmodel.ext.android.getLazyViewModelForClass
import org.koin.java.KoinJavaComponent
import ui.team.loadImage
import ui.team.toColorStateList

class HeaderComponent(private val headerEntry: HeaderData) : Component<ViewBinding>() {
    // The entry's key is read once and used as the view model key
    private val viewModel: Lazy<HeaderViewModel> = headerEntry.key.let { key ->
        lazy { getLazyViewModelForClass(HeaderViewModel::class, this, key = key).value }
    }

    /**
     * Resolved from Koin on first access, which happens on the first ticket button click.
     */
    private val analyticsTracker: Lazy<AnalyticsTracker> =
        KoinJavaComponent.inject(AnalyticsTracker::class.java)

    /**
     * Observes with the component's lifecycle owner, so every later emission re-runs all of
     * bindHeader while that owner is active.
     */
    fun bindViews(binding: ComponentPortalHeaderBinding) {
        viewModel.value.liveState.observe(getLifecycleOwner()) {
            bindHeader(binding, this@HeaderComponent, it)
        }
    }

    private fun bindHeader(
        binding: ComponentPortalHeaderBinding,
        component: HeaderComponent,
        header: Header
    ) {
        with(binding) {
            headerHeroImage.loadImage(header.heroImageUrl)

            headerUserNameLabel.run {
                text = header.userName
                // The user name reuses the greeting colour rather than having its own.
                setTextColor(header.greetingCopyColor)
            }

            headerGreetingLabel.run {
                // The when is exhaustive over the three Greeting values, so a new value would fail
                // compilation here until it gets a string.
                text = when (header.greeting) {
                    Header.Greeting.MORNING -> context.getString(R.string.good_morning_label)
                    Header.Greeting.AFTERNOON -> context.getString(R.string.good_afternoon_label)
                    Header.Greeting.EVENING -> context.getString(R.string.good_evening_label)
                }
                setTextColor(header.greetingCopyColor)
            }

            headerTopRightCornerButton.run {
                text = header.cardCTACopy
                setTextColor(header.cardCTACopyColor)
                // The outline reuses the copy colour, converted because strokeColor takes a
                // ColorStateList.
                strokeColor = header.cardCTACopyColor.toColorStateList()
                setBackgroundColor(header.cardCTABackgroundColor)
                setOnClickListener {
                    // A null action makes the click do nothing.
                    header.cardCTAAction?.let {
                        viewModel.value.navigator.navigateTo(
                            it
                        )
                    }
                }
            }

            headerActionButton.run {
                text = header.ticketCTACopy
                setTextColor(header.ticketCTACopyColor)
                iconTint = header.ticketCTACopyColor.toColorStateList()
                setBackgroundColor(header.ticketCTABackgroundColor)
                setOnClickListener {
                    header.ticketCTAAction?.let {
                        viewModel.value.navigator.navigateTo(
                            it
                        )
                    }
                    // Unlike the card button, this tracks the event even when ticketCTAAction is
                    // null.
                    analyticsTracker.value.track("Manage My Tickets")
                }

            }

            headerUpcomingGamesBackground.run {
                setBackgroundColor(header.nextGameBackgroundColor)
            }

            headerUpcomingGamesLabel.run {
                setTextColor(header.nextGameCopyColor)
            }
        }
    }

    /**
     * Only asks the view model to build state; results reach the views through the observer set in
     * bindViews.
     */
    override fun load() {
        viewModel.value.updateHeader(headerEntry)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ) =
        ComponentPortalHeaderBinding.inflate(inflater, parent, attachToParent)

    override fun bind(binding: ViewBinding) {
        // The cast relies on the binding coming from inflateBinding; any other ViewBinding type
        // throws ClassCastException.
        bindViews(binding as ComponentPortalHeaderBinding)
    }
}
