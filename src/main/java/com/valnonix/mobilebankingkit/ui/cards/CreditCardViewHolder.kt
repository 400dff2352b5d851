/*
 * Binds a CardItem to the credit card widget and reports taps on it through the adapter's click
 * listener; models of any other type leave the view untouched.
 */
package com.valnonix.mobilebankingkit.ui.cards

import com.valnonix.mobilebankingkit.ui.cards.CardsAdapter.CardItemModel
import com.valnonix.mobilebankingkit.ui.cards.CardsAdapter.CardItemViewHolder.ClickListener
import app.ui.binding.CreditCardItemBinding

internal class CreditCardViewHolder(private val binding: CreditCardItemBinding) :
    CardsAdapter.CardItemViewHolder(binding) {

    override fun bind(model: CardItemModel, clickListener: ClickListener) {
        if (model is CardItem) {
            binding.creditCardView.apply {
                setCard(model.card)
                setOnClickListener { clickListener.onClick(model) }
            }
        }
    }
}
