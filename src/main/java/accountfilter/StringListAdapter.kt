/*
 * Shows a list of plain strings in a RecyclerView, each bound into a TextBinding row, while
 * ListAdapter diffs each newly submitted list against the current one.
 */
package accountfilter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TextBinding

class StringListAdapter : ListAdapter<String, StringViewHolder>(StringDiffCallback()) {

    override fun onBindViewHolder(holder: StringViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StringViewHolder {
        return StringViewHolder(TextBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * Identity and content are both plain string equality, so two equal strings count as the same
     * item and a changed string shows as a removal plus an insertion.
     */
    class StringDiffCallback : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }
    }
}

class StringViewHolder(private val binding: TextBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(filter: String) {
        binding.text.text = filter
    }

}
