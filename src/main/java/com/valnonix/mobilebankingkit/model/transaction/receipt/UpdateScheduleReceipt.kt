/*
 * Receipt for a changed schedule, holding an optional authorisation code, a time, and the new
 * description and payee bank name. It is parsed from JSON and passed between components as a
 * Parcel. Only the code and the time appear in the receipt text.
 */
package com.valnonix.mobilebankingkit.model.transaction.receipt


import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

data class UpdateScheduleReceipt constructor(
	@SerializedName("AuthorisationCode") val authorisationCode: String? = null,
	@SerializedName("Time") val time: Date = Date(),
	@SerializedName("NewDescription") val description: String? = null,
	@SerializedName("NewPayeeBankName") val payeeBankName: String? = null,
) : PaymentReceipt() {

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Fields are written in the order code, time, description, bank name, and createFromParcel
	 * reads them in that same order. Any new field must be added to both methods at the same
	 * position.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(authorisationCode)
		parcel.writeSerializable(time)
		parcel.writeString(description)
		parcel.writeString(payeeBankName)
	}

	override fun getReceiptText(): String {
		val date = dateFormat.format(time)
		return "${date.replace("AM", "am").replace("PM", "pm")} - Receipt No. ${authorisationCode?.let { it.substringBefore(".") } ?: ""}"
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
