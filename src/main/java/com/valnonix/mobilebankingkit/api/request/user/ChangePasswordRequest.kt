package com.valnonix.mobilebankingkit.api.request.user

import cc.c_2

/**
 * SessionId defaults to null, so a caller may pass only the two passwords.
 */
data class ChangePasswordRequest(
    @field:c_2("OldPassword") val oldPassword: String,
    @field:c_2("NewPassword") val newPassword: String,
    @field:c_2("SessionId") val sessionId: String? = null

)
