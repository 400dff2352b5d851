/*
 * Draws the replacement banner row, with a label chosen by how many cards the ReplacementCardsItem
 * holds, and passes a tap on the row to the adapter's click listener.
 */
package com.valnonix.mobilebankingkit.ui.cards

import com.valnonix.mobilebankingkit.ui.cards.CardsAdapter.CardItemModel
import com.valnonix.mobilebankingkit.ui.cards.CardsAdapter.CardItemViewHolder.ClickListener
import app.ui.binding.IconTextBinding
import resources.R

internal class ReplacementCardViewHolder(private val binding: IconTextBinding) :
    CardsAdapter.CardItemViewHolder(binding) {

    override fun bind(model: CardItemModel, clickListener: ClickListener) {
        if (model is ReplacementCardsItem) {
            // With one card, that card's type fills the label's placeholder; two or more cards use
            // the plural text.
            if (model.cards.size == 1) {
                binding.labelText.text = itemView.context.getString(R.string.replace_card_change_card, model.cards[0].type)
            } else {
                binding.labelText.text = itemView.context.getString(R.string.replace_card_change_replacement_card_plural)
            }
            itemView.setOnClickListener { clickListener.onClick(model) }
        }
    }
}
