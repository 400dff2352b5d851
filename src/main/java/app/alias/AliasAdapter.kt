/*
 * Shows a list of ContactType values as text rows in a RecyclerView and passes a tapped row's
 * value to the click callback given at construction. ListAdapter diffs each submitted list with
 * AliasDiffCallback. onCreateViewHolder inflates a row binding, and onBindViewHolder hands the
 * item and the callback to the holder's bind.
 */
package app.alias

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.status2.ContactType
import app.ui.binding.LinearTextRowBinding

class AliasAdapter(
    private val clickListener: (ContactType) -> Unit
) : ListAdapter<ContactType, AliasAdapter.AliasViewHolder>(AliasDiffCallback()) {

    class AliasViewHolder(
        private val binding: LinearTextRowBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            aliasType: ContactType,
            clickListener: (ContactType) -> Unit
        ) {
            binding.text.text = aliasType.label
            // The listener is set again on every bind, so a recycled row reports the item it now
            // shows.
            itemView.setOnClickListener { clickListener.invoke(aliasType) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AliasViewHolder {
        val binding = LinearTextRowBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AliasViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AliasViewHolder, position: Int) {
        holder.bind(getItem(position), clickListener)
    }

    class AliasDiffCallback : DiffUtil.ItemCallback<ContactType>() {
        /**
         * Both checks compare by reference, so a row counts as unchanged only when both lists hold
         * the same instance.
         */
        override fun areContentsTheSame(oldItem: ContactType, newItem: ContactType): Boolean {
            return oldItem === newItem
        }

        override fun areItemsTheSame(oldItem: ContactType, newItem: ContactType): Boolean {
            return oldItem === newItem
        }
    }
}
