/*
 * Receipt carrying an optional authorisation code and a time, parsed from JSON and passed between
 * components as a Parcel. Its displayed line formats the time with the inherited dateFormat.
 */
package com.valnonix.mobilebankingkit.model.transaction.receipt


import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

data class TransactionReceipt constructor(
	@SerializedName("AuthorisationCode") val authorisationCode: String? = null,
	@SerializedName("Time") val time: Date = Date(),
) : PaymentReceipt() {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(authorisationCode)
		parcel.writeSerializable(time)
	}

	override fun getReceiptText(): String {
		val date = dateFormat.format(time)
		// A null authorisation code gives an empty receipt number rather than "null". Otherwise
		// only the text before the first dot is kept, so "A9.1" becomes "A9".
		return "${date.replace("AM", "am").replace("PM", "pm")} - Receipt No. ${authorisationCode?.let { it.substringBefore(".") }.orEmpty()}"
	}

	override fun getDate(): Date {
		return time
	}

	companion object CREATOR : Parcelable.Creator<TransactionReceipt> {
		override fun createFromParcel(parcel: Parcel): TransactionReceipt {
			return TransactionReceipt(
				parcel.readString(),
				parcel.readSerializable() as Date,
			)
		}

		override fun newArray(size: Int): Array<TransactionReceipt?> {
			return arrayOfNulls(size)
		}
	}
}
