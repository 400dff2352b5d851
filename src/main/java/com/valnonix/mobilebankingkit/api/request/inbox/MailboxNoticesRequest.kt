package com.valnonix.mobilebankingkit.api.request.inbox

import Gf.h_2
import cc.c_2

/**
 * Both fields are required, so neither can be omitted or null, unlike the draft requests.
 */
data class MailboxNoticesRequest(
	@field:c_2("NoticeMessageCount")
	val noticeMessageCount: Int,
	@field:c_2("LastLogin")
	val lastLogin: h_2,
)
