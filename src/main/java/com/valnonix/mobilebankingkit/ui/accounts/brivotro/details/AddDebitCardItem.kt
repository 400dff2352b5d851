/*
 * Row model for a labelled switch; onToggle, when not null, receives the new checked state and the
 * row's adapter position.
 */
package com.valnonix.mobilebankingkit.ui.accounts.brivotro.details

class AddDebitCardItem(val label: String, val isChecked: Boolean, val onToggle: ((isChecked: Boolean, position: Int) -> Unit)?) : AccountDetailsAdapter.DetailsItem {
    override fun getViewType(): AccountDetailsAdapter.ItemType {
        return AccountDetailsAdapter.ItemType.ADD_DEBIT_CARD_VIEW
    }
}
