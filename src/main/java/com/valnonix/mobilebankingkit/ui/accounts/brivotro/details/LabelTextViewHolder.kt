/*
 * Binds a LabelTextItem: the label goes to valueView, the detail to titleView, and the divider is
 * shown according to isDividerVisible.
 */
package com.valnonix.mobilebankingkit.ui.accounts.brivotro.details

import app.ui.binding.ConstraintTextBinding
import app.util.ViewInsets

class LabelTextViewHolder(private val binding: ConstraintTextBinding) : AccountDetailsAdapter.DetailsViewHolder(binding) {

    override fun bind(viewModel: AccountDetailsAdapter.DetailsItem) {
        // Non-matching items return early, leaving recycled content in place.
        val item = viewModel as? LabelTextItem ?: return

        binding.valueView.text = item.label
        binding.titleView.text = item.detail
        ViewInsets.setVisible(binding.dividerView, item.isDividerVisible)
    }
}
