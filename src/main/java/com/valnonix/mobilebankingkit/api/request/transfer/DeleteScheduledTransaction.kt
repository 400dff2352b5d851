package com.valnonix.mobilebankingkit.api.request.transfer

import json.JsonName

/**
 * The only field defaults to null, so DeleteScheduledTransaction() carries no id.
 */
data class DeleteScheduledTransaction(
        @JsonName("Id") val id: String? = null
)
