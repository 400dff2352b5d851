/*
 * Binds an AddDebitCardItem to a switch row and forwards user toggles to that item's callback
 * together with the row's current adapter position.
 */
package com.valnonix.mobilebankingkit.ui.accounts.brivotro.details

import android.widget.CompoundButton
import app.ui.binding.SwitchRowBinding

class AddDebitCardViewHolder(private val binding: SwitchRowBinding) : AccountDetailsAdapter.DetailsViewHolder(binding) {

    override fun bind(viewModel: AccountDetailsAdapter.DetailsItem) {
        val item = viewModel as? AddDebitCardItem ?: return

        binding.label.text = item.label
        // Clearing the listener first stops the isChecked assignment below from firing the
        // previous item's callback on a recycled row.
        binding.toggle.setOnCheckedChangeListener(null)
        binding.toggle.isChecked = item.isChecked
        binding.toggle.setOnCheckedChangeListener { button, checked -> notifyChecked(item, this, button, checked) }
    }

    private fun notifyChecked(item: AddDebitCardItem,
                              addDebitCardViewHolder: AddDebitCardViewHolder,
                              button: CompoundButton,
                              isChecked: Boolean) {
        // The position is read at toggle time, so it reflects moves after binding.
        item.onToggle?.invoke(isChecked, addDebitCardViewHolder.bindingAdapterPosition)
    }
}
