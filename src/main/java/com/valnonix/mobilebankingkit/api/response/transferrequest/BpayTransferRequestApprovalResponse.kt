/*
 * Gson maps the reply to approving a BPayTransferRequest onto this class, filling the base
 * response's processed flag, GenericReceipt and request with typed fields.
 */
package com.valnonix.mobilebankingkit.api.response.transferrequest

import com.valnonix.mobilebankingkit.model.transferrequest.BPayTransferRequest
import com.google.gson.annotations.SerializedName

data class BpayTransferRequestApprovalResponse(
    @SerializedName("Processed") override val processed: Boolean,
    @SerializedName("Receipt") override val receipt: GenericReceipt,
    @SerializedName("TransferRequest") override val transferRequest: BPayTransferRequest
) : TransferRequestApprovalResponse()
