/*
 * Carries updates to a pending joint account: its id, a status, the joint owner's terms acceptance
 * and card-creation choice, and a reference code.
 */
package com.valnonix.mobilebankingkit.api.request.account

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Every field defaults to null, so callers may fill any subset; Parcelize generates the Parcelable
 * code that lets instances go into a Bundle.
 */
@Parcelize
data class UpdatePendingJointAccountRequest(
    @SerializedName("Id")
    val pendingJointAccountId: Double? = null,
    @SerializedName("Status")
    val pendingJointAccountRequestStatus: PendingJointAccountStatus? = null,
    @SerializedName("JointOwnerTermsAndConditionsAccepted")
    val isJointOwnerTermsAccepted: Boolean? = null,
    @SerializedName("JointOwnerCreateCard")
    val isJointOwnerAddDebitCardSelected: Boolean? = null,
    @SerializedName("UniqueReferenceCode")
    val uniqueRefCode: String? = null
) : Parcelable
