/*
 * Carries the Id of a scheduled transaction to delete, written under the JSON key "Id".
 */
package com.valnonix.mobilebankingkit.api.request.transfer

import com.google.gson.annotations.SerializedName

data class DeleteScheduledTransaction(
        @SerializedName("Id") val id: String? = null
)
