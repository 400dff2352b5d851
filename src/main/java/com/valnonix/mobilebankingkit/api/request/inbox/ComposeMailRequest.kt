package com.valnonix.mobilebankingkit.api.request.inbox

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null; isReply and replyMessageId carry no SerializedName annotation, unlike the
 * rest.
 */
data class ComposeMailRequest(
  @field:SerializedName("MessageId")
  val messageId: Double? = null,
  @field:SerializedName("CategoryId")
  val categoryId: Int? = null,
  @field:SerializedName("Subject")
  val subject: String? = null,
  @field:SerializedName("AttachmentIds")
  val attachmentIds: List<String>? = null,
  @field:SerializedName("Body")
  val body: String? = null,
  @field:SerializedName("WorkspaceId")
  val workspaceId: Int? = null,
  val isReply: Boolean? = null,
  val replyMessageId: Double? = null,
)
