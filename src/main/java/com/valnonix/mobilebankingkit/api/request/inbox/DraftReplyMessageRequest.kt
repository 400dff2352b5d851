package com.valnonix.mobilebankingkit.api.request.inbox

import cc.c_2

/**
 * Ids are Double as in ComposeMailRequest; the reply text goes in response, not body.
 */
data class DraftReplyMessageRequest(
	@field:c_2("ReplyMessageIdentifier")
	val replyMessageIdentifier: Double? = null,
	@field:c_2("MessageId")
	val messageId: Double? = null,
	@field:c_2("Response")
	val response: String? = null,
	@field:c_2("AttachmentIds")
	val attachmentIds: List<String>? = null,
)
