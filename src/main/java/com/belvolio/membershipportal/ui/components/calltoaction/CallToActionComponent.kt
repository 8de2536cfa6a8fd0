/*
 * Renders a call-to-action block from a content entry. load copies the entry's fields into a
 * CallToAction held by a view model keyed by the entry id, and bind observes it so that each new
 * value restyles the button and texts. Rendering and click handling live in companion functions,
 * which receive the component so they can reach its view model.
 */
package com.belvolio.membershipportal.ui.components.calltoaction

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import callToAction.CallToAction
import callToAction.CallToActionDelegate
import app.viewmodel.ColorParser
import com.belvolio.membershipportal.data.contentful.entries.CallToActionEntry
import com.belvolio.membershipportal.databinding.ComponentCallToActionBinding
import com.belvolio.membershipportal.ui.components.core.Component
import mapping.ComponentMapper
import org.koin.androidx.viewmodel.ext.android.getLazyViewModelForClass
import ui.team.toTintList

class CallToActionComponent(
    private val entry: CallToActionEntry
) : Component<ComponentCallToActionBinding>() {

    // The view model key is read when the component is created, the view model itself on first use
    private val viewModel: CallToActionDelegate by entry.id().let { key ->
        lazy { getLazyViewModelForClass(CallToActionDelegate::class, this, key = key).value }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): ComponentCallToActionBinding = ComponentCallToActionBinding.inflate(inflater, parent, attachToParent)

    override fun bind(binding: ComponentCallToActionBinding) {
        // LiveData hands a new observer the current value, so load and bind may run in either
        // order. Observing through the view lifecycle stops delivery once the view is destroyed.
        viewModel.callToAction.observe(
            viewLifecycleOwner,
            Observer { applyState(binding, this, it) }
        )
    }

    override fun load() {
        // Assigning value sets the LiveData synchronously, which LiveData allows only on the main
        // thread.
        viewModel.callToAction.value = CallToAction(
            header = entry.header,
            subHeader = entry.subHeader,
            textAlignment = entry.textAlignment,
            buttonType = entry.buttonType,
            textColor = ColorParser.parse(entry.textColor),
            backgroundColor = ColorParser.parse(entry.backgroundColor),
            linkUrl = entry.link?.let {
                // An entry without a link yields an empty linkUrl rather than null, and that empty
                // string is what the click handler later passes to openLink.
                ComponentMapper.toLinkUrl(
                    it,
                    viewModel.navigator
                )
            } ?: ""
        )
    }

    companion object {
        private fun applyState(
            binding: ComponentCallToActionBinding,
            component: CallToActionComponent,
            callToAction: CallToAction
        ) {

            val button = binding.ctaButtonBackGround
            button.backgroundTintList = callToAction.backgroundColor.toTintList()
            // An alignment other than the three handled values maps to null, which leaves the
            // button's current gravity unchanged.
            when (callToAction.textAlignment) {
                CallToActionEntry.TextAlignment.CENTRE -> Gravity.CENTER
                CallToActionEntry.TextAlignment.RIGHT -> Gravity.END
                CallToActionEntry.TextAlignment.LEFT -> Gravity.START
                else -> null
            }?.let {
                button.gravity = it
            }
            // Any other button type writes back the button's current width in pixels, which fixes
            // the button at its present size.
            button.layoutParams.width = when (callToAction.buttonType) {
                CallToActionEntry.ButtonType.PRIMARY -> ViewGroup.LayoutParams.MATCH_PARENT
                CallToActionEntry.ButtonType.SECONDARY -> ViewGroup.LayoutParams.WRAP_CONTENT
                else -> button.width
            }
            // The listener captures this emission's CallToAction, so each later emission replaces
            // it with one that holds the new link.
            button.setOnClickListener { onButtonClick(component, callToAction, it) }
            button.invalidate()

            val heading = binding.ctaPrimaryText
            when (val value = callToAction.header) {
                // A null header hides the heading view entirely.
                null ->
                    heading.visibility = View.GONE
                else -> heading.run {
                    text = value
                    setTextColor(callToAction.textColor)
                }
            }
            val subHeading = binding.ctaSecondaryText
            // A null sub-header hides its view, following the same rule as the heading.
            when (val value = callToAction.subHeader) {
                null ->
                    subHeading.visibility = View.GONE
                else -> subHeading.run {
                    text = value
                    setTextColor(callToAction.textColor)
                }
            }
        }


        private fun onButtonClick(
            component: CallToActionComponent,
            callToAction: CallToAction,
            view: View
        ) {
            // Links go through the keyed view model's navigator, which is the same one load used
            // to build linkUrl.
            component.viewModel.apply {
                navigator.openLink(callToAction.linkUrl)
            }
        }
    }
}
