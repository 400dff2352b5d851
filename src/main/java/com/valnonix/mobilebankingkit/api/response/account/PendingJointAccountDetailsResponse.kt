package com.valnonix.mobilebankingkit.api.response.account

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * JointAccountDetails API response
 */
@Parcelize
data class PendingJointAccountDetailsResponse(
    @SerializedName("JointAccountDetails") val pendingJointAccountDetails: PendingJointAccountDetails? = null
): Parcelable
