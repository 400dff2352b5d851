/*
 * Holds a transaction type parsed from JSON, with four optional fields, and moves it between
 * Android components as a Parcel. Nullable ints go into the parcel as a flag int followed by the
 * value. createFromParcel must read the fields in exactly the order writeToParcel wrote them.
 */
package com.valnonix.mobilebankingkit.model.transaction.history

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TransactionType(
	@SerializedName("CbsTransactionType") val cbsTransactionType: Int?,
	@SerializedName("CssClass") val cssClass: String?,
	@SerializedName("Description") val description: String?,
	@SerializedName("Id") val id: Int?
) : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// A flag of 0 means null and no value follows; a flag of 1 means the next int is the
		// value.
		if (cbsTransactionType == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(cbsTransactionType)
		}
		parcel.writeString(cssClass)
		parcel.writeString(description)
		if (id == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(id)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<TransactionType> {

		override fun createFromParcel(parcel: Parcel): TransactionType {
			return TransactionType(
				if (parcel.readInt() == 0) null else parcel.readInt(),
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() != 0) parcel.readInt() else null
			)
		}

		override fun newArray(size: Int): Array<TransactionType?> {
			return arrayOfNulls(size)
		}
	}
}
