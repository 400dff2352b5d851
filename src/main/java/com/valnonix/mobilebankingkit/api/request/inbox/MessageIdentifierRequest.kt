package com.valnonix.mobilebankingkit.api.request.inbox

import com.google.gson.annotations.SerializedName
import app.messages.model.MessageFolder

/**
 * All fields default to null; callers set only what a call needs, keyed by each SerializedName.
 */
data class MessageIdentifierRequest(
    @SerializedName("MessageId")
    val messageId: Double? = null,
    @SerializedName("WorkspaceId")
    val workspaceId: Int? = null,
    @SerializedName("Identity")
    val identity: Double? = null,
    @SerializedName("IsReply")
    val isReply: Boolean? = null,
    @SerializedName("FolderType")
    val folderType: MessageFolder? = null,
    @SerializedName("DoNotMarkAsRead")
    val doNotMarkAsRead: Boolean? = null
)
