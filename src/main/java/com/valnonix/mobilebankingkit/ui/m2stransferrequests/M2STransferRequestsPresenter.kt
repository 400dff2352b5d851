/*
 * Loads transfer requests in a coroutine, splits them into pending, stopped and approved lists,
 * and hands the view the list that matches the chosen status filter. loadRequests fills the four
 * list fields, while showRequestsByStatus only reads them. Calling showRequestsByStatus before a
 * load finishes shows whatever lists are already there, which are empty at first. The view is also
 * told when to show or hide its loading state and about errors.
 */
package com.valnonix.mobilebankingkit.ui.m2stransferrequests

import timber.log.Timber
import model.status.OrderStatus
import com.valnonix.mobilebankingkit.model.transferrequest.TransferRequestStatus
import com.valnonix.mobilebankingkit.model.transferrequest.TransferRequest
import com.valnonix.mobilebankingkit.service.TransferRequestService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class M2STransferRequestsPresenter(
    private val view: M2sTransferRequestsView,
    private val coroutineContext: CoroutineContext,
    private val transferRequestService: TransferRequestService,
) {

    private var pendingRequests = emptyList<TransferRequestsAdapter.TransferRequestViewModel>()
    private var stoppedRequests = emptyList<TransferRequestsAdapter.TransferRequestViewModel>()
    private var processedRequests = emptyList<TransferRequestsAdapter.TransferRequestViewModel>()
    /**
     * Flattened list for the ALL filter, in which each non-empty group is preceded by a header
     * item.
     */
    private var allRequests = emptyList<TransferRequestsAdapter.TransferRequestViewModel>()

    fun loadRequests(status: TransferRequestStatus) {
        transferRequestService.invalidateCache()
        // The loading state is turned on before launching, on the caller's thread. It is turned
        // off on both the success path and the failure path.
        view.setLoadingVisible(true)

        CoroutineScope(coroutineContext).launch {
            try {
                val transferRequests = transferRequestService.getTransferRequests()
                    .mapValues { entry ->
                        entry.value.map { TransferRequestItem(it) }
                    }

                // A status missing from the map yields an empty list, so that group is hidden.
                pendingRequests = transferRequests[OrderStatus.PENDING] ?: emptyList()
                stoppedRequests = transferRequests[OrderStatus.STOPPED] ?: emptyList()
                processedRequests = transferRequests[OrderStatus.APPROVED] ?: emptyList()

                // Example: 2 pending, 0 stopped and 1 approved gives [PENDING header, p1, p2,
                // APPROVED header, a1]. The stopped header is left out.
                allRequests = mutableListOf<TransferRequestsAdapter.TransferRequestViewModel>().apply {
                    if (pendingRequests.isNotEmpty()) {
                        add(StatusHeaderItem(OrderStatus.PENDING))
                        addAll(pendingRequests)
                    }
                    if (stoppedRequests.isNotEmpty()) {
                        add(StatusHeaderItem(OrderStatus.STOPPED))
                        addAll(stoppedRequests)
                    }
                    if (processedRequests.isNotEmpty()) {
                        add(StatusHeaderItem(OrderStatus.APPROVED))
                        addAll(processedRequests)
                    }
                }

                showRequestsByStatus(status)

                view.setLoadingVisible(false)
            } catch (exception: Exception) {
                // If fetching fails, no list is reassigned, so the previous results stay available
                // for filtering.
                Timber.e(exception)
                view.showError(exception)
                view.setLoadingVisible(false)
            }
        }
    }

    fun refresh() {
        view.showEmptyState()
    }

    fun showRequestsByStatus(status: TransferRequestStatus) {
        when (status) {
            TransferRequestStatus.ALL -> view.showRequests(allRequests)
            TransferRequestStatus.PENDING -> view.showRequests(pendingRequests)
            TransferRequestStatus.STOPPED -> view.showRequests(stoppedRequests)
            // The PROCESSED filter shows the requests grouped under OrderStatus.APPROVED.
            TransferRequestStatus.PROCESSED -> view.showRequests(processedRequests)
        }
    }

    fun showTransferAmount(transferRequest: TransferRequest) {
        (transferRequest.transferRequestId to transferRequest.transferRequestType)
            .let { (transferAmount, PayeeType) ->
                if (transferAmount != null && PayeeType != null) {
                    // Reached only when both paired values are non-null; otherwise the call does
                    // nothing.
                    view.showAmountDetails(transferAmount, PayeeType)
                }
            }
    }
}
