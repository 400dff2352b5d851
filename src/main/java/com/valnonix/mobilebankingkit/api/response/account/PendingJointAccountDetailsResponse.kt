package com.valnonix.mobilebankingkit.api.response.account

import android.os.Parcelable
import com.google.gson.annotations.SerializedName as JsonName
import kotlinx.parcelize.Parcelize

/**
 * JointAccountDetails API response
 */
@Parcelize
data class PendingJointAccountDetailsResponse(
    @JsonName("JointAccountDetails") val pendingJointAccountDetails: PendingJointAccountDetails? = null
): Parcelable
