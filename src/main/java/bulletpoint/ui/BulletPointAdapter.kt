/*
 * Shows a list of bullet-point text rows in a RecyclerView through ListAdapter. Each row is
 * inflated from TitleDividerBinding and bound from a BulletPointTextViewModel. The row's text
 * colour switches between warning and default on isWarning. The nested diff callback lets
 * submitted lists update only the rows that changed.
 */
package bulletpoint.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TitleDividerBinding
import resources.R

class BulletPointAdapter : ListAdapter<BulletPointTextViewModel, BulletPointAdapter.BulletPointViewHolder>(BulletPointAdapter.BulletPointDiffCallback()) {

    override fun onBindViewHolder(holder: BulletPointViewHolder, position: Int) {
        val item = getItem(position)

        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BulletPointViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemBinding = TitleDividerBinding.inflate(inflater, parent, false)
        return BulletPointViewHolder(itemBinding)
    }

    class BulletPointViewHolder(private val viewBinding: TitleDividerBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {

        fun bind(item: BulletPointTextViewModel) {
            // Both branches set a colour, so a recycled holder does not keep the previous item's
            // colour.
            if (item.isWarning) {
                viewBinding.titleText.setTextColor(
                    ContextCompat.getColor(
                        itemView.context, R.color.warning_text
                    )
                )
            } else {
                viewBinding.titleText.setTextColor(
                    ContextCompat.getColor(
                        itemView.context, R.color.default_text
                    )
                )
            }
            viewBinding.titleText.text = item.value
        }
    }

    class BulletPointDiffCallback : DiffUtil.ItemCallback<BulletPointTextViewModel>() {
        /**
         * Rows with equal text count as the same item, and two null values also match. If the same
         * text appears twice, those rows share one identity. A change to only isWarning then
         * rebinds the row in place.
         */
        override fun areItemsTheSame(
            oldItem: BulletPointTextViewModel, newItem: BulletPointTextViewModel
        ): Boolean {
            return oldItem.value == newItem.value
        }

        override fun areContentsTheSame(
            oldItem: BulletPointTextViewModel, newItem: BulletPointTextViewModel
        ): Boolean {
            // Data-class equality compares both isWarning and value.
            return oldItem == newItem
        }
    }
}
