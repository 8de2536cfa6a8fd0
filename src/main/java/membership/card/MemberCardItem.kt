/*
 * Renders a reward card with a front and a back face as a FastAdapter item, and flips between the
 * two faces. bindView loads both backgrounds with 8 dp rounded corners and fills the views for the
 * card's state. It then shows only the group matching that state and styles the account ID badge.
 * flipCard runs the flip-out and flip-in animators on the two faces together and sets isFlipping.
 * The end of the flip is handled by a FlipEndListener given the outgoing face and this item.
 */
package membership.card

import android.animation.AnimatorInflater
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import com.belvolio.membershipportal.R
import com.belvolio.membershipportal.databinding.ItemMemberCardBinding
import com.belvolio.membershipportal.ui.components.membershipcard.models.RewardCardView
import ui.team.dpToPx
import ui.team.loadImage
import ui.team.toColorStateList
import java.text.NumberFormat
import java.util.Locale

class MemberCardItem(
    val card: RewardCardView
) : AbstractBindingItem<ItemMemberCardBinding>() {

    override fun bindView(binding: ItemMemberCardBinding, payloads: List<Any>) {
        val roundCorners = ShapeAppearanceModel.builder()
            .setAllCorners(CornerFamily.ROUNDED, binding.root.context.dpToPx(8))
            .build()

        binding.membershipCardIvFrontBackground.apply {
            shapeAppearanceModel = roundCorners
            loadImage(card.frontStyle.background)
        }

        binding.membershipCardIvBackBackground.apply {
            shapeAppearanceModel = roundCorners
            loadImage(card.backStyle.background)
        }

        // Only the current state's views are filled here; group visibility is set after the when,
        // so a state outside these four fills nothing and hides all four groups.
        when (card.state) {
            RewardCardView.RewardCardState.LOADING -> {
                binding.membershipCardProgressBar.apply {
                    val colour = card.frontStyle.accentColor.toColorStateList()
                    indeterminateTintList = colour
                }
            }
            RewardCardView.RewardCardState.LOADED -> {
                // Formats in Canadian currency whatever the device locale, e.g. 12.5 becomes
                // "$12.50".
                val formatter = NumberFormat.getCurrencyInstance(Locale.CANADA)
                val balance = formatter.format(card.balance)

                binding.membershipCardIvLogo.loadImage(card.frontStyle.logo)

                binding.membershipCardIvRewardBalanceImage.loadImage(
                    card.frontStyle.rewardBalanceImage
                )

                binding.membershipCardTvRewardBalanceFront.apply {
                    text = balance
                    setTextColor(card.frontStyle.accentColor)
                }

                // The back face shows the same formatted string, without the accent colour.
                binding.membershipCardTvRewardBalanceBack.text = balance

                binding.membershipCardDivider.setBackgroundColor(card.frontStyle.accentColor)

                binding.membershipCardTvTapToPay.apply {
                    TextViewCompat.setCompoundDrawableTintList(this, card.frontStyle.accentColor.toColorStateList())
                    setTextColor(card.frontStyle.accentColor)
                }
                val bitmap: Bitmap? = try {
                    // CODE_128 at 2000x500; a value that cannot be encoded (empty, or characters
                    // CODE_128 lacks) shows no barcode image, only its label.
                    val bitMatrix = MultiFormatWriter().encode(card.barcode, BarcodeFormat.CODE_128, 2000, 500)
                    BarcodeEncoder().createBitmap(bitMatrix)
                } catch (e: WriterException) {
                    e.printStackTrace()
                    null
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                    null
                }
                // A null bitmap clears the image, so a rebound view shows no barcode left over
                // from an earlier card.
                binding.membershipCardIvBarcode.setImageBitmap(bitmap)
                binding.membershipCardIvBarcodeLabel.text = card.barcode

            }
            RewardCardView.RewardCardState.EMPTY -> {
                binding.membershipCardIvLogoCenter.loadImage(card.frontStyle.logo)
                binding.membershipCardIvMembershipLabelCenter.loadImage(
                    card.frontStyle.membershipLabelImage
                )
            }
            RewardCardView.RewardCardState.ERROR -> {
                binding.membershipCardIvError.loadImage(card.frontStyle.errorIcon)
            }
            else -> {

            }
        }

        // Set on every bind, so a recycled view never keeps the previous card's group visible.
        binding.membershipCardGroupEmpty.isVisible = card.state == RewardCardView.RewardCardState.EMPTY
        binding.membershipCardGroupError.isVisible = card.state == RewardCardView.RewardCardState.ERROR
        binding.membershipCardGroupLoaded.isVisible = card.state == RewardCardView.RewardCardState.LOADED
        binding.membershipCardGroupLoading.isVisible = card.state == RewardCardView.RewardCardState.LOADING

        binding.membershipCardTvAccountId.apply {
            // e.g. account 42 reads "ID #42".
            text = "ID #${card.accountId}"
            setTextColor(card.frontStyle.accountIdTextColor)
            backgroundTintList = card.frontStyle.accountIdTint.toColorStateList()
        }
    }

    override val type: Int
        get() = this::class.hashCode()

    /**
     * Set to true when a flip starts; nothing in this class resets it, and the flip listener is
     * handed this item.
     */
    var isFlipping: Boolean = false

    fun flipCard(flipIn: ConstraintLayout, flipOut: ConstraintLayout) {
        // Camera distance grows with screen density, keeping the 3D perspective proportional; at
        // density 2 it is 160000.
        val scale = flipIn.context.resources.displayMetrics.density
        val distance = 80000 * scale

        val flipOutAnimator = AnimatorInflater.loadAnimator(flipIn.context, R.animator.card_flip_out)
        val flipInAnimator = AnimatorInflater.loadAnimator(flipIn.context, R.animator.card_flip_in)

        // The incoming face is made visible before its animator starts, so its rotation is drawn.
        flipIn.isVisible = true
        flipIn.cameraDistance = distance
        flipOut.cameraDistance = distance

        flipOutAnimator.setTarget(flipOut)
        flipInAnimator.setTarget(flipIn)

        isFlipping = true

        // Both animators start back to back, so the two faces rotate in parallel.
        flipOutAnimator.start()
        flipInAnimator.start()

        // Attached after start, so it is notified when the flip-in animation ends.
        flipInAnimator.addListener(FlipEndListener(flipOut, this))
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ItemMemberCardBinding {
        return ItemMemberCardBinding.inflate(inflater, parent, false)
    }

}
