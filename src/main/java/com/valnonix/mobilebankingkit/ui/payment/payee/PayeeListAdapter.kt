/*
 * Feeds payee rows to a RecyclerView and picks one view-holder class for each payee kind.
 * getItemViewType turns each item's type ordinal into a view type, and onCreateViewHolder maps
 * that ordinal back to a holder class. Every holder is built on the same MotionScreenBinding
 * layout and shares the listener and swipe subject. Recycling clears a holder's subscriptions.
 */
package com.valnonix.mobilebankingkit.ui.payment.payee

import io.reactivex.subjects.BehaviorSubject
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.valnonix.mobilebankingkit.model.payee.generic.Payee
import app.ui.binding.MotionScreenBinding

class PayeeListAdapter(
    private val payeeListener: PayeeListener,
    private val swipeBehaviorSubject: BehaviorSubject<PayeeItem>,
) : ListAdapter<PayeeListAdapter.PayeeItem, PayeeViewHolder>(PayeeDiffCallback()) {

    interface PayeeListener {
        fun onPayeeClicked(payee: Payee)
        fun onPayeeEdited(payee: Payee)
        fun onPayeeRemoved(payee: Payee)
    }

    enum class PayeeType {
        BPAY, NPP_ACCOUNT, NPP_ALIAS, EXTERNAL, INSTITUTION
    }

    /**
     * isRevealed lives on the item itself and is set by the view holder when a swipe transition
     * completes. Because of that, a rebound row can restore its revealed state.
     */
    abstract class PayeeItem {
        abstract val type: PayeeType
        abstract fun isSameItem(other: PayeeItem): Boolean
        var isRevealed = false
    }

    class PayeeDiffCallback : DiffUtil.ItemCallback<PayeeItem>() {

        /**
         * isRevealed is part of item identity here, so an item whose revealed flag differs between
         * two lists counts as a different item. DiffUtil then reports it as a removal plus an
         * insertion, not as a change.
         */
        override fun areItemsTheSame(oldItem: PayeeItem, newItem: PayeeItem): Boolean {
            return oldItem.isSameItem(newItem)
                    && oldItem.isRevealed == newItem.isRevealed
        }

        override fun areContentsTheSame(oldItem: PayeeItem, newItem: PayeeItem): Boolean {
            return oldItem.isSameItem(newItem)
        }

    }

    /**
     * The enum ordinal serves as the view type, for example NPP_ALIAS gives 2. onCreateViewHolder
     * decodes the same ordinals, so both sides stay in step if the enum is reordered.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item.type.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayeeViewHolder {
        val viewBinding = MotionScreenBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val viewHolder = when (viewType) {
            PayeeType.BPAY.ordinal -> BPayPayeeViewHolder(viewBinding, payeeListener, swipeBehaviorSubject)
            PayeeType.NPP_ALIAS.ordinal -> AliasNppPayeeViewHolder(viewBinding, payeeListener, swipeBehaviorSubject)
            PayeeType.NPP_ACCOUNT.ordinal -> AccountNppPayeeViewHolder(viewBinding, payeeListener, swipeBehaviorSubject)
            PayeeType.EXTERNAL.ordinal -> ExternalPayeeViewHolder(viewBinding, payeeListener, swipeBehaviorSubject)
            PayeeType.INSTITUTION.ordinal -> InstitutionPayeeViewHolder(viewBinding, payeeListener, swipeBehaviorSubject)
            else -> throw RuntimeException("Unexpected view type: $viewType")
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: PayeeViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Clearing here stops a pooled row from reacting to swipe events for an item it no longer
     * shows.
     */
    override fun onViewRecycled(holder: PayeeViewHolder) {
        holder.clearDisposables()
    }

}
