/*
 * Shows Frequency items as single-text rows in a RecyclerView and passes the tapped item to the
 * callback given to the constructor. ListAdapter diffs each submitted list with
 * FrequencyDiffCallback, and each view holder binds the label and the click handler for its
 * current item.
 */
package app.frequency

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SingleTextBinding4
import app.resources.Frequency

internal class FrequencyAdapter(
    private val clickListener: (Frequency) -> Unit
) : ListAdapter<Frequency, FrequencyAdapter.FrequencyViewHolder>(FrequencyDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FrequencyViewHolder {
        val binding = SingleTextBinding4.inflate(LayoutInflater.from(parent.context), parent, false)
        return FrequencyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FrequencyViewHolder, position: Int) {
        holder.bind(getItem(position), clickListener)
    }

    internal class FrequencyViewHolder(private val binding: SingleTextBinding4) : RecyclerView.ViewHolder(binding.root) {

        fun bind(frequency: Frequency, clickListener: (Frequency) -> Unit) {
            binding.label.text = frequency.label
            // The listener is replaced on every bind, so a recycled row reports its current item
            // and not one it showed earlier.
            itemView.setOnClickListener {
                clickListener(frequency)
            }
        }
    }

    /**
     * Both checks compare by identity, so only the same instance counts as unchanged, and an equal
     * but distinct object is re-bound.
     */
    internal class FrequencyDiffCallback : DiffUtil.ItemCallback<Frequency>() {
        override fun areItemsTheSame(oldItem: Frequency, newItem: Frequency): Boolean = oldItem === newItem
        override fun areContentsTheSame(oldItem: Frequency, newItem: Frequency): Boolean = oldItem === newItem
    }
}
