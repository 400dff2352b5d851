/*
 * Shows account information rows in a RecyclerView as two kinds of row: header rows that bind a
 * caption, and detail rows that bind a title, a value and a divider. The view type from
 * getItemViewType decides which holder onCreateViewHolder inflates. onBindViewHolder looks one
 * position ahead to decide whether a detail row's divider shows. List updates are diffed with
 * DiffCallback.
 */
package app.accountinfo2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DividerBinding
import app.ui.binding.ViewTextsBinding
import app.util.setVisible

/**
 * Lists account information rows, grouped under header rows.
 */
internal class AccountInformationAdapter : ListAdapter<AccountInformationItem, RecyclerView.ViewHolder>(DiffCallback()) {

    private lateinit var context: Context

    // header rows use view type 0, value rows view type 1
    override fun getItemViewType(position: Int) = if (getItem(position).header) 0 else 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = getItem(position)

        // True only when the next row is a header, so the divider is hidden on the final row of
        // each section; the very last row of the list has no next row, so the flag is false there
        // and its divider stays visible.
        val showLastDividerBelow = position >= 0 && position < itemCount - 1 && getItemViewType(position + 1) == 0
        when (holder) {
            is HeaderViewHolder ->
                holder.bind(item)
            is DetailViewHolder ->
                holder.bind(item, showLastDividerBelow)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context

        val inflater = LayoutInflater.from(context)

        // View type 0 comes from getItemViewType for header items; any other value builds a detail
        // row.
        return if (viewType == 0) {
            HeaderViewHolder(DividerBinding.inflate(inflater, parent, false))
        } else {
            DetailViewHolder(ViewTextsBinding.inflate(inflater, parent, false))
        }
    }

    class HeaderViewHolder(viewBinding: DividerBinding) : RecyclerView.ViewHolder(viewBinding.root) {

        private val binding = viewBinding

        fun bind(item: AccountInformationItem) {
            binding.caption.setText(item.title)
        }
    }

    class DetailViewHolder(
        viewBinding: ViewTextsBinding
    ) : RecyclerView.ViewHolder(viewBinding.root) {

        private val binding = viewBinding

        fun bind(item: AccountInformationItem, isLastItem: Boolean) {

            binding.apply {

                // set regular text
                firstText.setText(item.title)
                secondText.setText(item.value)

                // hide divider on the last item of a section
                divider.setVisible(!isLastItem)
            }
        }
    }

    /**
     * Identity ignores the header flag, so a header and a detail row with the same title and a
     * null value count as the same item; areContentsTheSame then tells them apart through
     * AccountInformationItem.equals, which does compare the header flag.
     */
    class DiffCallback : DiffUtil.ItemCallback<AccountInformationItem>() {

        // same title and value
        override fun areItemsTheSame(oldItem: AccountInformationItem, newItem: AccountInformationItem): Boolean =
            oldItem.title == newItem.title && oldItem.value == newItem.value

        // structural equality
        override fun areContentsTheSame(oldItem: AccountInformationItem, newItem: AccountInformationItem): Boolean = oldItem == newItem
    }
}
