/*
 * Carries a transfer-request search response under its Gson field names; built without arguments,
 * it holds no requests and no status group.
 */
package model.status

import com.valnonix.mobilebankingkit.model.transferrequest.GeneralTransferRequest
import com.google.gson.annotations.SerializedName

data class TransferRequestSearchResult(
    @SerializedName("TransferRequests") val transferRequests: List<GeneralTransferRequest> = emptyList(),
    @SerializedName("TransferStatusGroup") val transferStatusGroup: OrderStatus? = null
)
