package com.valnonix.mobilebankingkit.api.request.inbox

import cc.c_2

/**
 * Every field defaults to null; isReply and replyMessageId carry no c_2 annotation, unlike the
 * rest.
 */
data class ComposeMailRequest(
  @field:c_2("MessageId")
  val messageId: Double? = null,
  @field:c_2("CategoryId")
  val categoryId: Int? = null,
  @field:c_2("Subject")
  val subject: String? = null,
  @field:c_2("AttachmentIds")
  val attachmentIds: List<String>? = null,
  @field:c_2("Body")
  val body: String? = null,
  @field:c_2("WorkspaceId")
  val workspaceId: Int? = null,
  val isReply: Boolean? = null,
  val replyMessageId: Double? = null,
)
