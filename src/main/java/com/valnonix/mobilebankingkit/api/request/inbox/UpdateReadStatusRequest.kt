package com.valnonix.mobilebankingkit.api.request.inbox

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Both fields are required here: neither is nullable nor has a default.
 */
data class UpdateReadStatusRequest(
    @JsonName("MessageId")
    val messageId: Double,
    @JsonName("Read")
    val Read: Boolean
)
