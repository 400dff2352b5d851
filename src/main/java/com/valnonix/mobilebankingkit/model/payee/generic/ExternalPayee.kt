/*
 * Holds a bank-account payee, read by Gson from names such as PayeeAccountNumber and Bsb, and
 * exposes it through the Payee accessors. The BSB and account number make the display name, the
 * account title is the identifier, id is returned as the amount and the nickname (JSON
 * OptionalDescription) as the reference, while the lodgement reference sits in description. The
 * payee can be turned into an ExternalAccount, or with a stripped BSB, and passed as a Parcelable
 * whose writer and creator must agree field by field.
 */
package com.valnonix.mobilebankingkit.model.payee.generic

import android.os.Parcel
import android.os.Parcelable
import app.status2.VerificationStatus
import app.util.nullIfBlank
import com.valnonix.mobilebankingkit.model.payee.ExternalAccount
import com.valnonix.mobilebankingkit.model.payee.generic.Payee.PayeeType
import com.google.gson.annotations.SerializedName
import java.util.Date

data class ExternalPayee(
    @SerializedName("Id")
    val id: Double? = null,
    val type: PayeeType? = PayeeType.EXTERNAL,
    @SerializedName("PayeeAccountNumber")
    val accountNumber: String = "",
    @SerializedName("PayeeAccountTitle")
    val accountTitle: String? = "",
    @SerializedName("LodgementReference")
    val description: String? = null,
    @SerializedName("OptionalDescription")
    val nickname: String? = null,
    @SerializedName("UserId")
    val userId: Double? = null,
    @SerializedName("Bsb")
    val bsb: String? = null,
    @SerializedName("BsbName")
    val bsbName: String? = null,
    @SerializedName("LastDate")
    val lastDate: Date? = null,
    @SerializedName("LastAmount")
    val lastAmount: String? = null,
    @SerializedName("IsValidated")
    val isValidated: VerificationStatus? = null,
    @SerializedName("SendReceipt")
    val sendReceipt: Boolean? = null,
    @SerializedName("PayeeEmailAddress")
    val payeeEmailAddress: String? = null,
    val savePayee: Boolean = false
) : Payee() {
    /**
     * Skips a null or blank BSB, so BSB "062-000" with account "12345678" gives "062-000 |
     * 12345678", and a missing BSB gives just "12345678".
     */
    override fun getDisplayName() =
            listOf(bsb, accountNumber)
                .filterNot { it.isNullOrBlank() }
                .joinToString(" | ")
                .nullIfBlank() ?: ""

    /**
     * A null account title becomes an empty string, so callers never receive null here.
     */
    override fun getIdentifier(): String = accountTitle ?: ""
    override fun getAmount(): Double? = id
    override fun getReference(): String? = nickname
    override fun getKind(): PayeeType? = type

    /**
     * Drops every non-digit, so "062-000" becomes "062000"; a null BSB stays null rather than
     * becoming empty.
     */
    val bsbDigits: String?
        get() = bsb?.replace(Regex("[^0-9]"), "")

    /**
     * Carries the BSB across as it is, separators included, and turns a null title into an empty
     * string.
     */
    fun toExternalAccount() = ExternalAccount(accountNumber, bsb, bsbName, accountTitle ?: "")

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExternalPayee> = ExternalPayeeCreator()
    }

    class ExternalPayeeCreator : Parcelable.Creator<ExternalPayee> {
        /**
         * Must read in writeToParcel's order. Each of id, userId, type and isValidated has a 0/1
         * presence flag before its value. sendReceipt takes two ints, a presence flag and then
         * 0/1. lastDate comes back via Java serialization and is cast to Date?. The plain strings
         * rely on Parcel's own null handling.
         */
        override fun createFromParcel(parcel: Parcel): ExternalPayee {
            // Nullable values are preceded by a presence flag (0 = null)
            return ExternalPayee(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else PayeeType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as Date?,
                parcel.readString(),
                if (parcel.readInt() == 0) null else VerificationStatus.valueOf(parcel.readString()!!),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ExternalPayee?> = arrayOfNulls(size)
    }

    /**
     * Fields are written in constructor order so the creator can pass them positionally.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val id = this.id
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(id)
        }
        val type = this.type
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(type.name)
        }
        dest.writeString(this.accountNumber)
        dest.writeString(this.accountTitle)
        dest.writeString(this.description)
        dest.writeString(this.nickname)
        val userId = this.userId
        if (userId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(userId)
        }
        dest.writeString(this.bsb)
        dest.writeString(this.bsbName)
        dest.writeSerializable(this.lastDate)
        dest.writeString(this.lastAmount)
        val isValidated = this.isValidated
        if (isValidated == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(isValidated.name)
        }
        // A null sendReceipt writes a single 0; true writes 1 then 1, and false writes 1 then 0,
        // so the creator can tell null from false.
        val sendReceipt = this.sendReceipt
        if (sendReceipt == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (sendReceipt) 1 else 0)
        }
        dest.writeString(this.payeeEmailAddress)
        // savePayee is non-null and needs no flag, only 1 for true and 0 for false.
        dest.writeInt(if (this.savePayee) 1 else 0)
    }

    override fun describeContents(): Int = 0
}
