/*
 * Shows interest and tax rows in a RecyclerView. Each ListItem reports an ItemViewType, and the
 * enum's ordinal becomes the view type. onCreateViewHolder maps that ordinal back to a binding and
 * a holder that draws the item. submitList copies the incoming rows into one reused list before
 * handing it to ListAdapter. ItemDiffCallback compares rows through each item's own isSameItem.
 */
package com.valnonix.mobilebankingkit.ui.accounts.interestandtax

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardRowBinding
import app.ui.binding.SummaryCardBinding

class InterestAndTaxAdapter : ListAdapter<InterestAndTaxAdapter.ListItem, InterestAndTaxAdapter.ItemViewHolder>(InterestAndTaxAdapter.ItemDiffCallback()) {

    /**
     * Reused for every submission, so ListAdapter ends up holding this same instance, and clearing
     * it changes rows the adapter already references.
     */
    private val items = mutableListOf<ListItem>()

    enum class ItemViewType {
        INTEREST_AND_TAX,
        TOTAL
    }

    interface ListItem {
        fun isSameItem(other: ListItem) : Boolean
        val viewType: ItemViewType
    }

    abstract class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(model: ListItem)
    }

    /**
     * A null list leaves the adapter empty.
     */
    override fun submitList(list: MutableList<ListItem>?) {
        items.clear()
        if (list != null) items.addAll(list)
        super.submitList(items)
        // The same list instance is submitted every time, so the diff alone would not refresh the rows
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val model = getItem(position)
        holder.bind(model)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return when (viewType) {
            ItemViewType.INTEREST_AND_TAX.ordinal -> {
                val binding = SummaryCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                InterestAndTaxViewHolder(binding)
            }
            ItemViewType.TOTAL.ordinal -> {
                val binding = CardRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TotalViewHolder(binding)
            }
            else -> throw RuntimeException("Unexpected view type: $viewType")
        }
    }

    /**
     * A missing item gives -1, which onCreateViewHolder rejects with a RuntimeException.
     */
    override fun getItemViewType(position: Int): Int = getItem(position)?.viewType?.ordinal ?: -1

    class ItemDiffCallback: DiffUtil.ItemCallback<ListItem>() {
        /**
         * Both checks delegate to isSameItem, so a row's identity and its contents are judged by
         * the same fields.
         */
        override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean = oldItem.isSameItem(newItem)

        override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean = oldItem.isSameItem(newItem)
    }

}
