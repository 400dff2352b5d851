/*
 * A list entry that heads a group of transfer requests sharing one status.
 */
package com.valnonix.mobilebankingkit.ui.m2stransferrequests

import com.valnonix.mobilebankingkit.ui.m2stransferrequests.TransferRequestsAdapter.ItemViewType
import com.valnonix.mobilebankingkit.ui.m2stransferrequests.TransferRequestsAdapter.TransferRequestViewModel
import model.status.OrderStatus

class StatusHeaderItem(val statusGroup: OrderStatus) : TransferRequestViewModel {

    override fun getViewType(): ItemViewType {
        return ItemViewType.HEADER
    }

    /**
     * Identity and content use the same test: two entries match only when both are headers with an
     * equal status group, so DiffUtil keeps an existing header row unchanged.
     */
    override fun isSameItem(other: TransferRequestViewModel): Boolean {
        return hasSameContent(other)
    }

    override fun hasSameContent(other: TransferRequestViewModel): Boolean {
        return other is StatusHeaderItem && other.statusGroup == statusGroup
    }
}
