/*
 * Holds credit-interest terms mapped from JSON by Gson key names and moves them between Android
 * components as a Parcelable. writeToParcel flattens the eight properties in declaration order,
 * and CreditInterestCreator reads them back in that same order, so both sides must change
 * together. Nullable numbers, enums and tier lists are preceded by an int flag, 0 for null and 1
 * for present.
 */
package com.valnonix.mobilebankingkit.model.account

import android.os.Parcel
import android.os.Parcelable
import app.account.enums.PaymentType
import app.account.enums.RateStructure
import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so an instance can be built with any subset of the fields.
 */
data class CreditInterest(@SerializedName("BonusInterestBalanceMax") private val bonusInterestBalanceMax: Double? = null,
                          @SerializedName("BonusInterestPaymentTiers") private val bonusInterestPaymentTiers: List<InterestPaymentTiers>? = null,
                          @SerializedName("BonusInterestRate") private val bonusInterestRate: Double? = null,
                          @SerializedName("CalculationMethod") private val calculationMethod: RateStructure? = null,
                          @SerializedName("InterestPaymentFrequency") private val interestPaymentFrequency: String? = null,
                          @SerializedName("InterestPaymentMethod") private val interestPaymentMethod: PaymentType? = null,
                          @SerializedName("InterestPaymentTiers") private val interestPaymentTiers: List<InterestPaymentTiers>? = null,
                          @SerializedName("InterestRate") private val interestRate: String? = null) : Parcelable {

    override fun describeContents() = 0
    /**
     * The order of writes here is the order of reads in createFromParcel; changing one side alone
     * shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (bonusInterestBalanceMax == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(bonusInterestBalanceMax)
        }
        if (bonusInterestPaymentTiers == null) dest.writeInt(0) else {
            dest.writeInt(1)
            // A tier list goes out as flag, count, then each tier's fields with no per-item flag:
            // two tiers write 1, 2, tier one, tier two.
            dest.writeInt(bonusInterestPaymentTiers.size)
            for (item in bonusInterestPaymentTiers) {
                item.writeToParcel(dest, flags)
            }
        }
        if (bonusInterestRate == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(bonusInterestRate)
        }
        if (calculationMethod == null) dest.writeInt(0) else {
            dest.writeInt(1)
            // Enums travel as their constant name and are rebuilt with valueOf on the reading
            // side.
            dest.writeString(calculationMethod.name)
        }
        // No flag here, because writeString already encodes a null string and the reader uses
        // readString for it.
        dest.writeString(interestPaymentFrequency)
        if (interestPaymentMethod == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeString(interestPaymentMethod.name)
        }
        if (interestPaymentTiers == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(interestPaymentTiers.size)
            for (item in interestPaymentTiers) {
                item.writeToParcel(dest, flags)
            }
        }
        dest.writeString(interestRate)
    }

    class CreditInterestCreator : Parcelable.Creator<CreditInterest> {
        override fun createFromParcel(parcel: Parcel): CreditInterest {
            val bonusInterestBalanceMax = if (parcel.readInt() == 0) null else parcel.readDouble()
            var bonusInterestPaymentTiers: ArrayList<InterestPaymentTiers>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                // The list is presized to the written count and filled by the tier CREATOR, which
                // must consume exactly what each tier wrote.
                bonusInterestPaymentTiers = ArrayList(size)
                for (i in 0 until size) {
                    bonusInterestPaymentTiers.add(InterestPaymentTiers.CREATOR.createFromParcel(parcel))
                }
            }
            val bonusInterestRate = if (parcel.readInt() == 0) null else parcel.readDouble()
            // The !! holds because a set flag is only written with a name; valueOf throws
            // IllegalArgumentException for a name the enum lacks.
            val calculationMethod = if (parcel.readInt() == 0) null else RateStructure.valueOf(parcel.readString()!!)
            val interestPaymentFrequency = parcel.readString()
            val interestPaymentMethod = if (parcel.readInt() == 0) null else PaymentType.valueOf(parcel.readString()!!)
            var interestPaymentTiers: ArrayList<InterestPaymentTiers>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                interestPaymentTiers = ArrayList(size)
                for (i in 0 until size) {
                    interestPaymentTiers.add(InterestPaymentTiers.CREATOR.createFromParcel(parcel))
                }
            }
            val interestRate = parcel.readString()
            return CreditInterest(bonusInterestBalanceMax,
                    bonusInterestPaymentTiers,
                    bonusInterestRate,
                    calculationMethod,
                    interestPaymentFrequency,
                    interestPaymentMethod,
                    interestPaymentTiers,
                    interestRate)
        }

        override fun newArray(size: Int): Array<CreditInterest?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreditInterest> = CreditInterestCreator()
    }
}
