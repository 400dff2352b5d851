package com.valnonix.mobilebankingkit.ui.accounts.brivotro.details

import app.ui.binding.LinearSummaryBinding
import app.util.ViewInsets

class DepositAccountViewHolder(private val binding: LinearSummaryBinding) : AccountDetailsAdapter.DetailsViewHolder(binding) {

    override fun bind(viewModel: AccountDetailsAdapter.DetailsItem) {
        // An item of another type leaves the row showing whatever it was last bound with.
        val item = viewModel as? DepositAccountItem ?: return

        binding.label.text = item.label
        // Each field is hidden when null or blank and shown again when a recycled row gets a
        // value.
        ViewInsets.setVisible(binding.label, !item.label.isNullOrBlank())

        binding.accountNameHeader.text = item.accountName
        ViewInsets.setVisible(binding.accountNameHeader, !item.accountName.isNullOrBlank())

        binding.formattedAccNumberSubHeader.text = item.formattedAccBsb
        ViewInsets.setVisible(binding.formattedAccNumberSubHeader, !item.formattedAccBsb.isNullOrBlank())

        binding.balanceAvailable.text = item.availableBalance
        ViewInsets.setVisible(binding.balanceAvailable, !item.availableBalance.isNullOrBlank())
    }
}
