package com.valnonix.mobilebankingkit.api.response.transferrequest

import com.valnonix.mobilebankingkit.model.transferrequest.NppTransferRequest
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Unlike the other approval responses, the receipt here is a PaymentResponse, not GenericReceipt.
 */
data class NppTransferRequestApprovalResponse(
    @JsonName("Processed") override val processed: Boolean,
    @JsonName("Receipt") override val receipt: PaymentResponse,
    @JsonName("TransferRequest") override val transferRequest: NppTransferRequest
) : TransferRequestApprovalResponse()
