/*
 * Shows transfer requests and status headers in one RecyclerView list, where each entry is a
 * TransferRequestViewModel that reports its own row type and how to compare itself.
 * getItemViewType returns the enum ordinal, onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder passes the item and the click callback to the holder. ListAdapter runs its diff
 * through ItemDiffCallback, which hands both checks to the old item's own methods.
 */
package com.valnonix.mobilebankingkit.ui.m2stransferrequests

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.valnonix.mobilebankingkit.model.transferrequest.TransferRequest
import app.ui.binding.ConstraintDetailBinding2
import app.ui.binding.SingleTextBinding

class TransferRequestsAdapter(
    private val onClickListener: (TransferRequest) -> Unit
) : ListAdapter<TransferRequestsAdapter.TransferRequestViewModel, TransferRequestsAdapter.ItemViewHolder>(
    TransferRequestsAdapter.ItemDiffCallback()
) {

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(getItem(position), onClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        // View types are ItemViewType ordinals, so these branches and getItemViewType must use the
        // same enum, and any other int throws.
        return when (viewType) {
            ItemViewType.TRANSFER_REQUEST.ordinal -> {
                val binding = ConstraintDetailBinding2.inflate(layoutInflater, parent, false)
                TransferRequestViewHolder(binding)
            }
            ItemViewType.HEADER.ordinal -> {
                val binding = SingleTextBinding.inflate(layoutInflater, parent, false)
                HeaderViewHolder(binding)
            }
            else -> {
                throw RuntimeException("Unexpected view type: $viewType")
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).getViewType().ordinal
    }

    /**
     * Subclasses receive the click callback on every bind rather than at construction.
     */
    abstract class ItemViewHolder(viewBinding: ViewBinding) : RecyclerView.ViewHolder(viewBinding.root) {

        abstract fun bind(
            viewModel: TransferRequestViewModel,
            onClickListener: (TransferRequest) -> Unit
        )
    }

    interface TransferRequestViewModel {

        fun getViewType(): ItemViewType
        fun isSameItem(other: TransferRequestViewModel): Boolean
        fun hasSameContent(other: TransferRequestViewModel): Boolean
    }

    enum class ItemViewType {
        TRANSFER_REQUEST, HEADER
    }

    class ItemDiffCallback : DiffUtil.ItemCallback<TransferRequestViewModel>() {

        override fun areItemsTheSame(
            oldItem: TransferRequestViewModel,
            newItem: TransferRequestViewModel
        ): Boolean {
            // The old item decides, so a comparison is only as symmetric as the view models make
            // it.
            return oldItem.isSameItem(newItem)
        }

        override fun areContentsTheSame(
            oldItem: TransferRequestViewModel,
            newItem: TransferRequestViewModel
        ): Boolean {
            return oldItem.hasSameContent(newItem)
        }
    }
}
