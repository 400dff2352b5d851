/*
 * Shows transaction details as a list of TransactionInfo rows in two layouts. getItemViewType
 * returns the row's type code, and onCreateViewHolder maps that code to a two-text clickable
 * holder or a single-text statement holder. onBindViewHolder then dispatches on the holder's
 * class.
 */
package app.transaction

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TextViewBinding
import app.ui.binding.TwoTextBinding
import resources.ColorIds

class TransactionInfoAdapter : ListAdapter<TransactionInfo, RecyclerView.ViewHolder>(
    TransactionInfoDiffCallback()
) {
    override fun getItemViewType(position: Int): Int {
        // The code must be one of the two that onCreateViewHolder handles, or creating the holder
        // throws.
        return getItem(position).type.code
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is ClickableViewHolder) {
            holder.bind(item)
        } else if (holder is StatementViewHolder) {
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            StatementType.TRANSACTION_INFO.code -> {
                ClickableViewHolder(TwoTextBinding.inflate(inflater, parent, false))
            }
            StatementType.STATEMENT.code -> {
                StatementViewHolder(TextViewBinding.inflate(inflater, parent, false))
            }
            else -> throw RuntimeException("Unexpected view type: $viewType")
        }
    }

    class TransactionInfoDiffCallback : DiffUtil.ItemCallback<TransactionInfo>() {
        override fun areItemsTheSame(oldItem: TransactionInfo, newItem: TransactionInfo): Boolean {
            // Items are matched by type and label; the onClick lambda takes no part.
            return oldItem.type == newItem.type &&
                    oldItem.label == newItem.label
        }

        /**
         * DiffUtil calls this only for pairs that areItemsTheSame accepted, so label already
         * matches here; clickable and onClick are not compared.
         */
        override fun areContentsTheSame(oldItem: TransactionInfo, newItem: TransactionInfo): Boolean {
            return oldItem.type == newItem.type &&
                    oldItem.content == newItem.content
        }
    }

    class ClickableViewHolder(
        private val binding: TwoTextBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Read once at construction, before any bind recolors the text, so later binds can restore
         * the layout's original colors on a recycled row.
         */
        private val defaultTextColors = binding.primaryText.textColors

        fun bind(transactionInfo: TransactionInfo) {
            // A null label clears secondaryText. label.code is read as a string resource
            // id.
            if (transactionInfo.label != null) {
                binding.secondaryText.text = itemView.context.getString(transactionInfo.label.code)
            } else {
                binding.secondaryText.text = ""
            }
            binding.primaryText.text = transactionInfo.content
            // For non-clickable items, the default colour is restored and the listener removed.
            if (transactionInfo.clickable) {
                val color = ContextCompat.getColor(itemView.context, ColorIds.clickableText)
                binding.primaryText.setTextColor(color)
                // The lambda captures this item, so each rebind replaces the previous item's
                // action.
                itemView.setOnClickListener { transactionInfo.onClick() }
            } else {
                binding.primaryText.setTextColor(defaultTextColors)
                itemView.setOnClickListener(null)
                // setOnClickListener marks the view clickable even when passed null, so
                // clickability is cleared after it.
                itemView.isClickable = false
            }
        }
    }

    class StatementViewHolder(
        private val binding: TextViewBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(transactionInfo: TransactionInfo) {
            // Only content is shown; label, clickable and onClick are not used by this layout.
            binding.textView.text = transactionInfo.content
        }
    }
}
