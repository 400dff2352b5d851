package com.valnonix.mobilebankingkit.api.request.sessionhistory

import cc.c_2

/**
 * Both fields default to null, and neither the code nor the description is validated here.
 */
data class SessionHistoryActivityLogRequest(
    @field:c_2("ActivityCode")
    val code: Int? = null,
    @field:c_2("ActivityDescription")
    val description: String? = null
)
