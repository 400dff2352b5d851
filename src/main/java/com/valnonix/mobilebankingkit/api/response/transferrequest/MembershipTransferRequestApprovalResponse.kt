/*
 * This approval reply carries a MembershipTransferRequest, and because each concrete response
 * class fixes the request subtype, the caller picks the class that matches the transfer kind
 * before parsing.
 */
package com.valnonix.mobilebankingkit.api.response.transferrequest

import com.valnonix.mobilebankingkit.model.transferrequest.MembershipTransferRequest
import com.google.gson.annotations.SerializedName

data class MembershipTransferRequestApprovalResponse(
    @SerializedName("Processed") override val processed: Boolean,
    @SerializedName("Receipt") override val receipt: GenericReceipt,
    @SerializedName("TransferRequest") override val transferRequest: MembershipTransferRequest
) : TransferRequestApprovalResponse()
