/*
 * Holds the user's own account as a payee that is also Parcelable. The account number serves as
 * display name, the account name as both identifier and reference, and the id is returned through
 * getAmount. Parceling writes and reads the same field order, with a 0/1 presence int before the
 * nullable type and id.
 */
package com.valnonix.mobilebankingkit.model.payee.generic

import android.os.Parcel
import android.os.Parcelable

/**
 * Internal payee, a.k.a. self account.
 */
data class SelfPayee(
    val type: Payee.PayeeType? = Payee.PayeeType.SELF,
    val accountNumber: String = "",
    val accountName: String = "",
    val id: Double? = null,
    val description: String? = null,
    val savePayee: Boolean = false
) : Payee(), Parcelable {

    /**
     * Returns false even when id is null.
     */
    override fun hasNoAmount(): Boolean = false

    override fun getDisplayName(): String = accountNumber

    override fun getIdentifier(): String = accountName

    override fun getAmount(): Double? = id

    override fun getKind(): Payee.PayeeType? = type

    override fun getReference(): String = accountName

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // Here type is nullable, so it gets a presence flag before its constant name.
        if (type == null) writeInt(0) else { writeInt(1); writeString(type.name) }
        writeString(accountNumber)
        writeString(accountName)
        if (id == null) writeInt(0) else { writeInt(1); writeDouble(id) }
        writeString(description)
        writeInt(if (savePayee) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SelfPayee> {
            // Reads in write order. A null description comes back as null, but a null in the
            // accountNumber or accountName slot throws through !!.
            override fun createFromParcel(parcel: Parcel): SelfPayee = with(parcel) {
                SelfPayee(
                    type = if (readInt() == 0) null else Payee.PayeeType.valueOf(readString()!!),
                    accountNumber = readString()!!,
                    accountName = readString()!!,
                    id = if (readInt() != 0) readDouble() else null,
                    description = readString(),
                    savePayee = readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<SelfPayee?> = arrayOfNulls(size)
        }
    }
}
