/*
 * Holds one uncollected amount on an account, filled from JSON by Gson and passed between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel must handle the eight
 * fields in the same order. The three amounts travel as nullable boxed values and the remaining
 * fields as strings. The effective date string is kept as received and only turned into a Date
 * when effectiveDate is read.
 */
package com.valnonix.mobilebankingkit.model.account

import app.util.parseDate

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * Represents an uncollected balance on an account.
 *
 * @property uncollectedFundType
 *                  Uncollected fund type
 *
 * @property amount
 *                  Amount of uncollected fund
 *
 * @property debitAmount
 *                  Uncollected funds debit amount
 *
 * @property creditAmount
 *                  Uncollected funds credit amount
 *
 * @property availabilityDateString
 *                  Availability date of the amount
 *
 * @property effectiveDateString
 *                  Date effective
 *
 * @property description
 *                  Description
 *
 * @property merchantName
 *                  Merchant Name
 *
 */
data class UncollectedFund(
        @SerializedName("UncollectedFundType")
        private val uncollectedFundType: String?,

        @SerializedName("Amount")
        private val amount: Double?,

        @SerializedName("DebitAmount")
        val debitAmount: Double?,

        @SerializedName("CreditAmount")
        val creditAmount: Double?,

        @SerializedName("AvailabilityDate")
        private val availabilityDateString: String?,

        @SerializedName("EffectiveDate")
        private val effectiveDateString: String?,

        @SerializedName("Description")
        val description: String?,

        @SerializedName("MerchantName")
        val merchantName: String?

) : Parcelable {
        /**
         * Restores an instance from a parcel written by writeToParcel. readValue returns null
         * where null was written, and as? yields null rather than throwing if the value is not a
         * Double.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readValue(Double::class.javaPrimitiveType!!.classLoader) as? Double,
                parcel.readValue(Double::class.javaPrimitiveType!!.classLoader) as? Double,
                parcel.readValue(Double::class.javaPrimitiveType!!.classLoader) as? Double,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()) {
        }

        /**
         * The string is parsed on every access rather than cached, and the result is null when
         * effectiveDateString is null.
         */
        val effectiveDate: Date?
                get() = effectiveDateString?.parseDate()

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(uncollectedFundType)
                // writeValue tags each value with its type, so null amounts round-trip without a
                // separate presence flag.
                parcel.writeValue(amount)
                parcel.writeValue(debitAmount)
                parcel.writeValue(creditAmount)
                parcel.writeString(availabilityDateString)
                parcel.writeString(effectiveDateString)
                parcel.writeString(description)
                parcel.writeString(merchantName)
        }

        override fun describeContents(): Int {
                return 0
        }

        /**
         * Because the companion object is named CREATOR, Kotlin exposes it as the static CREATOR
         * field that Android requires for unparcelling.
         */
        companion object CREATOR : Parcelable.Creator<UncollectedFund> {
                override fun createFromParcel(parcel: Parcel): UncollectedFund {
                        return UncollectedFund(parcel)
                }

                override fun newArray(size: Int): Array<UncollectedFund?> {
                        return arrayOfNulls(size)
                }
        }
}
