package com.valnonix.mobilebankingkit.api.response.transferrequest

import com.valnonix.mobilebankingkit.model.transferrequest.BPayTransferRequest
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Narrows the inherited transferRequest to BPayTransferRequest; the receipt is a GenericReceipt.
 */
data class BpayTransferRequestApprovalResponse(
    @JsonName("Processed") override val processed: Boolean,
    @JsonName("Receipt") override val receipt: GenericReceipt,
    @JsonName("TransferRequest") override val transferRequest: BPayTransferRequest
) : TransferRequestApprovalResponse()
