/*
 * Holds one international transfer request as a value that Gson can map and Android can parcel:
 * its quote, source account, purpose, beneficiary and bank details. writeToParcel and
 * CREATOR.createFromParcel work as a pair. Each field is written and then read back in one fixed
 * sequence, and the nested Quote, BeneficiaryDetails and FinancialBankDetails are written inline
 * into the same Parcel. Two transfers whose quotes differ only in quote date or reference compare
 * equal, because equality defers to Quote.
 */
package com.valnonix.mobilebankingkit.model.imt

import android.os.Parcel
import android.os.Parcelable
import app.banking.ExpenseCategory
import java.util.Date
import com.google.gson.annotations.SerializedName

data class InternationalTransfer(
    @SerializedName("Timestamp")
    val quoteTimeStamp: Date? = null,

    @SerializedName("Quote")
    val quote: Quote = Quote(),

    @SerializedName("Account")
    val account: String? = null,

    @SerializedName("AccountDescription")
    val accountDescription: String? = null,

    @SerializedName("PurposeOfPayment")
    val purposeOfPayment: ExpenseCategory? = null,

    @SerializedName("OtherPurpose")
    val otherPurpose: String? = null,

    @SerializedName("BeneficiaryDetails")
    val beneficiaryDetails: BeneficiaryDetails = BeneficiaryDetails(),

    @SerializedName("FinancialBankDetails")
    val financialBankDetails: FinancialBankDetails = FinancialBankDetails(),

    @SerializedName("UniqueReferenceCode")
    val uniqueReferenceCode : String? = null,

    @SerializedName("SaveToFavourites")
    val saveToFavourites: Boolean = false,

    @SerializedName("ThreatMetrixSessionId")
    val threatMetrixSessionId: String? = null,

    val isNewPayeeForRaltaVoWarning: Boolean? = null,

    ) : Parcelable {

    /**
     * The write sequence must stay in step with createFromParcel, because there are no keys or
     * lengths in the Parcel. Changing a field on one side only shifts every later read onto the
     * wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(quoteTimeStamp)
        quote.writeToParcel(parcel, flags)
        parcel.writeString(account)
        parcel.writeString(accountDescription)
        // A nullable enum gets a presence flag first: 0 alone for null, or 1 followed by the
        // constant's name, which createFromParcel restores with valueOf.
        purposeOfPayment?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: run { parcel.writeInt(0) }
        parcel.writeString(otherPurpose)
        beneficiaryDetails.writeToParcel(parcel, flags)
        financialBankDetails.writeToParcel(parcel, flags)
        parcel.writeString(uniqueReferenceCode)
        // Stored as an int; on reading, any nonzero value is taken as true.
        parcel.writeInt(if (saveToFavourites) 1 else 0)
        parcel.writeString(threatMetrixSessionId)
        // Uses the same flag-then-value layout: null writes 0, true writes 1 then 1, and false
        // writes 1 then 0.
        isNewPayeeForRaltaVoWarning?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: run { parcel.writeInt(0) }
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InternationalTransfer) return false

        // This outer timestamp counts toward equality, unlike the quoteDate held inside Quote.
        if (quoteTimeStamp != other.quoteTimeStamp) return false
        if (quote != other.quote) return false
        if (account != other.account) return false
        if (accountDescription != other.accountDescription) return false
        if (purposeOfPayment != other.purposeOfPayment) return false
        if (otherPurpose != other.otherPurpose) return false
        if (beneficiaryDetails != other.beneficiaryDetails) return false
        if (financialBankDetails != other.financialBankDetails) return false
        if (uniqueReferenceCode != other.uniqueReferenceCode) return false
        if (saveToFavourites != other.saveToFavourites) return false
        if (threatMetrixSessionId != other.threatMetrixSessionId) return false
        if (isNewPayeeForRaltaVoWarning != other.isNewPayeeForRaltaVoWarning) return false

        return true
    }

    override fun hashCode(): Int {
        // Mirrors equals field for field, with each null term adding 0, so equal transfers hash
        // alike.
        var result = quoteTimeStamp?.hashCode() ?: 0
        result = 31 * result + quote.hashCode()
        result = 31 * result + (account?.hashCode() ?: 0)
        result = 31 * result + (accountDescription?.hashCode() ?: 0)
        result = 31 * result + (purposeOfPayment?.hashCode() ?: 0)
        result = 31 * result + (otherPurpose?.hashCode() ?: 0)
        result = 31 * result + beneficiaryDetails.hashCode()
        result = 31 * result + financialBankDetails.hashCode()
        result = 31 * result + (uniqueReferenceCode?.hashCode() ?: 0)
        result = 31 * result + saveToFavourites.hashCode()
        result = 31 * result + (threatMetrixSessionId?.hashCode() ?: 0)
        result = 31 * result + (isNewPayeeForRaltaVoWarning?.hashCode() ?: 0)
        return result
    }

    companion object CREATOR : Parcelable.Creator<InternationalTransfer> {
        /**
         * Arguments are read positionally in constructor order, which is the write order. For the
         * two nullable values, the flag int decides whether the next read happens at all.
         */
        override fun createFromParcel(parcel: Parcel) = InternationalTransfer(
            parcel.readSerializable() as Date?,
            Quote.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else ExpenseCategory.valueOf(parcel.readString()!!),
            parcel.readString(),
            BeneficiaryDetails.createFromParcel(parcel),
            FinancialBankDetails.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        )

        override fun newArray(size: Int): Array<InternationalTransfer?> {
            return arrayOfNulls(size)
        }
    }
}
