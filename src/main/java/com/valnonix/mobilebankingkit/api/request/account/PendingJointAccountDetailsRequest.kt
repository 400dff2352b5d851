/*
 * Holds a pending joint account id for a details request; Gson writes it under the JSON key "Id".
 */
package com.valnonix.mobilebankingkit.api.request.account

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class PendingJointAccountDetailsRequest(
    @SerializedName("Id")
    val pendingJointAccountId: Double? = null
) : Parcelable
