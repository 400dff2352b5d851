/*
 * Holds one agreement summary that Gson fills from a response and that can be passed between
 * Android components as a Parcelable. writeToParcel writes the fields in a fixed order, and
 * Creator.createFromParcel reads them back in exactly that order, so any change to one must be
 * made to the other. Each nullable enum, Int or Boolean is written as a presence flag, 1 or 0,
 * with the value following only after a 1. Enums are written by name and restored with valueOf.
 */
package com.valnonix.mobilebankingkit.api.response.velnolix

import android.os.Parcel
import android.os.Parcelable
import app.data.FeatureToggles
import com.valnonix.mobilebankingkit.api.request.velnolix.AgreementDisplayStatus
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.google.gson.annotations.SerializedName

data class AgreementsSummary(
    @field:SerializedName("Id") val id: String,
    @field:SerializedName("PayeeName") val payeeName: String? = null,
    @field:SerializedName("MultiSignRequestor") val multiSignRequestor: String? = null,
    @field:SerializedName("Type") val type: AgreementMultiSignApprovalAction? = null,
    @field:SerializedName("NumberOfSignaturesRemaining") val numberOfSignaturesRemaining: Int? = null,
    @field:SerializedName("CreatedByName") val createdByName: String? = null,
    @field:SerializedName("DisplayStatus") val displayStatus: AgreementDisplayStatus,
    @field:SerializedName("Status") val status: AgreementStatus? = null,
    @field:SerializedName("IsMultiToSign") val isMultiToSign: Boolean? = null,
    @field:SerializedName("CurrentMemberApprovalStatus") val currentMemberApprovalStatus: AgreementMultiSignApprovalStatus? = null,
    @field:SerializedName("IsMigratedDirectDebit") val isMigratedDirectDebit: Boolean? = null,
    @field:SerializedName("IsPaymentSourceEligible") val isPaymentSourceEligible: Boolean? = null,
    var notificationBody:String
) : Parcelable {
    /**
     * This is true only when both values match, so a null status gives false.
     */
    fun isInitialRequest() = displayStatus == AgreementDisplayStatus.ACTION_REQUIRED && status == AgreementStatus.CREATED

    // Multi-sign applies only when the configuration and the feature toggle both allow it
    fun isMultiToSignEnabled(): Boolean {
        val configuration = ServiceLocator.getNetworkMonitor().getConfig()
        val isFeatureEnabled = configuration?.nppPayToMultiSignEnabled ?: false
        return isFeatureEnabled &&
            FeatureToggles.getInstance().isFeatureEnabled() &&
            isMultiToSign == true
    }

    /**
     * Returns 0 because no special contents, such as file descriptors, are written.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) =
        dest.run {
            writeString(id)
            writeString(payeeName)
            writeString(multiSignRequestor)
            // A null type writes just a 0, and a non-null type writes 1 and then its name. For
            // example, a null type takes one int slot and a set type takes an int and a string.
            type?.let {
                writeInt(1)
                writeString(it.name)
            } ?: writeInt(0)
            numberOfSignaturesRemaining?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            writeString(createdByName)
            writeString(displayStatus.name)
            status?.let {
                writeInt(1)
                writeString(it.name)
            } ?: writeInt(0)
            // Booleans take two ints when present: false writes 1 then 0, true writes 1 then 1,
            // and null writes a single 0.
            isMultiToSign?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
            currentMemberApprovalStatus?.let {
                writeInt(1)
                writeString(it.name)
            } ?: writeInt(0)
            isMigratedDirectDebit?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
            isPaymentSourceEligible?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
            writeString(notificationBody)
        }

    class Creator : Parcelable.Creator<AgreementsSummary> {
        /**
         * The reads follow the write order exactly. id, displayStatus and notificationBody use !!,
         * so a null string in those slots throws. valueOf throws when a name is not a constant of
         * the enum.
         */
        override fun createFromParcel(parcel: Parcel) = AgreementsSummary(
            id = parcel.readString()!!,
            payeeName = parcel.readString(),
            multiSignRequestor = parcel.readString(),
            type = if (parcel.readInt() == 0) {
                null
            } else {
                AgreementMultiSignApprovalAction.valueOf(parcel.readString()!!)
            },
            numberOfSignaturesRemaining = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            },
            createdByName = parcel.readString(),
            displayStatus = AgreementDisplayStatus.valueOf(parcel.readString()!!),
            status = if (parcel.readInt() == 0) {
                null
            } else {
                AgreementStatus.valueOf(parcel.readString()!!)
            },
            isMultiToSign = if (parcel.readInt() == 0) {
                null
            } else {
                // Any nonzero value reads as true.
                parcel.readInt() != 0
            },
            currentMemberApprovalStatus = if (parcel.readInt() == 0) {
                null
            } else {
                AgreementMultiSignApprovalStatus.valueOf(parcel.readString()!!)
            },
            isMigratedDirectDebit = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt() != 0
            },
            isPaymentSourceEligible = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt() != 0
            },
            notificationBody = parcel.readString()!!,
        )

        override fun newArray(size: Int): Array<AgreementsSummary?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AgreementsSummary> = Creator()
    }
}
