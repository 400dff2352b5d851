/*
 * Draws one account row with its name, account number and formatted amount, colored by sign, plus
 * a divider that can be hidden.
 */
package com.valnonix.mobilebankingkit.ui.accounts.interestandtax

import androidx.core.content.ContextCompat
import app.ui.binding.SummaryCardBinding
import resources.R
import app.util.formatCurrency
import app.util.ViewInsets

class InterestAndTaxViewHolder(private val binding: SummaryCardBinding) : InterestAndTaxAdapter.ItemViewHolder(binding.root) {

    override fun bind(model: InterestAndTaxAdapter.ListItem) {
        // Other model types leave the row as it was.
        if (model is InterestAndTaxItem) {
            binding.labelOne.text = model.title
            binding.valueText.text = model.subtitle
            // A null amount is shown as zero in the default color.
            val amount = model.amount ?: 0.0
            binding.labelTwo.text = formatCurrency(amount)
            when {
                // Only strictly negative amounts take the negative color; zero uses the default.
                amount < 0.0 ->
                    binding.labelTwo.setTextColor(ContextCompat.getColor(itemView.context, R.color.amount_negative))
                else ->
                    binding.labelTwo.setTextColor(ContextCompat.getColor(itemView.context, R.color.amount_default))
            }
            ViewInsets.setVisible(binding.divider, !model.noDivider)
        }
    }
}
