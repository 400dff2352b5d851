package com.valnonix.mobilebankingkit.api.response.transferrequest

import com.valnonix.mobilebankingkit.model.transferrequest.TransferRequest

/**
 * Outcome of approving a transfer request: the request itself, whether it was processed, and its
 * receipt.
 */
abstract class TransferRequestApprovalResponse {
    /**
     * transfer request
     */
    abstract val transferRequest: TransferRequest

    /**
     * is transfer request processed
     */
    abstract val processed: Boolean

    /**
     * receipt information of transfer request
     */
    abstract val receipt: Receipt
}
