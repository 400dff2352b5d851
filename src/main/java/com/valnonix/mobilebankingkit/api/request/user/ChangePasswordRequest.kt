/*
 * Carries the old and new passwords for a password change; sessionId defaults to null when not
 * supplied.
 */
package com.valnonix.mobilebankingkit.api.request.user

import com.google.gson.annotations.SerializedName

data class ChangePasswordRequest(
    @field:SerializedName("OldPassword") val oldPassword: String,
    @field:SerializedName("NewPassword") val newPassword: String,
    @field:SerializedName("SessionId") val sessionId: String? = null

)
