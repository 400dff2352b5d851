/*
 * Wraps one optional message ID naming the draft to send.
 */
package com.valnonix.mobilebankingkit.api.request.inbox

import com.google.gson.annotations.SerializedName

data class SendDraftMessageRequest(
    @SerializedName("MessageId")
    val messageId: Double? = null
)
