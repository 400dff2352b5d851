/*
 * Sends a notice message count and a last-login date, both required and non-null, as a date
 * without time.
 */
package com.valnonix.mobilebankingkit.api.request.inbox

import org.threeten.bp.LocalDate
import com.google.gson.annotations.SerializedName

data class MailboxNoticesRequest(
	@field:SerializedName("NoticeMessageCount")
	val noticeMessageCount: Int,
	@field:SerializedName("LastLogin")
	val lastLogin: LocalDate,
)
