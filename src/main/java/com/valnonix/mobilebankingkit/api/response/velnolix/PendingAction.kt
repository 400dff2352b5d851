package com.valnonix.mobilebankingkit.api.response.velnolix

import datetime.ApiDate
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import serialization.JsonName

/**
 * @param actionId - Id of the pending action
 * @param agreementId - Id of the agreement
 * @param pendingActionType - Type of the pending action on the agreement
 * @param expiryTime - Time when the pending action expires
 * @param resolutionRequestedBy - Date by when resolution of the action should be applied
 * @param changes - Nullable, contains pending changes to the agreement
 */
@Parcelize
data class PendingAction(
    @JsonName("ActionId")
    val actionId: String,
    @JsonName("AgreementId")
    val agreementId: String,
    @JsonName("PendingActionType")
    val pendingActionType: AgreementActionType,
    @JsonName("ExpiryTime")
    val expiryTime: ApiDate? = null,
    @JsonName("ResolutionRequestedBy")
    val resolutionRequestedBy: ApiDate? = null,
    @JsonName("Changes")
    val changes: AmendmentDetail? = null,
) : Parcelable
