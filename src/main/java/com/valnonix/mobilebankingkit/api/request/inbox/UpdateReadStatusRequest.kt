/*
 * Read-status change for one message; unlike the other requests here, both fields are required and
 * non-null.
 */
package com.valnonix.mobilebankingkit.api.request.inbox

import com.google.gson.annotations.SerializedName

data class UpdateReadStatusRequest(
    @SerializedName("MessageId")
    val messageId: Double,
    @SerializedName("Read")
    val Read: Boolean
)
