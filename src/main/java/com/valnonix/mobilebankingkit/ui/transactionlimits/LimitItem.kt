/*
 * A list row of LIMIT_ITEM type that wraps one service limit together with the title to show and
 * whether the user may change it.
 */
package com.valnonix.mobilebankingkit.ui.transactionlimits

import app.limits.ServiceLimitWithSteps
import com.valnonix.mobilebankingkit.ui.transactionlimits.TransactionLimitsAdapter.ItemViewType

data class LimitItem(val serviceLimit: ServiceLimitWithSteps, val title: String, private val allowsUpdate: Boolean):
        TransactionLimitsAdapter.LimitListItem {

    val isUpdatable: Boolean
        get() = allowsUpdate

    override val viewType: ItemViewType
        get() = ItemViewType.LIMIT_ITEM

    override fun isSameItem(other: TransactionLimitsAdapter.LimitListItem): Boolean {
        return if (other is LimitItem) {
            // Identity rests only on the wrapped limit, so a new title or permission for the same
            // limit counts as the same row with changed contents.
            this.serviceLimit == other.serviceLimit
        }
        else false
    }

}
