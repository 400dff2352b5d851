/*
 * Shows insurance details as a RecyclerView list with two row kinds: header rows that show only a
 * caption, and title/value rows with an optional value color and a bottom divider. ListAdapter
 * diffs each submitted list with ItemDiffCallback, onCreateViewHolder picks the holder from
 * getItemViewType, and onBindViewHolder passes each holder its item and whether the following row
 * is a header.
 */
package insuranceinfo

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DividerBinding
import app.ui.binding.ViewTextsBinding
import app.util.setVisible

class InsuranceInfoAdapter : ListAdapter<InsuranceInfoItem, RecyclerView.ViewHolder>(
    ItemDiffCallback()
) {
    private lateinit var context: Context

    // 0: header row, 1: title/value row
    override fun getItemViewType(position: Int) = if (getItem(position).isHeader) 0 else 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // true when the next row is a header, so this row's divider is hidden
        val isSubsequent = position in 0 until itemCount - 1 && getItemViewType(position + 1) == 0

        // For rows [header, A, B, header, C], A shows its divider, B hides it because a header
        // follows, and C shows it because it is the last row.
        when (holder) {
            is HeaderViewHolder -> holder.bind(item)
            is ItemViewHolder -> holder.bind(item, isSubsequent)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        val layoutInflater = LayoutInflater.from(context)

        return if (viewType == 0) {
            val header = DividerBinding.inflate(layoutInflater, parent, false)
            HeaderViewHolder(header)
        } else {
            val item = ViewTextsBinding.inflate(layoutInflater, parent, false)
            ItemViewHolder(item)
        }
    }

    class HeaderViewHolder(private val viewBinding: DividerBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {

        fun bind(item: InsuranceInfoItem) {
            viewBinding.caption.text = item.title
        }
    }

    class ItemViewHolder(private val viewBinding: ViewTextsBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {

        /**
         * Captured from the inflated layout before any bind changes it, so a recycled holder that
         * last showed a highlighted value can return to the original colors.
         */
        private val defaultValueColors = viewBinding.secondText.textColors

        fun bind(item: InsuranceInfoItem, subsequentItem: Boolean) {
            viewBinding.firstText.text = item.title
            viewBinding.secondText.text = item.value
            // highlight is a color resource id resolved through the row's own context; without one
            // the default colors are set back explicitly, since holders are reused.
            item.highlight?.let {
                viewBinding.secondText.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        it
                    )
                )
            } ?: viewBinding.secondText.setTextColor(defaultValueColors)
            viewBinding.divider.setVisible(!subsequentItem)
        }
    }

    class ItemDiffCallback : DiffUtil.ItemCallback<InsuranceInfoItem>() {
        /**
         * Full equality through equals, which compares isHeader, title and value, plus highlight.
         */
        override fun areContentsTheSame(
            oldItem: InsuranceInfoItem,
            newItem: InsuranceInfoItem
        ): Boolean {
            return oldItem == newItem && oldItem.highlight == newItem.highlight
        }

        /**
         * Row identity is title plus value, so a row whose value changes counts as a removal and
         * an insertion rather than an in-place content change.
         */
        override fun areItemsTheSame(
            oldItem: InsuranceInfoItem,
            newItem: InsuranceInfoItem
        ): Boolean {
            return oldItem.title == newItem.title && oldItem.value == newItem.value
        }
    }

    private companion object {
        const val ITEM_SPACING = 8
    }
}
