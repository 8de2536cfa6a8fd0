/*
 * Builds a membership card screen from a MembershipCardData entry. load() turns the entry's
 * colours, texts and filter keys, plus the session's memberships and account ids, into a
 * ScreenState and a list of reward cards on a view model scoped by the entry's key. bind() wires a
 * benefits list and a card pager to that view model's LiveData, so load() is expected to fill it
 * and the observers then redraw. Card taps, page changes and retry buttons call back into the view
 * model to load balances, copy barcodes or flip cards, and report to the analytics tracker.
 */
package com.belvolio.membershipportal.ui.components.membershipcard

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import analytics.AnalyticsTracker
import membership.card.MemberBenefitItem
import membership.card.MemberCardItem
import membership.card.MemberRewardsViewModel
import app.viewmodel.ColorParser
import com.google.android.material.tabs.TabLayoutMediator
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.belvolio.membershipportal.databinding.ComponentMembershipCardBinding
import com.belvolio.membershipportal.databinding.ItemMemberCardBinding
import com.belvolio.membershipportal.ui.components.core.Component
import com.belvolio.membershipportal.ui.components.membershipcard.models.RewardCardView
import com.belvolio.membershipportal.ui.components.membershipcard.models.RewardCardView.RewardCardState
import mapping.ComponentMapper
import mapping.MembershipCardData
import style.BackStyle
import style.FrontStyle
import membership.benefit.MemberBenefit
import model.MembershipTheme
import membership.benefit.ScreenState
import org.koin.androidx.viewmodel.ext.android.getLazyViewModelForClass
import org.koin.java.KoinJavaComponent
import ui.team.ClickListenerAdapter
import util.ItemClickHook
import util.copyToClipboard
import ui.team.dpToPx
import ui.team.loadImage
import ui.team.toColor

/**
 * Component that owns one MemberRewardsViewModel per entry key. Two components with different keys
 * keep separate card and benefit state.
 */
class MembershipCardComponent(private val entry: MembershipCardData): Component<ComponentMembershipCardBinding>() {
    private val key = entry.key()
    /**
     * Created on first access, which is either load() or bind(). The key makes Koin return a
     * distinct view model instance for each entry.
     */
    private val viewModel by lazy { getLazyViewModelForClass(MemberRewardsViewModel::class, this, key = key).value }
    private val analytics: AnalyticsTracker by KoinJavaComponent.inject(AnalyticsTracker::class.java)

    private val benefitsAdapter = ItemAdapter<MemberBenefitItem>()
    private val cardsAdapter = ItemAdapter<MemberCardItem>()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ) = ComponentMembershipCardBinding.inflate(inflater, container, attachToRoot)

    /**
     * Publishes the screen state and the card list, then starts the first card's balance load.
     */
    override fun load() {
        viewModel.apply {
            // Each tint is parsed from the entry's colour string.
            val theme = MembershipTheme(
                backgroundImage = entry.backgroundImage.orEmpty(),
                comingSoonImage = entry.comingSoonImage.orEmpty(),

                backgroundTint = ColorParser.parse(entry.headerTint),
                bottomTint = ColorParser.parse(entry.bottomTint),
                tabIndicatorTint = ColorParser.parse(entry.tabTint),
                viewpagerTint = ColorParser.parse(entry.pagerTint),

                titleColor = ColorParser.parse(entry.titleTint),
                itemIconTint = ColorParser.parse(entry.itemIconTint),
                itemCardColor = ColorParser.parse(entry.itemCardColor),
                itemTextColor = ColorParser.parse(entry.itemTextColor)
            )

            // Only session memberships that match the entry's filter keys become benefits.
            val memberships = ComponentMapper.mapMemberships(entry.filterKeys, coreProvider.session().memberships)
            val benefits = memberships.map {
                // A membership with no link maps to a null action, which orEmpty() turns into an
                // empty action, so every benefit still gets a value.
                val action = it.link?.let { link -> ComponentMapper.mapLink(link, navigator) }

                MemberBenefit(it.title, it.subtitle, it.icon, action.orEmpty())
            }

            screenState.value = ScreenState(
                isAvailable = !entry.comingSoon,
                theme = theme,
                benefits = benefits
            )

            val front = FrontStyle(
                title = entry.frontStyle?.title.orEmpty(),
                subtitle = entry.frontStyle?.subtitle.orEmpty(),
                logoText = entry.frontStyle?.logoText.orEmpty(),
                footer = entry.frontStyle?.footer.orEmpty(),
                disclaimer = entry.frontStyle?.disclaimer.orEmpty(),
                numberColor = ColorParser.parse(entry.frontStyle?.accentColor),
                barcodeColor = ColorParser.parse(entry.frontStyle?.highlightColor, Color.WHITE),
                textColor = ColorParser.parse(entry.frontStyle?.textColor)
            )
            val back = BackStyle(
                text = entry.backStyle?.text.orEmpty()
            )

            // One card is built per session account id, all sharing the same front and back style.
            // Each starts IDLE with no balance, so two accounts give two identical-looking pages
            // until their balances load.
            this.cards.value = coreProvider.session()
                .accountIds
                .map {
                    RewardCardView(
                        accountId = it,
                        barcode = "0000000000000000",
                        balance = null,
                        frontStyle = front,
                        backStyle = back,
                        state = RewardCardState.IDLE
                    )
                }

            // Only the first card is fetched eagerly. If there are no account ids, the list is
            // empty and no load starts.
            this.cards.value?.firstOrNull()
                ?.let {
                    loadRewardBalance(it)
                }
        }
    }

    override fun bind(binding: ComponentMembershipCardBinding) {
        binding.apply {
            membershipCardRvBenefits.apply {
                adapter = FastAdapter.with(benefitsAdapter).apply {
                    // Tapping a benefit navigates to the action mapped in load().
                    onClickListener = ClickListenerAdapter({ item: MemberBenefitItem ->
                        viewModel.navigator.navigate(item.item.action)
                    }, false)
                }
                layoutManager = LinearLayoutManager(context)
            }

            membershipVpCards.apply {
                adapter = FastAdapter.with(cardsAdapter)
                    .addEventHook(ItemClickHook(
                        { holder: RecyclerView.ViewHolder -> ItemMemberCardBinding.bind(holder.itemView).membershipCardBtnRetry },
                        { _: View, _: Int, _: FastAdapter<MemberCardItem>, item: MemberCardItem ->
                            viewModel.loadRewardBalance(item.card)
                        }
                    ))
                    .addEventHook(ItemClickHook(
                        { holder: RecyclerView.ViewHolder -> ItemMemberCardBinding.bind(holder.itemView).membershipCardIvBarcode },
                        { _: View, _: Int, _: FastAdapter<MemberCardItem>, item: MemberCardItem ->
                            copyToClipboard(context, "Barcode for the card #${item.card.accountId}", item.card.barcode)
                            analytics.logEvent("Copy Barcode")
                        }
                    ))
                    .addEventHook(ItemClickHook(
                        { holder: RecyclerView.ViewHolder -> holder.itemView },
                        { view: View, _: Int, _: FastAdapter<MemberCardItem>, item: MemberCardItem ->
                            if (item.card.state == RewardCardState.LOADED){
                                val vh = ItemMemberCardBinding.bind(view)

                                // The isFlipping guard stops a second animation starting mid-flip.
                                // The analytics event below is still logged in that case.
                                if (!item.isFlipping) {
                                    // The face that is currently visible decides direction. If the
                                    // front shows, the back is passed first and the front second,
                                    // and otherwise the reverse.
                                    val front = vh.membershipCardClFront.visibility == View.VISIBLE
                                    item.flipCard(if (front) vh.membershipCardClBack else vh.membershipCardClFront, if (front) vh.membershipCardClFront else vh.membershipCardClBack)
                                }

                                analytics.logEvent("Card Flip")
                            }
                        }
                    ))

                registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // Each page selection re-requests the balance of the card at that
                        // position. The position is read straight from cardsAdapter, so it relies
                        // on the adapter holding that many items.
                        viewModel.loadRewardBalance(cardsAdapter.getAdapterItem(position).card)
                    }
                })

                // Keeps up to three pages on each side of the current one attached, so
                // neighbouring cards are not rebuilt while swiping.
                offscreenPageLimit = 3

                // Pages are separated by a 12dp gap, converted to pixels for the transformer.
                val offset = context.dpToPx(12).toInt()
                setPageTransformer(MarginPageTransformer(offset))
            }

            // The empty configure block leaves one untitled tab per page; the tabs act only as a
            // position indicator synced with the pager.
            TabLayoutMediator(membershipCardTlCards, binding.membershipVpCards) { _, _ -> }.attach()

            // Runs on every screenState emission. It reapplies the theme, replaces the whole
            // benefits list and logs the screen view each time.
            viewModel.screenState.observe(viewLifecycleOwner) { state ->
                state.theme.apply {
                    membershipCardIvBackground.loadImage(backgroundImage)
                    membershipCardBgBottom.backgroundTintList = bottomTint.toColor()
                    membershipVpCardsBackground.backgroundTintList = viewpagerTint.toColor()
                    membershipCardTvTitle.setTextColor(titleColor)

                    membershipCardTlCards.apply {
                        tabSelectedIndicator.setTintList(tabIndicatorTint.toColor())
                    }

                    // The item colours from the theme are copied into each benefit item, so a new
                    // theme requires this set() to restyle the list.
                    benefitsAdapter.set(state.benefits.map {
                        MemberBenefitItem(
                            item = it,
                            iconTint = itemIconTint,
                            cardColor = itemCardColor,
                            textColor = itemTextColor
                        )
                    })

                    // Visibility is only ever switched off here. An available state leaves the
                    // pager and tabs as the layout defines them.
                    if (!state.isAvailable) {
                        membershipVpCards.isVisible = false
                        membershipCardTlCards.isVisible = false

                        membershipIvComingSoon.loadImage(comingSoonImage)
                    }
                }

                analytics.logScreen("Membership Credits")
            }

            // Every cards emission, such as a balance update, rebuilds all pager items from the
            // new list.
            viewModel.cards.observe(viewLifecycleOwner) { cards ->
                cardsAdapter.set(
                    cards.map { MemberCardItem(it) }
                )
            }
        }
    }
}
