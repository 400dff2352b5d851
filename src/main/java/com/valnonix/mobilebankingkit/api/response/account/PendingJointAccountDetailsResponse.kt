package com.valnonix.mobilebankingkit.api.response.account

import android.os.Parcelable
import json.JsonName
import kotlinx.parcelize.Parcelize

/**
 * JointAccountDetails API response
 */
@Parcelize
data class PendingJointAccountDetailsResponse(
    @JsonName("JointAccountDetails") val pendingJointAccountDetails: PendingJointAccountDetails? = null
): Parcelable
