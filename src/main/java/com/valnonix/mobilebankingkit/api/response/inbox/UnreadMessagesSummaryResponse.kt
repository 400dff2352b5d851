package com.valnonix.mobilebankingkit.api.response.inbox

import cc.c_2

/**
 * count is a non-null Int with no default, unlike nullable sibling fields.
 */
data class UnreadMessagesSummaryResponse(
    @c_2("NumberUnreadMessages")
    val count:Int
)
