/*
 * Wraps a single non-null attachment id, serialized under the name AttachmentId.
 */
package com.valnonix.mobilebankingkit.api.request.inbox

import com.google.gson.annotations.SerializedName

data class MessageAttachmentIdRequest(
  @field:SerializedName("AttachmentId")
  val attachmentId: String,
)
