/*
 * Carries the details of one multi-signature agreement action, read from JSON through the
 * serialized names and passed between Android components as a Parcelable. writeToParcel and the
 * nested Creator form a pair: the creator reads values back in exactly the order they were
 * written, so adding, removing or reordering a field must change both methods together. The
 * companion CREATOR field hands that creator to the Android framework.
 */
package com.valnonix.mobilebankingkit.api.response.velnolix

import org.threeten.bp.LocalDateTime
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * id, type and status have no default, so every call to this constructor must supply them.
 */
data class AgreementMultiSignActionDetails(
    @SerializedName("Id") val id: Long,
    @SerializedName("CreatedByRim") val createdByRim: String? = null,
    @SerializedName("CreatedByName") val createdByName: String? = null,
    @SerializedName("ExpiryDate") val expiryDate: LocalDateTime? = null,
    @SerializedName("Type") val type: AgreementMultiSignApprovalAction,
    @SerializedName("Status") val status: AgreementMultiSignApprovalStatus,
    @SerializedName("NumberOfSignaturesRemaining") val numberOfSignaturesRemaining: Int? = null,
    @SerializedName("ApprovedByStaff") val approvedByStaff: Boolean? = null,
    @SerializedName("TotalNumberOfSignatures") val totalNumberOfSignatures: Int? = null,
    @SerializedName("NewPaymentSourceAccountNumber") val newPaymentSourceAccountNumber: String? = null,
    @SerializedName("NewPaymentSourceDescription") val newPaymentSourceDescription: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(createdByRim)
        dest.writeString(createdByName)
        // Java serialization also records null, so expiryDate needs no presence flag of its own.
        dest.writeSerializable(expiryDate)
        // Enums travel by constant name; the reader rebuilds them with valueOf.
        dest.writeString(type.name)
        dest.writeString(status.name)
        // Nullable values are prefixed with a 0/1 presence flag
        if (numberOfSignaturesRemaining == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(numberOfSignaturesRemaining)
        }
        if (approvedByStaff == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A Boolean takes two ints: null writes just 0, false writes 1 then 0, true writes 1
            // then 1.
            dest.writeInt(if (approvedByStaff) 1 else 0)
        }
        if (totalNumberOfSignatures == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(totalNumberOfSignatures)
        }
        dest.writeString(newPaymentSourceAccountNumber)
        dest.writeString(newPaymentSourceDescription)
    }

    class Creator : Parcelable.Creator<AgreementMultiSignActionDetails> {
        override fun createFromParcel(parcel: Parcel): AgreementMultiSignActionDetails {
            return AgreementMultiSignActionDetails(
                id = parcel.readLong(),
                createdByRim = parcel.readString(),
                createdByName = parcel.readString(),
                expiryDate = parcel.readSerializable() as LocalDateTime?,
                type = AgreementMultiSignApprovalAction.valueOf(parcel.readString()!!),
                status = AgreementMultiSignApprovalStatus.valueOf(parcel.readString()!!),
                numberOfSignaturesRemaining = if (parcel.readInt() != 0) {
                    parcel.readInt()
                } else {
                    null
                },
                approvedByStaff = if (parcel.readInt() != 0) {
                    parcel.readInt() != 0
                } else {
                    null
                },
                totalNumberOfSignatures = if (parcel.readInt() != 0) {
                    parcel.readInt()
                } else {
                    null
                },
                newPaymentSourceAccountNumber = parcel.readString(),
                newPaymentSourceDescription = parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<AgreementMultiSignActionDetails?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AgreementMultiSignActionDetails> = Creator()
    }
}
