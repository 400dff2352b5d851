/*
 * Shows a list of filter label strings in a RecyclerView, one text row per string. submitList
 * hands over whole lists and FilterDiffCallback works out which rows changed. onCreateViewHolder
 * inflates a TextBinding row, and onBindViewHolder passes the string at that position to
 * FilterViewHolder, which writes it into the row's text view.
 */
package app.transactionhistory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TextBinding

class FilterAdapter : ListAdapter<String, FilterAdapter.FilterViewHolder>(FilterAdapter.FilterDiffCallback()) {

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = TextBinding.inflate(inflater, parent, false)
        return FilterViewHolder(binding)
    }

    /**
     * Both checks compare the strings by value, so a label has no identity apart from its text.
     * Two equal labels count as the same item, and a changed label is seen as a removal plus an
     * insertion, not an update.
     */
    class FilterDiffCallback : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean =
            oldItem == newItem
    }

    class FilterViewHolder(private val binding: TextBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(filter: String) {
            binding.text.text = filter
        }
    }
}
