/*
 * Unlike the other approval responses, this one parses the Receipt key as a PaymentResponse, which
 * carries payment and transaction identifiers alongside the NppTransferRequest.
 */
package com.valnonix.mobilebankingkit.api.response.transferrequest

import com.valnonix.mobilebankingkit.model.transferrequest.NppTransferRequest
import com.google.gson.annotations.SerializedName

data class NppTransferRequestApprovalResponse(
    @SerializedName("Processed") override val processed: Boolean,
    @SerializedName("Receipt") override val receipt: PaymentResponse,
    @SerializedName("TransferRequest") override val transferRequest: NppTransferRequest
) : TransferRequestApprovalResponse()
