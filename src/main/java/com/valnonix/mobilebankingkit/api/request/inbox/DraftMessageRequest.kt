/*
 * Holds a draft mail's id, category, subject, body, attachment ids and workspace, each serialized
 * under its capitalized SerializedName.
 */
package com.valnonix.mobilebankingkit.api.request.inbox

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a draft can be built from any subset of them.
 */
data class DraftMessageRequest(
	@field:SerializedName("MessageId")
	val messageId: Double? = null,
	@field:SerializedName("CategoryId")
	val categoryId: Int? = null,
	@field:SerializedName("Subject")
	val subject: String? = null,
	@field:SerializedName("Body")
	val body: String? = null,
	@field:SerializedName("AttachmentIds")
	val attachmentIds: List<String>? = null,
	@field:SerializedName("WorkspaceId")
	val workspaceId: Int? = null,
)
