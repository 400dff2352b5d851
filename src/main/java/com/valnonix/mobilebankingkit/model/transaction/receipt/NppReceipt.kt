/*
 * Receipt for a payment, parsed from JSON and passed between components as a Parcel. Fields are
 * written in constructor order, and CREATOR reads them back in that same order. The displayed line
 * is formatted with the dateFormat inherited from PaymentReceipt.
 */
package com.valnonix.mobilebankingkit.model.transaction.receipt


import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

data class NppReceipt constructor(
	@SerializedName("ReceiptNumber") val receiptNumber: String = "",
	@SerializedName("Created") val createdDate: Date = Date(),
	@SerializedName("PaymentId") val paymentId: String = "",
	@SerializedName("TransactionId") val transactionId: String? = null,
) : PaymentReceipt() {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(receiptNumber)
		parcel.writeSerializable(createdDate)
		parcel.writeString(paymentId)
		parcel.writeString(transactionId)
	}

	override fun getReceiptText(): String {
		val date = dateFormat.format(createdDate)
		// Lowercases the AM/PM markers and keeps only the part of the receipt number before the
		// first dot, so "4417.0" becomes "4417". A number with no dot is kept whole.
		return "${date.replace("AM", "am").replace("PM", "pm")} - Receipt No. ${receiptNumber.substringBefore(".")}"
	}

	override fun getDate(): Date {
		return createdDate
	}

	companion object CREATOR : Parcelable.Creator<NppReceipt> {

		override fun createFromParcel(parcel: Parcel): NppReceipt {
			return NppReceipt(
				parcel.readString()!!,
				parcel.readSerializable() as Date,
				parcel.readString()!!,
				parcel.readString(),
			)
		}

		override fun newArray(size: Int): Array<NppReceipt?> {
			return arrayOfNulls(size)
		}
	}
}
