/*
 * Draws the total row with its label and a formatted sum, colored by sign.
 */
package com.valnonix.mobilebankingkit.ui.accounts.interestandtax

import androidx.core.content.ContextCompat
import app.ui.binding.CardRowBinding
import resources.R
import app.util.formatCurrency
import app.util.ViewInsets

class TotalViewHolder(private val binding: CardRowBinding) : InterestAndTaxAdapter.ItemViewHolder(binding.root) {

    override fun bind(model: InterestAndTaxAdapter.ListItem) {
        if (model is TotalItem) {
            binding.titleText.text = model.title
            val amount = model.amount
            binding.labelText.text = formatCurrency(amount)
            when {
                // Only a strictly negative total takes the negative color.
                amount < 0.0 ->
                    binding.labelText.setTextColor(ContextCompat.getColor(itemView.context, R.color.amount_negative))
                else ->
                    binding.labelText.setTextColor(ContextCompat.getColor(itemView.context, R.color.amount_default))
            }
            // The bottom view is shown on every bind, since total rows have no flag to hide it.
            ViewInsets.setVisible(binding.bottomView, true)
        }
    }
}
