package com.valnonix.mobilebankingkit.api.request.inbox

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Carries only the draft's message id, which defaults to null.
 */
data class SendDraftMessageRequest(
    @JsonName("MessageId")
    val messageId: Double? = null
)
