package com.valnonix.mobilebankingkit.api.request.account

import android.os.Parcelable

import cc.c_2

import kotlinx.parcelize.Parcelize

/**
 * Parcelable, so it can be passed in a Bundle; every field defaults to null, allowing any subset
 * to be set.
 */
@Parcelize
data class UpdatePendingJointAccountRequest(
    @c_2("Id")
    val pendingJointAccountId: Double? = null,
    @c_2("Status")
    val pendingJointAccountRequestStatus: PendingJointAccountStatus? = null,
    @c_2("JointOwnerTermsAndConditionsAccepted")
    val isJointOwnerTermsAccepted: Boolean? = null,
    @c_2("JointOwnerCreateCard")
    val isJointOwnerAddDebitCardSelected: Boolean? = null,
    @c_2("UniqueReferenceCode")
    val uniqueRefCode: String? = null
) : Parcelable
