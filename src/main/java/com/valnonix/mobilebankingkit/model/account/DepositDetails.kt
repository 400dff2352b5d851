/*
 * Holds deposit account details mapped from JSON by Gson keys and parcels them in declaration
 * order, with DepositDetailsCreator reading them back in the same order. Nullable numbers and the
 * nested line-of-credit object carry a 0/1 presence flag, dates go through Java serialization, and
 * the period string uses Parcel's own null encoding.
 */
package com.valnonix.mobilebankingkit.model.account

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalDateTime
import com.google.gson.annotations.SerializedName

data class DepositDetails(@SerializedName("InterestRate") val interestRate: Double?,
                          @SerializedName("MaturityDate") val maturityDate: LocalDateTime?,
                          @SerializedName("StartDate") val startDate: LocalDateTime?,
                          @SerializedName("Term") val term: Int?,
                          @SerializedName("Period") val period: String?,
                          @SerializedName("LastDepositDate") val lastDepositDate: LocalDateTime?,
                          @SerializedName("LastDepositAmount") val lastDepositAmount: Double?,
                          @SerializedName("LineOfCreditInformation") val lineOfCreditInformation: LineOfCreditInformation?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null rate writes only 0; a rate of 2.5 writes 1, then 2.5.
        if(interestRate == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeDouble(interestRate) }
        // writeSerializable also records a null value, so the dates need no separate flag.
        dest.writeSerializable(maturityDate)
        dest.writeSerializable(startDate)
        if(term == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(term) }
        dest.writeString(period)
        dest.writeSerializable(lastDepositDate)
        if(lastDepositAmount == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeDouble(lastDepositAmount) }
        // The nested object writes its own fields right after the flag, so its CREATOR must read
        // exactly those.
        if(lineOfCreditInformation == null) dest.writeInt(0) else { dest.writeInt(1); lineOfCreditInformation.writeToParcel(dest, flags) }
    }

    class DepositDetailsCreator: Parcelable.Creator<DepositDetails> {

        override fun createFromParcel(parcel: Parcel) : DepositDetails {
            // Arguments are evaluated left to right, which keeps these reads in the same order as
            // writeToParcel.
            return DepositDetails(
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readSerializable() as LocalDateTime?,
                    parcel.readSerializable() as LocalDateTime?,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readSerializable() as LocalDateTime?,
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if(parcel.readInt() != 0) LineOfCreditInformation.CREATOR.createFromParcel(parcel) else null)
        }

        override fun newArray(size: Int) = arrayOfNulls<DepositDetails>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DepositDetails> = DepositDetailsCreator()
    }
}
