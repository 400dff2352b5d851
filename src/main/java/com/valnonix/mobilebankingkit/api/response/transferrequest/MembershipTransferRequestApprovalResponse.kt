package com.valnonix.mobilebankingkit.api.response.transferrequest

import com.valnonix.mobilebankingkit.model.transferrequest.MembershipTransferRequest
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Narrows the inherited transferRequest to MembershipTransferRequest and keeps a GenericReceipt
 * receipt.
 */
data class MembershipTransferRequestApprovalResponse(
    @JsonName("Processed") override val processed: Boolean,
    @JsonName("Receipt") override val receipt: GenericReceipt,
    @JsonName("TransferRequest") override val transferRequest: MembershipTransferRequest
) : TransferRequestApprovalResponse()
