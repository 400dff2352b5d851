/*
 * Reply payload for a message: response text, identifying numbers, workspace and attachment IDs,
 * all optional and keyed by SerializedName.
 */
package com.valnonix.mobilebankingkit.api.request.inbox

import com.google.gson.annotations.SerializedName

data class MessageReplyRequest(
    @SerializedName("MessageId")
    val messageId: Double? = null,
    @SerializedName("Identifier")
    val identifier: Double? = null,
    @SerializedName("Response")
    val response: String? = null,
    @SerializedName("WorkspaceId")
    val workspaceId: Int? = null,
    @SerializedName("AttachmentIds")
    val attachmentIds: List<String>? = null
)
