/*
 * Feeds DisplayViewModel rows into a RecyclerView and lets the items decide how they are diffed.
 * The callback asks the old item whether the new one has the same label, then whether its content
 * matches. Every row is inflated from one two-text layout and bound through ManagePayeeViewHolder,
 * which receives the item at its position.
 */
package com.valnonix.mobilebankingkit.ui.payment.managepayee.details

import app.ui.binding.TwoTextRowBinding2
import androidx.viewbinding.ViewBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class ManagePayeeDetailsAdapter : ListAdapter<ManagePayeeDetailsAdapter.DisplayViewModel, ManagePayeeDetailsAdapter.DetailsViewHolder>(DetailsDiffCallback()) {

    interface DisplayViewModel {
        fun sameLabel(newItem: DisplayViewModel): Boolean

        fun sameContent(newItem: DisplayViewModel): Boolean
    }

    class DetailsDiffCallback : DiffUtil.ItemCallback<DisplayViewModel>() {
        /**
         * The old item decides both checks, so the result depends on that item's own sameLabel and
         * sameContent.
         */
        override fun areItemsTheSame(oldItem: DisplayViewModel, newItem: DisplayViewModel): Boolean {
            return oldItem.sameLabel(newItem)
        }

        override fun areContentsTheSame(oldItem: DisplayViewModel, newItem: DisplayViewModel): Boolean {
            return oldItem.sameContent(newItem)
        }
    }

    /**
     * Subclasses receive the binding, and the root of that binding becomes the item view.
     */
    abstract class DetailsViewHolder(viewBinding: ViewBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        abstract fun bind(viewModel: DisplayViewModel)
    }

    override fun onBindViewHolder(holder: DetailsViewHolder, position: Int) {
        val viewModel = getItem(position)
        holder.bind(viewModel = viewModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailsViewHolder {
        // viewType is ignored, so every row uses the same layout. Passing false leaves the
        // RecyclerView to attach the view to parent.
        val viewBinding = TwoTextRowBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return ManagePayeeViewHolder(binding = viewBinding)
    }
}
