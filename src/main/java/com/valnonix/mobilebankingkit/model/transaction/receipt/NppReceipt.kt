package com.valnonix.mobilebankingkit.model.transaction.receipt

import Ge.o_2

import android.os.Parcel
import android.os.Parcelable

import cc.c_2

import java.util.Date

data class NppReceipt constructor(
	@c_2("ReceiptNumber") val receiptNumber: String = "",
	@c_2("Created") val createdDate: Date = Date(),
	@c_2("PaymentId") val paymentId: String = "",
	@c_2("TransactionId") val transactionId: String? = null,
) : PaymentReceipt() {

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * This field order is the parcel format that createFromParcel reads back by position. The date
	 * is written as a Serializable.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(receiptNumber)
		parcel.writeSerializable(createdDate)
		parcel.writeString(paymentId)
		parcel.writeString(transactionId)
	}

	override fun getReceiptText(): String {
		val date = dateFormat.format(createdDate)
		return "${o_2.K(o_2.K(date, "AM", "am", false, 4, null), "PM", "pm", false, 4, null)} - Receipt No. ${o_2.e1(receiptNumber, ".", null, 2, null)}"
	}

	override fun getDate(): Date {
		return createdDate
	}

	companion object CREATOR : Parcelable.Creator<NppReceipt> {

		/**
		 * The !! reads hold because receiptNumber and paymentId are non-null properties, so
		 * writeToParcel never writes them as null.
		 */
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
