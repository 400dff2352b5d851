/*
 * Gson reads the saved draft's "MessageIdentifier" field into a non-null Double.
 */
package com.valnonix.mobilebankingkit.api.response.inbox

import com.google.gson.annotations.SerializedName

data class SaveDraftResponse(
    @SerializedName("MessageIdentifier")
    val messageIdentifier: Double,
)
