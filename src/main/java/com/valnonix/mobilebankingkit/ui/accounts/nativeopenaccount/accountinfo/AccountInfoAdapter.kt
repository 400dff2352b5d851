/*
 * Adapts a list of account-opening information rows of two kinds, features and a footer, choosing
 * a view holder and binding for each kind. getItemViewType returns the row's ItemType ordinal and
 * onCreateViewHolder maps that ordinal back to a holder, so the two must follow the enum order.
 * Only the footer holder receives the click listener passed to the constructor. Items decide their
 * own equality through isSameContent, which DiffUtil uses for both of its checks.
 */
package com.valnonix.mobilebankingkit.ui.accounts.nativeopenaccount.accountinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.binding.DetailRowBinding2
import app.ui.binding.SingleTextBinding3

class AccountInfoAdapter(
    private val onRatesAndProductsInfoClickListener: (AccountInfoItem) -> Unit
) : ListAdapter<AccountInfoAdapter.AccountInfoItem, AccountInfoAdapter.InfoViewHolder>(
    AccountInfoAdapter.DiffCallback()
) {

    /**
     * A private copy of the last submitted list, rebuilt on each submitList; binding reads rows
     * through getItem, not from this copy.
     */
    private var items = ArrayList<AccountInfoItem>()

    override fun submitList(list: List<AccountInfoItem>?) {
        // A null list leaves the copy empty and is still passed on to ListAdapter, which then
        // shows no rows.
        items = ArrayList()
        if (list != null) {
            items.addAll(list)
        }
        super.submitList(list)
    }

    enum class ItemType {
        FEATURES, FOOTER
    }

    interface AccountInfoItem {
        val type: ItemType
        /**
         * DiffCallback calls this for both the same-item and the same-content check, so one
         * implementation answers both questions.
         */
        fun isSameContent(other: AccountInfoItem): Boolean
    }


    abstract class InfoViewHolder(
        viewBinding: ViewBinding
    ) : RecyclerView.ViewHolder(viewBinding.root) {

        abstract fun bind(item: AccountInfoItem)
    }



    /**
     * i is an ItemType ordinal from getItemViewType: 0 (FEATURES) builds a DetailRowBinding2
     * holder, 1 (FOOTER) a SingleTextBinding3 holder with the click listener, and any other value
     * throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): InfoViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when {
            i == ItemType.FEATURES.ordinal -> {
                SectionHeaderViewHolder(
                    DetailRowBinding2.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }
            i == ItemType.FOOTER.ordinal -> {
                RatesAndProductsInfoViewHolder(
                    SingleTextBinding3.inflate(
                        inflater,
                        parent,
                        false
                    ),
                    onRatesAndProductsInfoClickListener
                )
            }
            else -> throw RuntimeException("Unexpected view type: $i")
        }
    }

    override fun getItemViewType(position: Int): Int = this.getItem(position).type.ordinal

    override fun onBindViewHolder(holder: InfoViewHolder, position: Int) {
        holder.bind(this.getItem(position))
    }


    /**
     * Because both checks use isSameContent, an item whose content changes is not treated as the
     * same item, so DiffUtil removes and reinserts it instead of rebinding it in place.
     */
    class DiffCallback : DiffUtil.ItemCallback<AccountInfoItem>() {
        override fun areItemsTheSame(
            oldItem: AccountInfoItem,
            newItem: AccountInfoItem
        ): Boolean = oldItem.isSameContent(newItem)

        override fun areContentsTheSame(
            oldItem: AccountInfoItem,
            newItem: AccountInfoItem
        ): Boolean = oldItem.isSameContent(newItem)
    }
}
