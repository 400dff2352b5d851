/*
 * Shows export periods as text rows with an end icon that reflects each period's isSelected flag.
 * ListAdapter diffs each submitted list with ExportPeriodDiffCallback, and the view holders bind
 * single periods. A row click hands the bound period to the callback given to the constructor.
 */
package app.statement

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LinearTextBinding2
import app.util.getStringOrEmpty

/**
 * This click callback is shared by every view holder that this adapter creates, and it receives
 * the period bound to the clicked row.
 */
class ExportPeriodAdapter(private val onSelectorClicked: (ExportPeriod) -> Unit)
    : ListAdapter<ExportPeriod, ExportPeriodAdapter.ExportPeriodViewHolder>(ExportPeriodAdapter.ExportPeriodDiffCallback()) {

    private lateinit var context: Context

    override fun onBindViewHolder(holder: ExportPeriodViewHolder, position: Int) {
        val period = getItem(position)

        holder.bind(period)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExportPeriodViewHolder {
        // The parent's context is stored each time a holder is created and is used to get the
        // layout inflater.
        context = parent.context

        val binding = LinearTextBinding2.inflate(LayoutInflater.from(context), parent, false)

        return ExportPeriodViewHolder(binding, onSelectorClicked)
    }

    class ExportPeriodViewHolder(
        private val viewBinding: LinearTextBinding2,
        private val onSelectorClicked: (ExportPeriod) -> Unit
    ) : RecyclerView.ViewHolder(viewBinding.root) {
        /**
         * Each bind sets the text, chooses the icon and installs a new click listener, so a
         * recycled holder never keeps the previous period's icon or listener.
         */
        fun bind(exportPeriod: ExportPeriod) {
            // Set Text
            val context = itemView.resources
            viewBinding.messageView.text = exportPeriod.label.getStringOrEmpty(context)

            // Set Icon
            if(exportPeriod.isSelected)
                // The icon goes in the end (right) slot, and passing 0 for the other three slots
                // leaves them without a drawable.
                viewBinding.messageView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    exportPeriod.selectedIcon,
                    0
                )
            else
                viewBinding.messageView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    exportPeriod.unselectedIcon,
                    0
                )

            // Set OnClick Listener
            itemView.setOnClickListener {
                // The lambda captures the period from this bind call, so a click reports whatever
                // period the row currently shows.
                onSelectorClicked(exportPeriod)
            }
        }
    }

    class ExportPeriodDiffCallback : DiffUtil.ItemCallback<ExportPeriod>() {
        override fun areItemsTheSame(oldItem: ExportPeriod, newItem: ExportPeriod): Boolean {
            // The label identifies the period, so a selection change keeps the row as the same
            // item and is handled as a content change.
            return oldItem.label == newItem.label
        }

        /**
         * Only the label and isSelected are compared here, so a change to any other field alone
         * does not rebind the row.
         */
        override fun areContentsTheSame(oldItem: ExportPeriod, newItem: ExportPeriod): Boolean {
            return oldItem.label == newItem.label && oldItem.isSelected == newItem.isSelected
        }
    }
}
