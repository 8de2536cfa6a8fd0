/*
 * Shows one account's discount-code offer: image, description and a request button. load() hands
 * the AccountDetails to a DiscountCodesViewModel keyed by the entry id. The button launches
 * loadAccount() on that view model. The observer in bind() then maps each DiscountCodeState onto
 * the progress bar, button, contact link and message.
 */
package com.belvolio.membershipportal.ui.components.discountcodes

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import app.discountcodes.ui.DiscountCodeState
import app.discountcodes.ui.DiscountCodesViewModel
import app.discountcodes.ui.UrlClickAction
import com.belvolio.membershipportal.R
import com.belvolio.membershipportal.databinding.ComponentDiscountCodeBinding
import com.belvolio.membershipportal.ui.components.core.Component
import kotlinx.coroutines.launch
import mapping.AccountDetails
import org.koin.androidx.viewmodel.ext.android.getLazyViewModelForClass
import ui.team.loadImage

/** The discount code offer with a button requesting a code for the signed-in member's account. */
class DiscountCodeComponent(private val entry: AccountDetails) : Component<ComponentDiscountCodeBinding>() {

    /**
     * The key is entry.id, so components for different accounts get separate view models and
     * state, while two components with the same id share one.
     */
    val viewModel by lazy {
        getLazyViewModelForClass(DiscountCodesViewModel::class, this, key = entry.id).value
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
        ComponentDiscountCodeBinding.inflate(inflater, parent, attachToParent)

    override fun load() {
        viewModel.account = entry
    }

    override fun bind(binding: ComponentDiscountCodeBinding) {
        binding.discountCodeIvImage.loadImage(entry.image)
        binding.discountCodeTvDescription.text = entry.description
        binding.discountCodeBtnRequest.setOnClickListener {
            // Launched in viewModelScope, so the request outlives the view and is cancelled only
            // when the view model is cleared.
            viewModel.viewModelScope.launch { viewModel.loadAccount() }
        }
        viewModel.liveState.observe(viewLifecycleOwner) { state ->
            val context = binding.root.context
            // Loading shows the progress bar and disables the button. Success hides the button and
            // shows the contact link. Failure, like any other state, leaves the button visible and
            // enabled.
            binding.discountCodeProgressBar.isVisible = state == DiscountCodeState.Loading
            binding.discountCodeBtnRequest.isVisible = state !is DiscountCodeState.Success
            binding.discountCodeBtnRequest.isEnabled = state != DiscountCodeState.Loading
            binding.discountCodeTvContactUs.isVisible = state is DiscountCodeState.Success
            binding.discountCodeTvMessage.text = when (state) {
                is DiscountCodeState.Success -> {
                    // The contact link's listener is set only when a Success arrives, and each new
                    // Success replaces it with one built from that state.
                    binding.discountCodeTvContactUs.setOnClickListener(UrlClickAction(this, state))
                    context.getString(R.string.discount_code_success, state.fullName)
                }
                DiscountCodeState.Failure -> context.getString(R.string.discount_code_failure)
                DiscountCodeState.Loading -> context.getString(R.string.discount_code_loading)
                else -> ""
            }
        }
    }
}
