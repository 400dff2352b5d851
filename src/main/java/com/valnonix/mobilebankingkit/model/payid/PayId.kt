/*
 * Holds one PayId's alias, linked account and permission flags. Gson fills them from the keys in
 * @SerializedName, and Android components pass them around as a Parcelable. writeToParcel writes
 * the fields in declaration order, and PayIdCreator.createFromParcel reads them back as positional
 * constructor arguments in that same order. Any added, removed or reordered field must therefore
 * change both methods together. Several properties differ from their keys: canLock reads
 * "CanDisable" and canTransfer reads "CanRequestPorting".
 */
package com.valnonix.mobilebankingkit.model.payid

import android.os.Parcel
import android.os.Parcelable
import com.valnonix.mobilebankingkit.model.payee.Alias
import com.google.gson.annotations.SerializedName

data class PayId(
    @SerializedName("Alias") val alias: Alias? = null,
    @SerializedName("Account") val account: PayIdAccount? = null,
    @SerializedName("IsReadOnly") val isReadOnly: Boolean? = null,
    @SerializedName("CanDisable") val canLock: Boolean? = null,
    @SerializedName("CanRequestPorting") val canTransfer: Boolean? = null,
    @SerializedName("CanUpdateDetails") val canUpdate: Boolean? = null,
    @SerializedName("CanDeregister") val canDeregister: Boolean? = null,
    @SerializedName("CanUpdateAccount") val canUpdateAccount: Boolean? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
        if (alias == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Written inline rather than with writeParcelable, so no class name goes into the
            // parcel and the reader must call Alias.CREATOR itself.
            alias.writeToParcel(parcel, flags)
        }
        if (account == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            account.writeToParcel(parcel, flags)
        }
        if (isReadOnly == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A Boolean takes two ints: false is written as 1 then 0, true as 1 then 1, and null
            // as a single 0.
            parcel.writeInt(if (isReadOnly) 1 else 0)
        }
        if (canLock == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (canLock) 1 else 0)
        }
        if (canTransfer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (canTransfer) 1 else 0)
        }
        if (canUpdate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (canUpdate) 1 else 0)
        }
        if (canDeregister == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (canDeregister) 1 else 0)
        }
        if (canUpdateAccount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (canUpdateAccount) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class PayIdCreator : Parcelable.Creator<PayId> {
        /**
         * Kotlin evaluates arguments left to right, so each flag is read just before its value. A
         * flag of 0 makes takeIf return null, so let is skipped and the value is not read, which
         * keeps the next field aligned.
         */
        override fun createFromParcel(parcel: Parcel): PayId =
            PayId(
                parcel.readInt().takeIf { it != 0 }?.let { Alias.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { PayIdAccount.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
            )

        override fun newArray(size: Int): Array<PayId?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayId> = PayIdCreator()
    }
}
