package com.valnonix.mobilebankingkit.api.request.inbox

import com.google.gson.annotations.SerializedName as JsonName
import app.messages.model.MessageFolder

/**
 * All fields default to null; callers set only what a call needs, keyed by each JsonName.
 */
data class MessageIdentifierRequest(
    @JsonName("MessageId")
    val messageId: Double? = null,
    @JsonName("WorkspaceId")
    val workspaceId: Int? = null,
    @JsonName("Identity")
    val identity: Double? = null,
    @JsonName("IsReply")
    val isReply: Boolean? = null,
    @JsonName("FolderType")
    val folderType: MessageFolder? = null,
    @JsonName("DoNotMarkAsRead")
    val doNotMarkAsRead: Boolean? = null
)
