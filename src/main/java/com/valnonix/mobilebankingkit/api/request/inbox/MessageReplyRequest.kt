package com.valnonix.mobilebankingkit.api.request.inbox

import com.google.gson.annotations.SerializedName as JsonName

/**
 * AttachmentIds defaults to null, not an empty list, when nothing is attached.
 */
data class MessageReplyRequest(
    @JsonName("MessageId")
    val messageId: Double? = null,
    @JsonName("Identifier")
    val identifier: Double? = null,
    @JsonName("Response")
    val response: String? = null,
    @JsonName("WorkspaceId")
    val workspaceId: Int? = null,
    @JsonName("AttachmentIds")
    val attachmentIds: List<String>? = null
)
