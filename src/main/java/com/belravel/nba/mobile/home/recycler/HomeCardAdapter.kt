/*
 * Shows the home's ShadowCards in a RecyclerView. getItemViewType picks a view type from each
 * card's contentType, onCreateViewHolder inflates the matching layout for that type, and
 * onBindViewHolder passes the card to that holder's bind. Only media holders receive the provider.
 */
package com.belravel.nba.mobile.home.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oneup.raptors.R
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.mediaviewholders.MediaA14ViewHolder

/**
 * The home's cards: a media card is the A14 card ([MediaA14ViewHolder]), an SSO form card the H16
 * form ([CardSSOFormH16ViewHolder]); any other card shows its title and how many items it loaded.
 */
class HomeCardAdapter(private val provider: MiscDataProvider?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var cards: List<ShadowCard> = emptyList()

    /**
     * The whole list is replaced and redrawn at once, with no per-item diffing.
     */
    fun setCards(cards: List<ShadowCard>) {
        this.cards = cards
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = cards.size

    /**
     * Cards with a null contentType, or with any type besides Media and SSOForm, fall to the text
     * row.
     */
    override fun getItemViewType(position: Int): Int = when (cards[position].contentType) {
        Card.ContentType.Media -> TYPE_MEDIA_A14
        Card.ContentType.SSOForm -> TYPE_SSO_FORM_H16
        else -> TYPE_TEXT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_MEDIA_A14 -> MediaA14ViewHolder(inflater.inflate(R.layout.card_media_a14, parent, false), provider)
            TYPE_SSO_FORM_H16 -> CardSSOFormH16ViewHolder(inflater.inflate(R.layout.card_sso_form_h16, parent, false))
            else -> TextCardViewHolder(inflater.inflate(android.R.layout.simple_list_item_2, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val card = cards[position]
        // The holder is matched by class rather than by view type, so each branch must agree with
        // onCreateViewHolder, and a holder of any other class is left unbound.
        when (holder) {
            is MediaA14ViewHolder -> holder.bind(card)
            is CardSSOFormH16ViewHolder -> holder.bind(card)
            is TextCardViewHolder -> holder.bind(card)
        }
    }

    private class TextCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(card: ShadowCard) {
            itemView.findViewById<TextView>(android.R.id.text1).text = card.title
            // The item count is passed twice: once to choose the plural form and once as the
            // number formatted into it.
            itemView.findViewById<TextView>(android.R.id.text2).text =
                itemView.resources.getQuantityString(R.plurals.home_card_item_count, card.items.size, card.items.size)
        }
    }

    companion object {
        /**
         * These ids only need to be distinct, and getItemViewType and onCreateViewHolder must use
         * the same ones.
         */
        private const val TYPE_TEXT = 0
        private const val TYPE_MEDIA_A14 = 1
        private const val TYPE_SSO_FORM_H16 = 2
    }
}
