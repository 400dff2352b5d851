/*
 * Describes the responders block of the request details list; items match by label, and content
 * counts as unchanged only when the responder lists are equal element by element, in order.
 */
package com.valnonix.mobilebankingkit.ui.m2stransferrequests.details

import com.valnonix.mobilebankingkit.model.transferrequest.TransferRequestResponder

class RespondersItem(val label: String, val responders: List<TransferRequestResponder>): RequestDetailsAdapter.ListItem {

    override fun isSameItem(other: RequestDetailsAdapter.ListItem): Boolean {
        return other is RespondersItem && other.label == this.label
    }

    override fun isSameContent(other: RequestDetailsAdapter.ListItem): Boolean {
        return other is RespondersItem && other.label == this.label && other.responders == this.responders
    }

    override val type: RequestDetailsAdapter.ItemType
        get() = RequestDetailsAdapter.ItemType.RESPONDERS_ITEM
}
