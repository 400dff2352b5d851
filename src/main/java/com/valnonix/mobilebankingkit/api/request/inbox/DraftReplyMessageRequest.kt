/*
 * Pairs a ReplyMessageIdentifier with a MessageId, response text and attachment ids, each nullable
 * with a null default.
 */
package com.valnonix.mobilebankingkit.api.request.inbox

import com.google.gson.annotations.SerializedName

data class DraftReplyMessageRequest(
	@field:SerializedName("ReplyMessageIdentifier")
	val replyMessageIdentifier: Double? = null,
	@field:SerializedName("MessageId")
	val messageId: Double? = null,
	@field:SerializedName("Response")
	val response: String? = null,
	@field:SerializedName("AttachmentIds")
	val attachmentIds: List<String>? = null,
)
