package com.valnonix.mobilebankingkit.api.request.inbox

import cc.c_2

/**
 * Same annotated fields as ComposeMailRequest minus the reply pair; all optional, defaulting to
 * null.
 */
data class DraftMessageRequest(
	@field:c_2("MessageId")
	val messageId: Double? = null,
	@field:c_2("CategoryId")
	val categoryId: Int? = null,
	@field:c_2("Subject")
	val subject: String? = null,
	@field:c_2("Body")
	val body: String? = null,
	@field:c_2("AttachmentIds")
	val attachmentIds: List<String>? = null,
	@field:c_2("WorkspaceId")
	val workspaceId: Int? = null,
)
