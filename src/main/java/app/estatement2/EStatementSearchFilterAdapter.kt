/*
 * Shows a list of filter labels as plain text rows in a RecyclerView, with DiffUtil working out
 * the changes when a new list is submitted. Each string serves as both its own identity and its
 * content, so two equal labels count as the same item.
 */
package app.estatement2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TextBinding

class EStatementSearchFilterAdapter : ListAdapter<String, EStatementSearchFilterAdapter.FilterViewHolder>(EStatementSearchFilterAdapter.FilterDiffCallback()) {

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Each row inflates TextBinding without attaching it to the parent, because RecyclerView
     * attaches rows itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val binding = TextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FilterViewHolder(binding)
    }

    class FilterDiffCallback : DiffUtil.ItemCallback<String>() {
        /**
         * Identity and content are both plain string equality, so a changed label is treated as a
         * removal plus an insertion rather than an in-place update.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
    }

    class FilterViewHolder(private val binding: TextBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(filter: String) {
            binding.text.setText(filter)
        }
    }
}
