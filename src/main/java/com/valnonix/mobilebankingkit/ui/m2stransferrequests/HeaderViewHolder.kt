/*
 * Binds a status header row by turning the header item's status group into a localized title.
 */
package com.valnonix.mobilebankingkit.ui.m2stransferrequests

import com.valnonix.mobilebankingkit.model.transferrequest.TransferRequest
import app.ui.binding.SingleTextBinding
import model.status.OrderStatus
import app.resources.ResourceIds

class HeaderViewHolder(private val binding: SingleTextBinding) :
    TransferRequestsAdapter.ItemViewHolder(binding) {

    override fun bind(
        viewModel: TransferRequestsAdapter.TransferRequestViewModel,
        onClickListener: (TransferRequest) -> Unit
    ) {
        (viewModel as? StatusHeaderItem)?.apply {
            // The when is an expression with no else, so its three branches cover every
            // OrderStatus value, and a new value would stop this from compiling; a view model that
            // is not a header leaves the text as it was.
            binding.tvMessage.text = when (statusGroup) {
                OrderStatus.PENDING -> itemView.context.getString(ResourceIds.headerPending)
                OrderStatus.STOPPED -> itemView.context.getString(ResourceIds.headerStopped)
                OrderStatus.APPROVED -> itemView.context.getString(ResourceIds.headerApproved)
            }
        }
    }
}
