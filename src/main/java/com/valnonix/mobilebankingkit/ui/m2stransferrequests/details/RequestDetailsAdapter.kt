/*
 * Feeds a RecyclerView from a list of ListItem objects of two kinds. Each item reports its own
 * ItemType, whose ordinal becomes the view type; onCreateViewHolder maps that ordinal back to a
 * holder class, and onBindViewHolder passes the item to that holder's bind, which casts it to the
 * kind it expects.
 */
package com.valnonix.mobilebankingkit.ui.m2stransferrequests.details

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ThreeLineBinding
import app.ui.binding.TitledContentBinding

class RequestDetailsAdapter: ListAdapter<RequestDetailsAdapter.ListItem, RequestDetailsAdapter.BaseItemViewHolder>(ItemDiffCallback()) {

    interface ListItem {
        /**
         * Identity check used by DiffUtil; both item classes compare class and label, so labels
         * should be unique within one submitted list.
         */
        fun isSameItem(other: ListItem): Boolean
        fun isSameContent(other: ListItem): Boolean

        val type: ItemType
    }

    enum class ItemType {
        DETAIL_ITEM,
        RESPONDERS_ITEM
    }

    /**
     * areContentsTheSame delegates to isSameContent and areItemsTheSame to isSameItem, always called on the old item.
     */
    class ItemDiffCallback: DiffUtil.ItemCallback<ListItem>() {
        override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
            return oldItem.isSameContent(newItem)
        }

        override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
            return oldItem.isSameItem(newItem)
        }

    }

    abstract class BaseItemViewHolder(viewBinding: androidx.viewbinding.ViewBinding): RecyclerView.ViewHolder(viewBinding.root) {
        abstract fun bind(viewModel: ListItem)
    }

    override fun getItemViewType(position: Int): Int {
        // Both this method and onCreateViewHolder use the ordinal, so reordering the enum
        // constants keeps them in step.
        return getItem(position).type.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        if (viewType == ItemType.DETAIL_ITEM.ordinal) {
            val itemBinding = ThreeLineBinding.inflate(inflater, parent, false)
            return DetailViewHolder(itemBinding)
        }

        if (viewType == ItemType.RESPONDERS_ITEM.ordinal) {
            val itemBinding = TitledContentBinding.inflate(inflater, parent, false)
            return RespondersViewHolder(itemBinding)
        }

        // Reached only for a view type with no branch above, such as a new ItemType added without
        // its holder.
        throw RuntimeException("Unexpected view type: $viewType")
    }

    override fun onBindViewHolder(holder: BaseItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

}
