package com.valnonix.mobilebankingkit.api.response.transferrequest

import com.valnonix.mobilebankingkit.model.transferrequest.InstitutionTransferRequest
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Narrows the inherited transferRequest to InstitutionTransferRequest and keeps a GenericReceipt
 * receipt.
 */
data class InstitutionTransferRequestApprovalResponse(
    @JsonName("Processed") override val processed: Boolean,
    @JsonName("Receipt") override val receipt: GenericReceipt,
    @JsonName("TransferRequest") override val transferRequest: InstitutionTransferRequest
) : TransferRequestApprovalResponse()
