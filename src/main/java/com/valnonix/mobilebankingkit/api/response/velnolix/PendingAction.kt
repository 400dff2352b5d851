package com.valnonix.mobilebankingkit.api.response.velnolix

import org.threeten.bp.LocalDateTime
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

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
    @SerializedName("ActionId")
    val actionId: String,
    @SerializedName("AgreementId")
    val agreementId: String,
    @SerializedName("PendingActionType")
    val pendingActionType: AgreementActionType,
    @SerializedName("ExpiryTime")
    val expiryTime: LocalDateTime? = null,
    @SerializedName("ResolutionRequestedBy")
    val resolutionRequestedBy: LocalDateTime? = null,
    @SerializedName("Changes")
    val changes: AmendmentDetail? = null,
) : Parcelable
