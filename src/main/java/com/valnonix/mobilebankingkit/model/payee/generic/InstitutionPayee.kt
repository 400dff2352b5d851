/*
 * Holds a payee at another institution as a Gson-mapped data class that is also a Payee and
 * Parcelable. JSON keys come from the SerializedName annotations. The Payee overrides expose a
 * display label, the last name as identifier, the nickname as reference and the id through
 * getAmount. toInstitutionAccount narrows the payee to account details only. writeToParcel and
 * CREATOR must stay in lockstep: fields are written and read in the same order, nullable values
 * carry a 0/1 presence int before the value, and enums travel by constant name.
 */
package com.valnonix.mobilebankingkit.model.payee.generic

import android.os.Parcel
import android.os.Parcelable
import com.valnonix.mobilebankingkit.model.payee.InstitutionAccount
import app.data.FeatureToggles
import com.google.gson.annotations.SerializedName
import app.status2.VerificationStatus
import app.util.nullIfBlank
import java.util.Date

/**
 * Institution payee
 */
data class InstitutionPayee(
    @SerializedName("Id") val id: Double? = null,
    val type: Payee.PayeeType = Payee.PayeeType.INSTITUTION,
    @SerializedName("PayeeAccountNumber") val accountNumber: String = "",
    @SerializedName("PayeeLastName") val lastName: String = "",
    // Defaults to the last name
    @SerializedName("PayeeAccountTitle") val accountTitle: String? = lastName,
    @SerializedName("LodgementReference") val description: String? = null,
    // Optional description / nick name
    @SerializedName("OptionalDescription") val nickname: String? = null,
    // user id
    @SerializedName("UserId") val userId: Double? = null,
    // BSB
    @SerializedName("Bsb") val bsb: String = FeatureToggles.getInstance().getDefaultBsb(),
    // BSB Name
    @SerializedName("BsbName") val bsbName: String? = null,

    // Date of last payment
    @SerializedName("LastDate") val lastDate: Date? = null,
    // Amount of last payment
    @SerializedName("LastAmount") val lastAmount: String? = null,
    @SerializedName("IsValidated") val isValidated: VerificationStatus? = null,
    @SerializedName("SendReceipt") val sendReceipt: Boolean? = null,
    @SerializedName("PayeeEmailAddress") val payeeEmailAddress: String? = null,
    val savePayee: Boolean = false,
) : Payee(), Parcelable {

    /**
     * Joins the fixed "Member" label and the account number with " | ", dropping blank parts. For
     * example, "12345" gives "Member | 12345" and a blank number gives "Member".
     */
    override fun getDisplayName(): String = listOf("Member", accountNumber)
            .filterNotNull()
            .filter { it.isNotBlank() }
            .joinToString(" | ")
            .nullIfBlank() ?: ""

    override fun getAmount(): Double? = id

    override fun getIdentifier(): String = lastName

    override fun getReference(): String? = nickname

    /**
     * Keeps only the account number, BSB and last name, so the title, nickname, receipt settings
     * and last-payment data are not carried over.
     */
    fun toInstitutionAccount(): InstitutionAccount =
        InstitutionAccount(accountNumber = accountNumber, bsb = bsb, name = lastName)

    override fun getKind(): Payee.PayeeType = type

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        if (id == null) writeInt(0) else { writeInt(1); writeDouble(id) }
        writeString(type.name)
        writeString(accountNumber)
        writeString(lastName)
        writeString(accountTitle)
        writeString(description)
        writeString(nickname)
        if (userId == null) writeInt(0) else { writeInt(1); writeDouble(userId) }
        writeString(bsb)
        writeString(bsbName)
        // writeSerializable accepts a null Date, so no presence flag is written here, and the
        // reader casts the result back to Date?.
        writeSerializable(lastDate)
        writeString(lastAmount)
        // The status is sent by enum name, so valueOf on the reading side throws if that constant
        // no longer exists.
        if (isValidated == null) writeInt(0) else { writeInt(1); writeString(isValidated.name) }
        // sendReceipt takes two ints: a presence flag, then 1 or 0. For example, false writes 1, 0
        // and reads back as false, while null writes a single 0.
        if (sendReceipt == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(if (sendReceipt == true) 1 else 0)
        }
        writeString(payeeEmailAddress)
        writeInt(if (savePayee) 1 else 0)
    }

    companion object {
        /**
         * Exposed as a static field because Android looks CREATOR up on the class when
         * unparceling.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<InstitutionPayee> {
            override fun createFromParcel(parcel: Parcel): InstitutionPayee = with(parcel) {
                // Reads in exactly the write order. The non-null strings use !!, so a null in
                // those slots throws instead of building a payee with null fields.
                InstitutionPayee(
                    id = if (readInt() == 0) null else readDouble(),
                    type = Payee.PayeeType.valueOf(readString()!!),
                    accountNumber = readString()!!,
                    lastName = readString()!!,
                    accountTitle = readString(),
                    description = readString(),
                    nickname = readString(),
                    userId = if (readInt() == 0) null else readDouble(),
                    bsb = readString()!!,
                    bsbName = readString(),
                    lastDate = readSerializable() as Date?,
                    lastAmount = readString(),
                    isValidated = if (readInt() == 0) null else VerificationStatus.valueOf(readString()!!),
                    sendReceipt = if (readInt() != 0) readInt() != 0 else null,
                    payeeEmailAddress = readString(),
                    savePayee = readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<InstitutionPayee?> = arrayOfNulls(size)
        }
    }
}
