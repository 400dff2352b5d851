/*
 * Gson fills count from the response's "NumberUnreadMessages" field, giving the unread total.
 */
package com.valnonix.mobilebankingkit.api.response.inbox

import com.google.gson.annotations.SerializedName

data class UnreadMessagesSummaryResponse(
    @SerializedName("NumberUnreadMessages")
    val count:Int
)
