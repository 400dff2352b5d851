/*
 * Request body logging an activity as a numeric code plus description, under ActivityCode and
 * ActivityDescription keys.
 */
package com.valnonix.mobilebankingkit.api.request.sessionhistory

import com.google.gson.annotations.SerializedName

data class SessionHistoryActivityLogRequest(
    @field:SerializedName("ActivityCode")
    val code: Int? = null,
    @field:SerializedName("ActivityDescription")
    val description: String? = null
)
