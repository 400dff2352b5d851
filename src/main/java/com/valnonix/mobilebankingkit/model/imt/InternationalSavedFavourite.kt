/*
 * Represents one saved international transfer favourite parsed by Gson, with nested beneficiary
 * and bank details and an optional quote, and passes it between Android components as a Parcel. It
 * also keeps a mutable opened flag. Identity is the numeric id alone, and writeToParcel must
 * mirror the parcel constructor field by field, including the flags before quote and purpose.
 */
package com.valnonix.mobilebankingkit.model.imt

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import app.banking.ExpenseCategory

data class InternationalSavedFavourite(
    @SerializedName("Id") val id: Double,
    @SerializedName("CreatedDate") val createdDate: Date,
    @SerializedName("ModifiedDate") val modifiedDate: Date?,
    @SerializedName("Quote") val quote: Quote?,
    @SerializedName("AccountNumber") val accountNumber: String,
    @SerializedName("AccountDescription") val accountDescription: String?,
    @SerializedName("PurposeOfPayment") val purposeOfPayment: ExpenseCategory?,
    @SerializedName("OtherPurpose") val otherPurpose: String?,
    @SerializedName("BeneficiaryDetails") val beneficiaryDetails: BeneficiaryDetails,
    @SerializedName("FinancialBankDetails") val financialBankDetails: FinancialBankDetails,
    private var opened: Boolean
) : Parcelable {

    val isOpened get() = opened

    /**
     * The only mutable state; equals and hashCode ignore it, so changing it never moves the object
     * within a hash set or map.
     */
    fun setOpened(opened: Boolean) {
        this.opened = opened
    }

    /**
     * Dates come back through readSerializable with a cast. Quote and purpose are read only after
     * a non-zero flag, and the purpose is rebuilt with ExpenseCategory.valueOf from its name,
     * which throws if no constant has that name.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readSerializable() as Date,
        parcel.readSerializable() as Date?,
        parcel.readInt().let { if (it == 0) null else Quote.CREATOR.createFromParcel(parcel) },
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else ExpenseCategory.valueOf(parcel.readString()!!) },
        parcel.readString(),
        BeneficiaryDetails.CREATOR.createFromParcel(parcel),
        FinancialBankDetails.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0
    )

    /**
     * Only the id is compared, so two favourites with the same id but different beneficiaries or
     * opened states are equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is InternationalSavedFavourite && other.id == id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "InternationalSavedFavourite(id=$id, createdDate=$createdDate, modifiedDate=$modifiedDate, quote=$quote, accountNumber=$accountNumber, accountDescription=$accountDescription, purposeOfPayment=$purposeOfPayment, otherPurpose=$otherPurpose, beneficiaryDetails=$beneficiaryDetails, financialBankDetails=$financialBankDetails, opened=$opened)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(id)
        parcel.writeSerializable(createdDate)
        parcel.writeSerializable(modifiedDate)
        // Writes 1 followed by the quote's own fields when there is a quote, and only 0 otherwise,
        // matching the flag check on reading.
        parcel.writeInt(quote?.let { 1 } ?: 0)
        quote?.writeToParcel(parcel, flags)
        parcel.writeString(accountNumber)
        parcel.writeString(accountDescription)
        parcel.writeInt(purposeOfPayment?.let { 1 } ?: 0)
        // The enum travels as its constant name rather than its ordinal, so reordering the
        // constants does not change how it is read.
        purposeOfPayment?.name?.let { parcel.writeString(it) }
        parcel.writeString(otherPurpose)
        // Both nested objects are non-null, so they are written inline with no flag and read back
        // at the same position by their CREATORs.
        beneficiaryDetails.writeToParcel(parcel, flags)
        financialBankDetails.writeToParcel(parcel, flags)
        parcel.writeInt(if (opened) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InternationalSavedFavourite> =
            object : Parcelable.Creator<InternationalSavedFavourite> {
                override fun createFromParcel(parcel: Parcel): InternationalSavedFavourite {
                    return InternationalSavedFavourite(parcel)
                }

                override fun newArray(size: Int): Array<InternationalSavedFavourite?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
