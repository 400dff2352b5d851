/*
 * A footer row holding an HTML string. Two footers are the same row only when their content
 * matches, so changed text replaces the row rather than updating it in place.
 */
package com.valnonix.mobilebankingkit.ui.transactionlimits

import com.valnonix.mobilebankingkit.ui.transactionlimits.TransactionLimitsAdapter.ItemViewType

data class LimitsFooterItem(val content: String): TransactionLimitsAdapter.LimitListItem {

    override val viewType: ItemViewType
        get() = ItemViewType.FOOTER_ITEM

    override fun isSameItem(other: TransactionLimitsAdapter.LimitListItem): Boolean {
        return if (other is LimitsFooterItem) {
            this.content == other.content
        }
        else false
    }

}
