/*
 * Groups the optional bank and address details of a beneficiary's financial institution, read by
 * Gson from keys prefixed Financial and passed between Android components as a Parcel. Every field
 * is a nullable string that defaults to null, so a missing JSON key or an empty constructor call
 * leaves that field null. The parcel form is eleven strings in field order, with no presence
 * flags, because writeString and readString carry null themselves.
 */
package com.valnonix.mobilebankingkit.model.imt

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FinancialBankDetails(
    @SerializedName("FinancialBankName") val bankName: String? = null,
    @SerializedName("FinancialBankAccountOrIban") val bankAccountOrIban: String? = null,
    @SerializedName("FinancialRoutingCode") val routingCode: String? = null,
    @SerializedName("FinancialSwiftCode") val swiftCode: String? = null,
    @SerializedName("FinancialBankAddress") val bankAddress: String? = null,
    @SerializedName("FinancialCity") val city: String? = null,
    @SerializedName("FinancialStateProvince") val stateProvince: String? = null,
    @SerializedName("FinancialPostCode") val postCode: String? = null,
    @SerializedName("FinancialCountryCode") val countryCode: String? = null,
    @SerializedName("FinancialPhoneNumber") val phoneNumber: String? = null,
    @SerializedName("FinancialBeneficiaryTaxId") val beneficiaryTaxId: String? = null
) : Parcelable {
    /**
     * Reads the eleven strings by position, so the order must match writeToParcel exactly;
     * swapping two lines would silently put, say, the city into stateProvince.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * InternationalSavedFavourite writes this inline inside its own parcel and reads it back
     * through CREATOR, so any change here alters that parent's layout too and both sides must
     * change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bankName)
        parcel.writeString(bankAccountOrIban)
        parcel.writeString(routingCode)
        parcel.writeString(swiftCode)
        parcel.writeString(bankAddress)
        parcel.writeString(city)
        parcel.writeString(stateProvince)
        parcel.writeString(postCode)
        parcel.writeString(countryCode)
        parcel.writeString(phoneNumber)
        parcel.writeString(beneficiaryTaxId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FinancialBankDetails> =
            object : Parcelable.Creator<FinancialBankDetails> {
                override fun createFromParcel(parcel: Parcel): FinancialBankDetails {
                    return FinancialBankDetails(parcel)
                }

                override fun newArray(size: Int): Array<FinancialBankDetails?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
