package com.valnonix.mobilebankingkit.model.imt

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The recipient of an international transfer: their name, account and address as entered on the
 * recipient details screen, and the references that go with the payment.
 */
data class BeneficiaryDetails(
    @SerializedName("AccountName") val name: String? = null,
    @SerializedName("Nickname") val nickname: String? = null,
    @SerializedName("Description") val description: String? = null,
    @SerializedName("PayeeName") val payeeName: String? = null,
    @SerializedName("FirstName") val firstName: String? = null,
    @SerializedName("Currency") val currency: String? = null,
    @SerializedName("AccountNumber") val accountNumber: String? = null,
    @SerializedName("Iban") val iban: String? = null,
    @SerializedName("RoutingCode") val routing: String? = null,
    @SerializedName("SwiftCode") val swiftCode: String? = null,
    @SerializedName("Bsb") val bsb: String? = null,
    @SerializedName("BankName") val subtitle: String? = null,
    @SerializedName("Message") val messageText: String? = null,
    @SerializedName("AddressLine1") val addressLine1: String? = null,
    @SerializedName("AddressLine2") val addressLine2: String? = null,
    @SerializedName("AddressLine3") val addressLine3: String? = null,
    @SerializedName("City") val city: String? = null,
    @SerializedName("StateProvince") val state: String? = null,
    @SerializedName("PostCode") val postcode: String? = null,
    @SerializedName("CountryCode") val countryCode: String? = null,
    @SerializedName("PhoneNumber") val phone: String? = null,
    @SerializedName("TaxId") val taxId: String? = null,
    @SerializedName("Relationship") val relationship: String? = null,
    @SerializedName("ReferenceOne") val referenceOne: String? = null,
    @SerializedName("ReferenceTwo") val referenceTwo: String? = null
) : Parcelable {

    /** The recipient's name, as the review's title reads it: the account name entered for them. */
    val recipientName: String?
        get() = name

    /**
     * The fields are written in declaration order, and createFromParcel reads them back in that
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        listOf(
            name, nickname, description, payeeName, firstName, currency, accountNumber, iban, routing, swiftCode, bsb, subtitle, messageText,
            addressLine1, addressLine2, addressLine3, city, state, postcode, countryCode, phone, taxId,
            relationship, referenceOne, referenceTwo
        ).forEach(parcel::writeString)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BeneficiaryDetails> {
        override fun createFromParcel(parcel: Parcel) = BeneficiaryDetails(
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<BeneficiaryDetails?> = arrayOfNulls(size)
    }
}
