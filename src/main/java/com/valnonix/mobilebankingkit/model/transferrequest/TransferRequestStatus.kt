package com.valnonix.mobilebankingkit.model.transferrequest

import com.valnonix.mobilebankingkit.R

/**
 * The status a multi-signatory transfer-request list is filtered by. It travels between the search
 * screens as a Serializable extra; labelResId names it on tabs, filter rows and result headers.
 */
enum class TransferRequestStatus(val labelResId: Int) {
    ALL(R.string.transfer_request_status_all),
    PENDING(R.string.transfer_request_status_pending),
    STOPPED(R.string.transfer_request_status_stopped),
    PROCESSED(R.string.transfer_request_status_processed);

    /** The label's string id, as the search results' filter header reads it. */
    val code: Int get() = labelResId

    companion object {
        /** Every status, in the order the selector lists them. */
        fun all(): List<TransferRequestStatus> = values().toList()
    }
}
