/*
 * Models a payee paid through NPP by BSB and account number, read from JSON through the Gson field
 * names and passed between Android components as a Parcelable. The NppPayee overrides map these
 * fields onto the shared payee accessors, and toNppAccount copies the account details into an
 * NppAccount. writeToParcel and CREATOR.createFromParcel must handle the same fields in the same
 * order. Nullable numbers and enums are each preceded by a 0/1 presence flag.
 */
package com.valnonix.mobilebankingkit.model.payee.npp

import android.os.Parcel
import android.os.Parcelable
import com.valnonix.mobilebankingkit.model.payee.NppAccount
import com.valnonix.mobilebankingkit.model.payee.npp.NppPayee.NppPayeeType
import com.valnonix.mobilebankingkit.model.payee.npp.NppPayee.NppSpeed
import java.util.Date
import com.google.gson.annotations.SerializedName
import app.status2.VerificationStatus
import app.util.nullIfBlank

data class AccountNppPayee(
    @SerializedName("Id")
    private val id: Double? = null,
    private val type: NppPayeeType? = NppPayeeType.NPP_ACCOUNT,
    @SerializedName("Description") val description: String? = null,
    @SerializedName("Nickname") val nickname: String? = null,
    @SerializedName("LastDate") private val lastDate: Date? = null,
    @SerializedName("LastAmount") private val lastAmount: Double? = null,
    @SerializedName("IsValidated") val isValidated: VerificationStatus? = null,
    val overlayTypeId: String? = null,
    private val overlayType: NppSpeed = NppSpeed.NONE,
    @SerializedName("PayeeAccountNumber") val accountNumber: String = "",
    @SerializedName("PayeeAccountTitle") val accountTitle: String? = "",
    @SerializedName("Bsb") val bsb: String = "",
    @SerializedName("BsbName") val bsbName: String? = null,
    val savePayee: Boolean = false
) : NppPayee() {

    override fun getKind() = type
    /**
     * Drops blank parts before joining, so bsb "062000" and account "12345678" give "062000 |
     * 12345678", while a blank account number gives just "062000".
     */
    override fun getDisplayName() = listOfNotNull(bsb, accountNumber).filterNot { it.isBlank() }.joinToString(" | ").nullIfBlank().orEmpty()
    override fun getIdentifier() = accountTitle.orEmpty()
    override fun getReference() = nickname
    override fun getAmount() = id
    override fun getSpeed(): NppSpeed = overlayType

    /**
     * A null accountTitle becomes an empty name, because NppAccount receives a non-null string
     * here.
     */
    fun toNppAccount(): NppAccount {
        return NppAccount(
            accountNumber = accountNumber,
            bsb = bsb,
            bsbName = bsbName,
            name = accountTitle.orEmpty()
        )
    }

    override fun describeContents() = 0
    /**
     * Each nullable Double or enum is written as 0 when null, or as 1 followed by the value. Enums
     * are written by name so the reader can rebuild them with valueOf.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            if (id == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(id)
            }
            if (type == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(type.name)
            }
            writeString(description)
            writeString(nickname)
            // Parcel's serializable format can record a null itself, so lastDate needs no separate
            // presence flag.
            writeSerializable(lastDate)
            if (lastAmount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(lastAmount)
            }
            if (isValidated == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(isValidated.name)
            }
            writeString(overlayTypeId)
            // overlayType is non-null, so its name is written without a flag, and the reader
            // applies valueOf to it directly.
            writeString(overlayType.name)
            writeString(accountNumber)
            writeString(accountTitle)
            writeString(bsb)
            writeString(bsbName)
            // The Boolean is stored as an int, and the reader treats any non-zero value as true.
            writeInt(if (savePayee) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AccountNppPayee> {
            override fun createFromParcel(parcel: Parcel): AccountNppPayee {
                return parcel.run {
                    // Reads must follow the write order exactly, because one missed or extra read
                    // shifts every later field onto the wrong bytes.
                    val id: Double? = if (readInt() == 0) null else readDouble()
                    val type: NppPayeeType? = if (readInt() == 0) null else NppPayeeType.valueOf(readString()!!)
                    val desc = readString()
                    val nickName = readString()

                    val lastDate = readSerializable() as Date?
                    val lastAmount: Double? = if (readInt() == 0) null else readDouble()
                    val isValidated: VerificationStatus? = if (readInt() != 0) VerificationStatus.valueOf(readString()!!) else null

                    // The remaining fields are read inside the argument list. Kotlin evaluates the
                    // arguments in source order, so overlayTypeId through savePayee are read in
                    // the same order they were written.
                    AccountNppPayee(
                        id = id,
                        type = type,
                        description = desc,
                        nickname = nickName,
                        lastDate = lastDate,
                        lastAmount = lastAmount,
                        isValidated = isValidated,
                        overlayTypeId = readString(),
                        overlayType = NppSpeed.valueOf(readString()!!),
                        accountNumber = readString()!!,
                        accountTitle = readString(),
                        bsb = readString()!!,
                        bsbName = readString(),
                        savePayee = readInt() != 0
                    )
                }
            }
            // Parcelable.Creator requires this method so that typed arrays of this class can be
            // unparcelled.
            override fun newArray(size: Int): Array<AccountNppPayee?> {
                return arrayOfNulls(size)
            }
        }
    }
}
