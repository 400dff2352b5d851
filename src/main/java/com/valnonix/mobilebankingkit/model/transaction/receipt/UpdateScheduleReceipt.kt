package com.valnonix.mobilebankingkit.model.transaction.receipt

import Ge.o_2

import android.os.Parcel
import android.os.Parcelable

import cc.c_2

import java.util.Date

data class UpdateScheduleReceipt constructor(
	@c_2("AuthorisationCode") val authorisationCode: String? = null,
	@c_2("Time") val time: Date = Date(),
	@c_2("NewDescription") val description: String? = null,
	@c_2("NewPayeeBankName") val payeeBankName: String? = null,
) : PaymentReceipt() {

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * The parcel order is authorisationCode, time, description, payeeBankName. Reads are
	 * positional, so reordering either side swaps fields.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(authorisationCode)
		parcel.writeSerializable(time)
		parcel.writeString(description)
		parcel.writeString(payeeBankName)
	}

	/**
	 * Only time and authorisationCode appear in the text. Description and payeeBankName are
	 * parcelled but not shown.
	 */
	override fun getReceiptText(): String {
		val date = dateFormat.format(time)
		return "${o_2.K(o_2.K(date, "AM", "am", false, 4, null), "PM", "pm", false, 4, null)} - Receipt No. ${authorisationCode?.let { o_2.e1(it, ".", null, 2, null) }}"
	}

	override fun getDate(): Date {
		return time
	}

	companion object CREATOR : Parcelable.Creator<UpdateScheduleReceipt> {
		override fun createFromParcel(parcel: Parcel): UpdateScheduleReceipt {
			return UpdateScheduleReceipt(
				parcel.readString(),
				parcel.readSerializable() as Date,
				parcel.readString(),
				parcel.readString(),
			)
		}

		override fun newArray(size: Int): Array<UpdateScheduleReceipt?> {
			return arrayOfNulls(size)
		}
	}
}
