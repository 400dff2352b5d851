/*
 * Renders a list of AccountInfoItem values in a RecyclerView, using one of three row layouts per
 * item: header, info (shared by info and overdue items) or action. getItemViewType maps each
 * item's type to a view type, onCreateViewHolder inflates the matching binding and holder, and
 * onBindViewHolder works out whether the row sits directly above a header before passing the item
 * to that holder's bind. That flag picks which divider an info or action row shows, so the last
 * row of a section gets the section divider. When a new list is submitted, ListAdapter uses
 * DiffCallback to compute the changes.
 */
package app.accountinfo

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DetailRowsBinding2
import app.ui.binding.DividerTextBinding
import app.ui.binding.TwoViewBinding
import app.resources.StringIds
import app.util.nullIfBlank
import app.util.setVisible

class AccountInfoAdapter(): ListAdapter<AccountInfoItem, AccountInfoAdapter.ViewHolder>(DiffCallback()) {

    /**
     * Assigned from the parent on every onCreateViewHolder call, so it is uninitialized until the
     * first holder is created.
     */
    private lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val layoutInflater = LayoutInflater.from(context)
        // viewType comes from getItemViewType, which returns only the three constants below.
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val binding = DividerTextBinding.inflate(layoutInflater, parent, false)
                HeaderViewHolder(binding)
            }
            VIEW_TYPE_INFO -> {
                val binding = DetailRowsBinding2.inflate(layoutInflater, parent, false)
                InfoViewHolder(binding)
            }
            VIEW_TYPE_ACTION -> {
                val binding = TwoViewBinding.inflate(layoutInflater, parent, false)
                ActionViewHolder(binding)
            }
            else -> throw RuntimeException("Unexpected view type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // Example: with five items where position 3 is a header, position 2 gets true and
        // positions 0, 1 and 3 get false. The last position always gets false because position <
        // itemCount - 1 fails, and that check also keeps getItemViewType(position + 1) inside the
        // list.
        val showSectionDivider = (position >= 0  && position < itemCount - 1
                && getItemViewType(position + 1) == VIEW_TYPE_HEADER)
        holder.bind(item, showSectionDivider)
    }

    /**
     * Overdue items share the info layout; InfoViewHolder tells them apart by type to pick text
     * colors.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item.type) {
            ItemType.HEADER_ITEM -> VIEW_TYPE_HEADER
            ItemType.INFO_ITEM -> VIEW_TYPE_INFO
            ItemType.OVERDUE_ITEM -> VIEW_TYPE_INFO
            ItemType.ACTION_ITEM -> VIEW_TYPE_ACTION
        }
    }

    abstract class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: AccountInfoItem, showSectionDivider: Boolean)
    }

    class DiffCallback : DiffUtil.ItemCallback<AccountInfoItem>() {
        /**
         * Uses AccountInfoItem.equals, which ignores tag but includes description and action. An
         * item whose description or callback changes is therefore treated as removed and inserted.
         * An item whose only change is its tag matches here and in areContentsTheSame, so its row
         * is not rebound.
         */
        override fun areItemsTheSame(oldItem: AccountInfoItem, newItem: AccountInfoItem): Boolean {
            return oldItem == newItem
        }
        override fun areContentsTheSame(oldItem: AccountInfoItem, newItem: AccountInfoItem): Boolean {
            return oldItem.type == newItem.type &&
                    oldItem.title == newItem.title &&
                    oldItem.value == newItem.value
        }
    }

    class HeaderViewHolder(private val binding: DividerTextBinding) : ViewHolder(binding.root) {
        /**
         * Headers show only the title and ignore the divider flag.
         */
        override fun bind(item: AccountInfoItem, showSectionDivider: Boolean) {
            binding.textDivider.text = item.title
        }
    }

    class InfoViewHolder(private val binding: DetailRowsBinding2) : ViewHolder(binding.root) {

        /**
         * Every view's visibility and color is set on both branches because holders are recycled,
         * and a row may keep state from the item it showed before.
         */
        override fun bind(item: AccountInfoItem, showSectionDivider: Boolean) {
            // Item's tag.
            if (item.tag.nullIfBlank() != null) {
                binding.valueOne.text = item.tag
                binding.valueOne.visibility = View.VISIBLE
            } else {
                binding.valueOne.visibility = View.GONE
            }

            // Item's title and value. Text color depends on if item is normal information item
            // or overdue information item.
            if (item.type == ItemType.OVERDUE_ITEM) {
                // Overdue rows color both title and value with the overdue color; the other branch
                // restores the normal colors.
                val overdueTextColor = ContextCompat.getColor(itemView.context, StringIds.overdueTextColor)
                binding.valueTwo.text = item.title
                binding.valueTwo.setTextColor(overdueTextColor)
                binding.valueThree.text = item.value
                binding.valueThree.setTextColor(overdueTextColor)
            } else {
                binding.valueTwo.text = item.title
                binding.valueTwo.setTextColor(ContextCompat.getColor(binding.valueTwo.context, StringIds.titleTextColor))
                binding.valueThree.text = item.value
                binding.valueThree.setTextColor(ContextCompat.getColor(binding.valueThree.context, StringIds.valueTextColor))
            }

            // Description of the item.
            if (item.description.nullIfBlank() != null) {
                binding.labelText.text = item.description
                binding.labelText.visibility = View.VISIBLE
            } else {
                binding.labelText.visibility = View.GONE
            }

            // If item is displayed right above next header, the section divider is shown instead of the item divider.
            binding.dividerTop.setVisible(!showSectionDivider)
            // Exactly one of the two dividers is visible for any value of the flag.
            binding.dividerBottom.setVisible(showSectionDivider)
        }
    }

    class ActionViewHolder(private val binding: TwoViewBinding) : ViewHolder(binding.root) {

        override fun bind(item: AccountInfoItem, showSectionDivider: Boolean) {
            // A null value, or one that nullIfBlank turns to null, leaves url null and selects the
            // button layout; otherwise the value's text is parsed as a Uri.
            val url = item.value?.toString().nullIfBlank()?.let { Uri.parse(it) }
            if (url != null) {
                binding.firstDivider.setVisible(!showSectionDivider)
                binding.button.visibility = View.GONE
                binding.label.apply {
                    text = item.title
                    visibility = View.VISIBLE
                    // The click passes the parsed, non-null Uri to the item's callback.
                    setOnClickListener {item.action(url) }
                }
            } else {
                binding.label.visibility = View.GONE
                // In button mode the first divider is hidden whatever the flag is.
                binding.firstDivider.visibility = View.GONE
                binding.button.apply {
                    text = item.title
                    visibility = View.VISIBLE
                    // Here url is always null, so the callback receives null.
                    setOnClickListener{ item.action(url) }
                }
            }
            // Shown only for the last row before a header.
            binding.secondDivider.setVisible(showSectionDivider)
        }
    }

    /**
     * These are the only values getItemViewType returns, and onCreateViewHolder accepts only
     * these.
     */
    private companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_INFO = 1
        private const val VIEW_TYPE_ACTION = 2
    }
}
