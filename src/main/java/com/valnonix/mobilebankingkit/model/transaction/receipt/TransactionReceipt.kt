package com.valnonix.mobilebankingkit.model.transaction.receipt

import Ge.o_2

import android.os.Parcel
import android.os.Parcelable

import cc.c_2

import java.util.Date

data class TransactionReceipt constructor(
	@c_2("AuthorisationCode") val authorisationCode: String? = null,
	@c_2("Time") val time: Date = Date(),
) : PaymentReceipt() {

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * The parcel order is authorisationCode, which may be null, then time as a Serializable.
	 * createFromParcel must read them in the same order.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(authorisationCode)
		parcel.writeSerializable(time)
	}

	/**
	 * The text is the formatted time, then " - Receipt No. ", then a value derived from
	 * authorisationCode.
	 */
	override fun getReceiptText(): String {
		val date = dateFormat.format(time)
		return "${o_2.K(o_2.K(date, "AM", "am", false, 4, null), "PM", "pm", false, 4, null)} - Receipt No. ${authorisationCode?.let { o_2.e1(it, ".", null, 2, null) }}"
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
