/*
 * Fills a summary row from a DepositAccountItem, setting four text views and showing each only
 * when its string has non-whitespace content.
 */
package com.valnonix.mobilebankingkit.ui.accounts.brivotro.details

import app.ui.binding.LinearSummaryBinding
import app.util.ViewInsets

class DepositAccountViewHolder(private val binding: LinearSummaryBinding) : AccountDetailsAdapter.DetailsViewHolder(binding) {

    override fun bind(viewModel: AccountDetailsAdapter.DetailsItem) {
        // Items of any other type return early and leave the row as previously bound.
        val item = viewModel as? DepositAccountItem ?: return

        binding.title.text = item.label
        // For example, a label of "  " is still set as text, but the title view is hidden.
        ViewInsets.setVisible(binding.title, !item.label.isNullOrBlank())

        binding.value.text = item.accountName
        ViewInsets.setVisible(binding.value, !item.accountName.isNullOrBlank())

        binding.caption.text = item.formattedAccBsb
        ViewInsets.setVisible(binding.caption, !item.formattedAccBsb.isNullOrBlank())

        binding.amount.text = item.availableBalance
        ViewInsets.setVisible(binding.amount, !item.availableBalance.isNullOrBlank())
    }
}
