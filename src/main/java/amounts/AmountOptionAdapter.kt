/*
 * Shows amount options in a RecyclerView and diffs list updates so rows are matched by amount and
 * rebound only when an option changes. Each row gets an inflated SimpleTextBinding and is bound
 * with the callback passed to the constructor, so taps go straight back to the owner.
 */
package amounts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.SimpleTextBinding
import com.valnonix.mobilebankingkit.model.AmountOption

class AmountOptionAdapter(
    private val selectAmountOption: (AmountOption) -> Unit
) : ListAdapter<AmountOption, AmountOptionViewHolder>(
        AmountOptionDiffCallback()
) {
    override fun onBindViewHolder(holder: AmountOptionViewHolder, position: Int) {
            val item = getItem(position)
            // The same callback goes to every row, and the holder invokes it with the item bound
            // here.
            holder.bind(item, selectAmountOption)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AmountOptionViewHolder {
        // The attach flag is false because RecyclerView attaches the row itself.
        return AmountOptionViewHolder(SimpleTextBinding.inflate(LayoutInflater.from(parent.context),
                parent,
                false))
    }

    class AmountOptionDiffCallback: DiffUtil.ItemCallback<AmountOption>() {
        /**
         * Identity is decided by the amount, so options with different amounts are different
         * items. areContentsTheSame then decides whether they rebind.
         */
        override fun areItemsTheSame(oldItem: AmountOption, newItem: AmountOption) =
                oldItem.amount == newItem.amount

        /**
         * This uses AmountOption's equals, so a change in any field it compares, such as selected,
         * rebinds the row.
         */
        override fun areContentsTheSame(oldItem: AmountOption, newItem: AmountOption) =
                oldItem == newItem
    }
}
