/*
 * Holds an exchange quote: the rate, the foreign and audAmount figures, the target currency code,
 * the transfer fee, and which currency is the base. The quote is parceled field by field in one
 * fixed order. Equality and hashing skip quoteDate and reference.
 */
package com.valnonix.mobilebankingkit.model.imt

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * Amount and fee defaults of -1.0 and a rate of 0.0 make a newly built Quote fail isValid until
 * real figures are set.
 */
data class Quote(
    @SerializedName("QuoteDateTime")
    val quoteDate: Date = Date(),
    @SerializedName("ExchangeRate")
    val exchangeRate: Double = 0.0,
    @SerializedName("Reference")
    val reference: String? = null,
    @SerializedName("ForeignAmount")
    val foreignAmount: Double = -1.0,
    @SerializedName("AudAmount")
    val audAmount: Double = -1.0,
    @SerializedName("ToCurrencyCode")
    val toCurrencyCode: String? = null,
    @SerializedName("TransferFee")
    val transferFee: Double = -1.0,
    @SerializedName("UseForeignCurrencyAsBase")
    val useForeignCurrencyAsBase: Boolean = false) : Parcelable {


    /**
     * This order must match the constructor order read back in createFromParcel. quoteDate goes
     * through Java serialization.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(quoteDate)
        parcel.writeDouble(exchangeRate)
        parcel.writeString(reference)
        parcel.writeDouble(foreignAmount)
        parcel.writeDouble(audAmount)
        parcel.writeString(toCurrencyCode)
        parcel.writeDouble(transferFee)
        parcel.writeInt(if (useForeignCurrencyAsBase) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Quote> {
        override fun createFromParcel(parcel: Parcel): Quote {
            // The cast to non-null Date holds because writeToParcel always writes the non-null
            // quoteDate.
            return Quote(
                parcel.readSerializable() as Date,
                parcel.readDouble(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Quote?> {
            return arrayOfNulls(size)
        }
    }

    // Quote date and reference are not part of equality
    override fun equals(other: Any?): Boolean {
        return if (other is Quote) {
            (other.exchangeRate == this.exchangeRate
                    && other.audAmount == this.audAmount
                    && other.foreignAmount == this.foreignAmount
                    && other.toCurrencyCode == this.toCurrencyCode
                    && other.transferFee == this.transferFee
                    && other.useForeignCurrencyAsBase == this.useForeignCurrencyAsBase)
        }
        else false
    }

    /**
     * Built from exactly the six fields that equals compares, so quotes that pass that test share
     * a hash.
     */
    override fun hashCode(): Int {
        var result = exchangeRate.hashCode()
        result = 31 * result + foreignAmount.hashCode()
        result = 31 * result + audAmount.hashCode()
        result = 31 * result + (toCurrencyCode?.hashCode() ?: 0)
        result = 31 * result + transferFee.hashCode()
        result = 31 * result + useForeignCurrencyAsBase.hashCode()
        return result
    }

    /**
     * The rate and both amounts must be strictly positive, so the defaults fail because -1.0 > 0.0
     * is false. transferFee is not checked, so a -1.0 fee still passes.
     */
    fun isValid() : Boolean {
        return foreignAmount > 0.0 && audAmount > 0.0 && exchangeRate > 0.0
    }

}
