/*
 * Wraps one TransferRequest as a list row. isSameItem matches rows by transferRequestId, while
 * hasSameContent needs equal requests, so a changed request with an unchanged id counts as the
 * same row with new content. Its view type is always TRANSFER_REQUEST.
 */
package com.valnonix.mobilebankingkit.ui.m2stransferrequests

import com.valnonix.mobilebankingkit.model.transferrequest.TransferRequest

internal class TransferRequestItem(
    val transferRequest: TransferRequest,
) : TransferRequestsAdapter.TransferRequestViewModel {

    override fun hasSameContent(viewModel: TransferRequestsAdapter.TransferRequestViewModel):
            Boolean = viewModel is TransferRequestItem &&
            viewModel.transferRequest == transferRequest

    override fun isSameItem(viewModel: TransferRequestsAdapter.TransferRequestViewModel):
            Boolean = viewModel is TransferRequestItem &&
            viewModel.transferRequest.transferRequestId == transferRequest.transferRequestId

    override fun getViewType(): TransferRequestsAdapter.ItemViewType {
        return TransferRequestsAdapter.ItemViewType.TRANSFER_REQUEST
    }
}
