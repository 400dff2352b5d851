/*
 * Lists payees of three kinds in a RecyclerView, using each item's payee type ordinal as its view
 * type to choose the alias, account or BPAY holder. All holders share one listener and one swipe
 * subject, so opening one row closes the rest. Recycled holders drop their subscriptions. DiffUtil
 * compares items through isSamePayee plus the open flag.
 */
package app.form

import io.reactivex.subjects.BehaviorSubject
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.MotionLayoutBinding
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageGenericPayee
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageGenericPayee.PayeeType

class PayeeListAdapter(
    private val payeeListener: PayeeListener,
    private val swipeBehaviorSubject: BehaviorSubject<PayeeItem>
) : ListAdapter<PayeeListAdapter.PayeeItem, BasePayeeViewHolder>(PayeeDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasePayeeViewHolder {
        val binding = MotionLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        // View types are enum ordinals, matching getItemViewType, and any other value throws.
        when (viewType) {
            PayeeType.PAY_TO_ALIAS.ordinal -> return AliasPayeeViewHolder(binding, swipeBehaviorSubject, payeeListener)
            PayeeType.PAY_TO_ACCOUNT.ordinal -> return AccountPayeeViewHolder(binding, swipeBehaviorSubject, payeeListener)
            PayeeType.BPAY.ordinal -> return BpayPayeeViewHolder(binding, swipeBehaviorSubject, payeeListener)
            else -> throw RuntimeException("Unexpected view type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: BasePayeeViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Clears the holder's subject subscription, so a recycled row no longer closes in response to
     * other rows.
     */
    override fun onViewRecycled(holder: BasePayeeViewHolder) {
        holder.disposeSubscriptions()
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).payeeType.ordinal
    }

    interface PayeeListener {
        fun onEdit(payee: ManageGenericPayee)
        fun onDelete(payee: ManageGenericPayee)
        fun onSelect(payee: ManageGenericPayee)
    }

    /**
     * Each subclass supplies its payee type, which becomes the view type, and a field-by-field
     * equality check used by the diff.
     */
    abstract class PayeeItem {
        abstract val payeeType: PayeeType
        abstract fun isSamePayee(viewModel: PayeeItem): Boolean

        /**
         * The holder sets this when a swipe completes, and bind resets it when the row is not the
         * one last opened. The diff compares it as well.
         */
        var isOpened = false
    }

    class PayeeDiffCallback : DiffUtil.ItemCallback<PayeeItem>() {
        override fun areContentsTheSame(oldItem: PayeeItem, newItem: PayeeItem): Boolean {
            // Contents also differ when only isOpened changes, so a row that opened or closed gets
            // rebound.
            return oldItem.isSamePayee(newItem) && oldItem.isOpened == newItem.isOpened
        }

        override fun areItemsTheSame(oldItem: PayeeItem, newItem: PayeeItem): Boolean {
            // Identity uses the same field check as contents, so an edited payee counts as a
            // removal plus an insertion rather than a change.
            return oldItem.isSamePayee(newItem)
        }
    }
}
