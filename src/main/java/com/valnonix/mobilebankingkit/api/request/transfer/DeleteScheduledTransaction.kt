package com.valnonix.mobilebankingkit.api.request.transfer

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The only field defaults to null, so DeleteScheduledTransaction() carries no id.
 */
data class DeleteScheduledTransaction(
        @JsonName("Id") val id: String? = null
)
