/*
 * Shows a mixed list of account-detail rows. Each item reports an ItemType whose ordinal serves as
 * the view type. onCreateViewHolder turns that number back into a matching binding and holder, and
 * onBindViewHolder passes the item at that position to the holder's bind.
 */
package com.valnonix.mobilebankingkit.ui.accounts.brivotro.details

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.binding.ConstraintTextBinding
import app.ui.binding.LinearSummaryBinding
import app.ui.binding.SwitchRowBinding

class AccountDetailsAdapter : RecyclerView.Adapter<AccountDetailsAdapter.DetailsViewHolder>() {

    enum class ItemType {
        LABEL_TEXT_VIEW, DEPOSIT_ACCOUNT_VIEW, ADD_DEBIT_CARD_VIEW
    }

    private var items: List<DetailsItem> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The number comes from getItemViewType. For example, ordinal 2 is ADD_DEBIT_CARD_VIEW and
        // yields a SwitchRowBinding, and any unmatched int throws.
        return when (viewType) {
            ItemType.LABEL_TEXT_VIEW.ordinal -> {
                LabelTextViewHolder(ConstraintTextBinding.inflate(inflater))
            }
            ItemType.DEPOSIT_ACCOUNT_VIEW.ordinal -> {
                DepositAccountViewHolder(LinearSummaryBinding.inflate(inflater))
            }
            ItemType.ADD_DEBIT_CARD_VIEW.ordinal -> {
                AddDebitCardViewHolder(SwitchRowBinding.inflate(inflater, null, false))
            }
            else -> throw RuntimeException("Unexpected view type: " + viewType)
        }
    }

    override fun onBindViewHolder(holder: DetailsViewHolder, position: Int) {
        val viewModel = items[position]
        holder.bind(viewModel)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].getViewType().ordinal

    /**
     * Only swaps the list reference; the adapter itself sends no change notification here.
     */
    fun setItems(items: List<DetailsItem>) {
        this.items = items
    }

    interface DetailsItem {
        fun getViewType(): ItemType
    }

    /**
     * bind receives the base DetailsItem, so each subclass must cast it to its own item type.
     */
    abstract class DetailsViewHolder(viewBinding: ViewBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        abstract fun bind(viewModel: DetailsItem)
    }
}
