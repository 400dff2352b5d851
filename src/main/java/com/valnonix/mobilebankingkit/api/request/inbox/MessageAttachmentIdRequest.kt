package com.valnonix.mobilebankingkit.api.request.inbox

import cc.c_2

/**
 * The id is a non-null String, matching the attachmentIds list entries rather than Double message
 * ids.
 */
data class MessageAttachmentIdRequest(
  @field:c_2("AttachmentId")
  val attachmentId: String,
)
