/*
 * This approval reply reads its TransferRequest key as an InstitutionTransferRequest, while
 * processed and receipt use the same keys and GenericReceipt type as the other approval responses.
 */
package com.valnonix.mobilebankingkit.api.response.transferrequest

import com.valnonix.mobilebankingkit.model.transferrequest.InstitutionTransferRequest
import com.google.gson.annotations.SerializedName

data class InstitutionTransferRequestApprovalResponse(
    @SerializedName("Processed") override val processed: Boolean,
    @SerializedName("Receipt") override val receipt: GenericReceipt,
    @SerializedName("TransferRequest") override val transferRequest: InstitutionTransferRequest
) : TransferRequestApprovalResponse()
