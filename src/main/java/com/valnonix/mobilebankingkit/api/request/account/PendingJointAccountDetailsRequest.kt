package com.valnonix.mobilebankingkit.api.request.account

import android.os.Parcelable

import cc.c_2

import kotlinx.parcelize.Parcelize

/**
 * Parcelable, so it can travel in a Bundle; the id defaults to null.
 */
@Parcelize
data class PendingJointAccountDetailsRequest(
    @c_2("Id")
    val pendingJointAccountId: Double? = null
) : Parcelable
