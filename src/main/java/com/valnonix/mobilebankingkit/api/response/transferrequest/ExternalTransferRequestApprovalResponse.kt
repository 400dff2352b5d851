package com.valnonix.mobilebankingkit.api.response.transferrequest

import com.valnonix.mobilebankingkit.model.transferrequest.ExternalTransferRequest
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Same shape as the BPay response, but the transferRequest is typed as ExternalTransferRequest.
 */
data class ExternalTransferRequestApprovalResponse(
    @JsonName("Processed") override val processed: Boolean,
    @JsonName("Receipt") override val receipt: GenericReceipt,
    @JsonName("TransferRequest") override val transferRequest: ExternalTransferRequest
) : TransferRequestApprovalResponse()
