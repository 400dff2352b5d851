package com.valnonix.mobilebankingkit.ui.payto.details.accountpicker

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** The rows of the agreement's payment-source picker: accounts and PayIDs. */
interface AccountSourceContract {

    enum class ItemType {
        ACCOUNT,
        PAYID
    }

    /** A picker row; [selected] marks the agreement's source and is kept on the item across rebinding. */
    abstract class ListItem(var selected: Boolean = false) {
        abstract val type: ItemType
    }

    abstract class BaseItemViewHolder(viewBinding: ViewBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        abstract fun bind(viewModel: ListItem)
    }
}
