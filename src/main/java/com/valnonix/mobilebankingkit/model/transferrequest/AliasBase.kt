/*
 * Holds one payment alias record, read from JSON by Gson through the SerializedName keys and
 * passed between Android components as a Parcelable. writeToParcel and AliasBaseParcelCreator must
 * keep the same field order: identifier, name, a 0/1 presence flag before each enum name, then the
 * timestamp.
 */
package com.valnonix.mobilebankingkit.model.transferrequest

import android.os.Parcel
import android.os.Parcelable
import app.status2.ContactType
import app.status2.PayIdStatus
import org.threeten.bp.LocalDateTime
import com.google.gson.annotations.SerializedName

data class AliasBase(
    @SerializedName("Identifier")
    val identifier: String = "",

    @SerializedName("Name")
    val name: String? = null,

    @SerializedName("Status")
    val status: PayIdStatus? = null,

    @SerializedName("Type")
    val aliasType: ContactType? = null,

    @SerializedName("PayIdLastModified")
    val payIdLastModified: LocalDateTime? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(identifier)
        dest.writeString(name)
        // Each enum is written by its constant name after a flag of 1 (0 means null), so
        // createFromParcel rebuilds it with valueOf.
        if (status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(status.name)
        }
        if (aliasType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(aliasType.name)
        }
        dest.writeSerializable(payIdLastModified)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for the
         * creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AliasBase> = AliasBaseParcelCreator()
    }

    class AliasBaseParcelCreator : Parcelable.Creator<AliasBase> {
        override fun createFromParcel(parcel: Parcel): AliasBase {
            // Arguments are read in the exact order writeToParcel wrote them.
            return AliasBase(
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else PayIdStatus.valueOf(parcel.readString()!!),
                if (parcel.readInt() != 0) ContactType.valueOf(parcel.readString()!!) else null,
                parcel.readSerializable() as LocalDateTime?
            )
        }

        override fun newArray(size: Int): Array<AliasBase?> {
            return arrayOfNulls(size)
        }
    }
}
