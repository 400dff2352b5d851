/*
 * Shows the limits list as a ListAdapter of rows that are either limit items or a footer, and
 * diffs them with DiffCallback. Each row's ItemViewType ordinal serves as the RecyclerView view
 * type. onCreateViewHolder maps that ordinal back to the matching holder. Only limit holders
 * receive the click listener.
 */
package com.valnonix.mobilebankingkit.ui.transactionlimits

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GuidedTextBinding
import app.ui.binding.LabelBinding

class TransactionLimitsAdapter(private val clickListener: (LimitItem) -> Unit) : ListAdapter<TransactionLimitsAdapter.LimitListItem, TransactionLimitsAdapter.ItemViewHolder>(DiffCallback()) {

    enum class ItemViewType {
        LIMIT_ITEM, FOOTER_ITEM
    }

    interface LimitListItem {
        val viewType: ItemViewType
        fun isSameItem(other: LimitListItem): Boolean
    }

    abstract class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(viewItem: LimitListItem)
    }

    class DiffCallback : DiffUtil.ItemCallback<LimitListItem>() {
        override fun areItemsTheSame(oldItem: LimitListItem, newItem: LimitListItem): Boolean {
            // Identity comes from each item: limits match by wrapped limit, footers by content,
            // and a limit never matches a footer.
            return oldItem.isSameItem(newItem)
        }

        // For limit items only the title and the update permission are compared beyond identity
        override fun areContentsTheSame(oldItem: LimitListItem, newItem: LimitListItem): Boolean {
            // Example: same serviceLimit and title but isUpdatable going from true to false gives
            // false, so the row rebinds. Footers that pass isSameItem already have equal content,
            // hence true.
            return if (oldItem.isSameItem(newItem)) {
                if (oldItem is LimitItem && newItem is LimitItem) {
                    oldItem.title == newItem.title && oldItem.isUpdatable == newItem.isUpdatable
                } else {
                    true
                }
            } else {
                false
            }
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // bind receives the base type, and each holder casts it to its own item class, which
        // depends on the view type mapping below.
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            ItemViewType.LIMIT_ITEM.ordinal -> LimitItemViewHolder(GuidedTextBinding.inflate(layoutInflater, parent, false), clickListener)
            ItemViewType.FOOTER_ITEM.ordinal -> FooterViewHolder(LabelBinding.inflate(layoutInflater, parent, false))
            else -> throw RuntimeException("Unexpected view type: $viewType")
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A null item yields -1, which no branch in onCreateViewHolder matches, so a
        // RuntimeException is thrown.
        return getItem(position)?.viewType?.ordinal ?: -1
    }

}
