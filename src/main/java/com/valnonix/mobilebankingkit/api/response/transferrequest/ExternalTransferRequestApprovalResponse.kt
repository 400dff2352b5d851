/*
 * The shape matches the other approval responses, but the TransferRequest key is read as an
 * ExternalTransferRequest, so Gson builds that concrete type from the JSON.
 */
package com.valnonix.mobilebankingkit.api.response.transferrequest

import com.valnonix.mobilebankingkit.model.transferrequest.ExternalTransferRequest
import com.google.gson.annotations.SerializedName

data class ExternalTransferRequestApprovalResponse(
    @SerializedName("Processed") override val processed: Boolean,
    @SerializedName("Receipt") override val receipt: GenericReceipt,
    @SerializedName("TransferRequest") override val transferRequest: ExternalTransferRequest
) : TransferRequestApprovalResponse()
