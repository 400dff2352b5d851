/*
 * Holds one approver entry of a multi-sign approval, read from JSON through its SerializedName
 * keys, and makes it Parcelable so it can be passed between Android components. writeToParcel
 * writes the fields in a fixed order. The private Parcel constructor, reached through
 * CREATOR.createFromParcel, reads them back in exactly that order, so changing one side without
 * the other shifts every later read. The nullable numbers and the Boolean carry an int presence
 * flag. The name and the date rely on Parcel's own null handling, and the required status travels
 * as its enum constant name.
 */
package com.valnonix.mobilebankingkit.api.response.velnolix

import org.threeten.bp.LocalDateTime
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AgreementMultiSignApprover(
    @SerializedName("Id")
    val id: Long? = null,
    @SerializedName("ApproverRim")
    val approverRim: Int? = null,
    @SerializedName("ApproverName")
    val approverName: String? = null,
    @SerializedName("ActionDate")
    val actionDate: LocalDateTime? = null,
    @SerializedName("ApproverMutiSignActionStatus")
    val approverMutiSignActionStatus: AgreementMultiSignApprovalStatus,
    @SerializedName("IsCurrentUser")
    val isCurrentUser: Boolean? = null
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel wrote them. Each let block reads the flag first
     * and reads the value only when the flag is non-zero, so a flag of 0 leaves the next field's
     * data in place.
     */
    private constructor(parcel: Parcel) : this(
        id = parcel.readInt().let { status ->
            if (status == 0){
                null
            }else{
                parcel.readLong()
            }
        },
        approverRim = parcel.readInt().let { status ->
            if (status == 0){
                null
            }else{
                parcel.readInt()
            }
        },
        approverName = parcel.readString(),
        actionDate = parcel.readSerializable() as LocalDateTime?,
        approverMutiSignActionStatus = AgreementMultiSignApprovalStatus.valueOf(parcel.readString()!!),
        isCurrentUser = parcel.readInt().let { status ->
            if(status !=0){
                // Turns the stored 1 or 0 back into true or false.
                parcel.readInt() != 0
            }else{
                null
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
        approverRim.let { status ->
            if (status == null){
                parcel.writeInt(0)
            }else{
                parcel.writeInt(1)
                parcel.writeInt(status)
            }
        }
        parcel.writeString(approverName)
        parcel.writeSerializable(actionDate)
        parcel.writeString(approverMutiSignActionStatus.name)
        // For example, isCurrentUser = false writes 1 and then 0, while null writes only 0.
        isCurrentUser.let { status->
            if (status == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if(status) 1 else 0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<AgreementMultiSignApprover> {
        override fun createFromParcel(parcel: Parcel): AgreementMultiSignApprover {
            return AgreementMultiSignApprover(parcel)
        }

        override fun newArray(size: Int): Array<AgreementMultiSignApprover?> {
            return arrayOfNulls(size)
        }
    }
}
