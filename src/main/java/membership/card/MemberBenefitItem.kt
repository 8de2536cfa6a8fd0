/*
 * Renders one member benefit as a FastAdapter list row. createBinding inflates the row layout, and
 * bindView fills it with the benefit's icon and description, coloured with the tint, card and text
 * colours passed to the constructor.
 */
package membership.card

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import com.belvolio.membershipportal.databinding.ItemMemberBenefitBinding
import membership.benefit.MemberBenefit
import ui.team.dpToPx
import ui.team.loadImage
import ui.team.toColorStateList

class MemberBenefitItem(
    val item: MemberBenefit,
    val iconTint: Int,
    val cardColor: Int,
    val textColor: Int
) :
    AbstractBindingItem<ItemMemberBenefitBinding>() {

    /**
     * Derived from the class rather than the instance, so every MemberBenefitItem reports the same
     * view type.
     */
    override val type: Int
        get() = this::class.hashCode()

    override fun bindView(
        binding: ItemMemberBenefitBinding,
        payloads: List<Any>
    ) {
        binding.memberBenefitIvIcon.loadImage(item.icon ?: "")
        binding.memberBenefitIvIcon.imageTintList = iconTint.toColorStateList()
        binding.memberBenefitTvDescription.text = item.description
        binding.memberBenefitTvDescription.setTextColor(textColor)
        (binding.root.background as? GradientDrawable)?.let {
            it.setColor(cardColor)
            it.setStroke(binding.root.context.dpToPx(1).toInt(), textColor)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ItemMemberBenefitBinding {
        return ItemMemberBenefitBinding.inflate(inflater, parent, false)
    }

}
