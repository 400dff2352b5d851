/*
 * Models a payee reached by an alias over NPP: Gson fills the annotated fields from JSON, the
 * NppPayee overrides expose them, and Parcelable support moves instances between Android
 * components. writeToParcel and AliasNppPayeeCreator.createFromParcel must keep the same field
 * order, because a parcel holds only positional values. Each nullable field is written as an int
 * flag followed by its value only when the flag is 1.
 */
package com.valnonix.mobilebankingkit.model.payee.npp

import android.os.Parcel
import android.os.Parcelable
import com.valnonix.mobilebankingkit.model.payee.Alias
import com.valnonix.mobilebankingkit.model.payee.npp.NppPayee.NppPayeeType
import com.valnonix.mobilebankingkit.model.payee.npp.NppPayee.NppPayeeType.NPP_ALIAS
import com.valnonix.mobilebankingkit.model.payee.npp.NppPayee.NppSpeed
import com.valnonix.mobilebankingkit.model.payee.npp.NppPayee.NppSpeed.NONE
import app.status2.ContactType
import app.status2.VerificationStatus
import com.google.gson.annotations.SerializedName
import java.util.Date

data class AliasNppPayee(
    @field:SerializedName("Id")
    val id: Double? = null,
    val type: NppPayeeType? = NPP_ALIAS,
    @field:SerializedName("Description")
    val description: String? = null,
    @field:SerializedName("Nickname")
    val nickname: String? = null,
    @field:SerializedName("LastDate")
    val lastDate: Date? = null,
    @field:SerializedName("LastAmount")
    val lastAmount: Double? = null,
    @field:SerializedName("IsValidated")
    val isValidated: VerificationStatus? = null,
    val overlayTypeId: String? = null,
    val overlayType: NppSpeed = NONE,
    @field:SerializedName("AliasIdentifier")
    val aliasIdentifier: String = "",
    @field:SerializedName("AliasShortName")
    val aliasShortName: String? = null,
    @field:SerializedName("AliasType")
    val aliasType: ContactType? = null,
    val validatedAlias: Alias? = null,
    val savePayee: Boolean = false
) : NppPayee() {

    override fun getAmount(): Double? = id

    override fun getDisplayName(): String = aliasIdentifier

    /**
     * Uses the first non-blank of the validated alias name and the short name, otherwise "". For
     * example, a validated name of " " with aliasShortName "Jo" yields "Jo".
     */
    override fun getIdentifier(): String = validatedAlias?.name?.takeUnless { it.isBlank() }
        ?: aliasShortName?.takeUnless { it.isBlank() } ?: ""

    override fun getReference(): String? = nickname

    override fun getKind(): NppPayeeType? = type

    override fun getSpeed(): NppSpeed = overlayType

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Flag 0 means null and nothing follows; the reader checks the same flag before
            // reading the double.
            if (id == null) writeInt(0) else {
                writeInt(1)
                writeDouble(id)
            }

            if (type == null) writeInt(0) else {
                writeInt(1)
                // Enums are stored by name and restored with valueOf, so renaming a constant makes
                // older parcels throw IllegalArgumentException.
                writeString(type.name)
            }

            writeString(description)
            writeString(nickname)
            writeSerializable(lastDate)
            if (lastAmount == null) writeInt(0) else {
                writeInt(1)
                writeDouble(lastAmount)
            }

            if (isValidated == null) writeInt(0) else {
                writeInt(1)
                writeString(isValidated.name)
            }

            writeString(overlayTypeId)
            // overlayType and aliasIdentifier are non-null, so they are written without a flag,
            // and the reader unwraps them with !!.
            writeString(overlayType.name)
            writeString(aliasIdentifier)
            writeString(aliasShortName)
            if (aliasType == null) writeInt(0) else {
                writeInt(1)
                writeString(aliasType.name)
            }
            if (validatedAlias == null) writeInt(0) else {
                writeInt(1)
                // The nested Alias is written inline and read back by Alias.CREATOR from the same
                // parcel. Its own write and read must therefore consume the same number of values.
                validatedAlias.writeToParcel(this, flags)
            }
            writeInt(if (savePayee) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Built from the raw alias fields only; validatedAlias is not consulted.
     */
    fun toAlias(): Alias = Alias(
        identifier = aliasIdentifier,
        name = aliasShortName,
        aliasType = aliasType
    )

    class AliasNppPayeeCreator : Parcelable.Creator<AliasNppPayee> {
        // Positional arguments follow the constructor order, which matches the write order
        // exactly, field for field.
        override fun createFromParcel(parcel: Parcel): AliasNppPayee = with(parcel) {
            AliasNppPayee(
                if (readInt() == 0) null else readDouble(),
                if (readInt() == 0) null else NppPayeeType.valueOf(readString()!!),
                readString(),
                readString(),
                readSerializable() as Date?,
                if (readInt() == 0) null else readDouble(),
                if (readInt() == 0) null else VerificationStatus.valueOf(readString()!!),
                readString(),
                NppSpeed.valueOf(readString()!!),
                readString()!!,
                readString(),
                if (readInt() == 0) null else ContactType.valueOf(readString()!!),
                if (readInt() == 0) null else Alias.CREATOR.createFromParcel(this),
                readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<AliasNppPayee?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AliasNppPayee> = AliasNppPayeeCreator()
    }
}
