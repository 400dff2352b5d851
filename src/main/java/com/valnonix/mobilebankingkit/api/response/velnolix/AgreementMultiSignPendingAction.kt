/*
 * Describes one pending multi-sign action from the JSON response, with its type, its overall
 * status, the current member's own status and the approvedByStaff flag, and makes it Parcelable
 * for passing between Android components. writeToParcel and the private Parcel constructor used by
 * CREATOR must keep the same field order, because Parcel reads are positional. The required enums
 * are written by name. The optional currentMemberApprovalStatus and the Boolean are each preceded
 * by a presence flag, and expiryDate relies on Parcel's serializable null handling.
 */
package com.valnonix.mobilebankingkit.api.response.velnolix

import org.threeten.bp.LocalDateTime
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AgreementMultiSignPendingAction(
    @SerializedName("Id")
    val id: Long? = null,
    @SerializedName("ExpiryDate")
    val expiryDate: LocalDateTime? = null,
    @SerializedName("Type")
    val type: AgreementMultiSignApprovalAction,
    @SerializedName("Status")
    val status: AgreementMultiSignApprovalStatus,
    @SerializedName("CurrentMemberApprovalStatus")
    val currentMemberApprovalStatus: AgreementMultiSignApprovalStatus? = null,
    @SerializedName("ApprovedByStaff")
    val approvedByStaff: Boolean? = null,
) : Parcelable {
    /**
     * Mirrors writeToParcel step by step: each presence flag is read before its value, and the
     * value is read only when the flag is non-zero.
     */
    private constructor(parcel: Parcel) : this(
        id = parcel.readInt().let { it ->
            if (it == 0){
                null
            }else{
                parcel.readLong()
            }
        },
        expiryDate = parcel.readSerializable() as LocalDateTime?,
        type = AgreementMultiSignApprovalAction.valueOf(parcel.readString()!!),
        status = AgreementMultiSignApprovalStatus.valueOf(parcel.readString()!!),
        currentMemberApprovalStatus = parcel.readInt().let { status ->
            if(status ==0){
                null
            }else{
                // Reached only when the flag was non-zero, so a name string follows in the parcel.
                AgreementMultiSignApprovalStatus.valueOf(parcel.readString()!!)
            }
        },
        approvedByStaff = parcel.readInt().let{ status->
            if(status ==0){
                null
            }else{
                parcel.readInt() != 0
            }
        }
    )

    override fun describeContents() = 0

    // Each nullable value is preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        id.let { status ->
            if (status == null){
                parcel.writeInt(0)
            }else{
                parcel.writeInt(1)
                parcel.writeLong(status)
            }
        }
        parcel.writeSerializable(expiryDate)
        parcel.writeString(type .name)
        parcel.writeString(status.name)
        // For example, a null currentMemberApprovalStatus writes a single 0 and no string, so the
        // reader moves straight on to the approvedByStaff flag.
        currentMemberApprovalStatus.let { status ->
            if(status == null){
                parcel.writeInt(0)
            }else{
                parcel.writeInt(1)
                parcel.writeString(status.name)
            }
        }
        approvedByStaff.let { status->
            if (status == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if(status) 1 else 0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<AgreementMultiSignPendingAction> {
        override fun createFromParcel(parcel: Parcel): AgreementMultiSignPendingAction {
            return AgreementMultiSignPendingAction(parcel)
        }

        override fun newArray(size: Int): Array<AgreementMultiSignPendingAction?> {
            return arrayOfNulls(size)
        }
    }
}
