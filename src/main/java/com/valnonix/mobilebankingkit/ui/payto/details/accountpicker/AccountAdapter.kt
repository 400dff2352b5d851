/*
 * Feeds a list of payment-source choices into a RecyclerView, building one of two card layouts for
 * each row from the row's type ordinal. The same click callback goes to every holder it creates.
 * The owner replaces the list as a whole through items and must then request a full refresh,
 * because the adapter does not notify on its own.
 */
package com.valnonix.mobilebankingkit.ui.payto.details.accountpicker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.binding.DetailCardBinding
import app.ui.binding.HeaderGuidelineBinding

internal class AccountAdapter(private val clickedListener: (item: AccountSourceContract.ListItem) -> Unit) : RecyclerView.Adapter<AccountSourceContract.BaseItemViewHolder>() {

    /**
     * Assigning a new list does not redraw anything; the owner follows each assignment with
     * notifyDataSetChanged.
     */
    var items = emptyList<AccountSourceContract.ListItem>()
    enum class ItemType {
        ACCOUNT,
        PAYID
    }


    abstract class ItemViewHolder(viewBinding: ViewBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        abstract fun bind(item: ListItem)
    }

    abstract class ListItem(var selected: Boolean = false) {
        abstract fun getType(): ItemType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountSourceContract.BaseItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // The view type is the ordinal that getItemViewType reads from the row's type, so
            // ACCOUNT rows get a DetailCardBinding holder and PAYID rows get a
            // HeaderGuidelineBinding holder. Any other ordinal throws.
            AccountSourceContract.ItemType.ACCOUNT.ordinal -> AccountSourceViewHolder(
                DetailCardBinding.inflate(
                    inflater
                ), clickedListener)
            AccountSourceContract.ItemType.PAYID.ordinal -> PayIdViewHolder(
                HeaderGuidelineBinding.inflate(
                    inflater
                ), clickedListener)
            else -> throw RuntimeException("Unexpected view type: $viewType")
        }
    }
    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The ordinal read here must match the ItemType constants compared in onCreateViewHolder.
        return items[position].type.ordinal
    }

    override fun onBindViewHolder(holder: AccountSourceContract.BaseItemViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
