/*
 * Models one interest tier as a nullable rate plus a free-text range, read by Gson from the keys
 * InterestRate and Range, and passed across Android components as a Parcelable. writeToParcel
 * writes the rate behind a 0/1 presence flag and then the range string. The nested creator,
 * published as the static CREATOR, reads those two values back in the same order.
 */
package com.valnonix.mobilebankingkit.model.account

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class InterestPaymentTiers(
        @SerializedName("InterestRate") private val interestRate: Double? = null,
        @SerializedName("Range") private val range: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Instances are equal when both rate and range match, with null equal to null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is com.valnonix.mobilebankingkit.model.account.InterestPaymentTiers) {
            return false
        }

        val interestPaymentTiers: com.valnonix.mobilebankingkit.model.account.InterestPaymentTiers = other as com.valnonix.mobilebankingkit.model.account.InterestPaymentTiers
        if (interestRate != interestPaymentTiers.interestRate) {
            return false
        }
        if (range != interestPaymentTiers.range) {
            return false
        }
        return true
    }

    /**
     * For rate hash r and range hash s the result is 31·r + s, where a null side contributes 0.
     */
    override fun hashCode(): Int {
        var result = interestRate?.hashCode() ?: 0
        result = 31 * result + (range?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InterestPaymentTiers(interestRate=$interestRate, range=$range)"
    }

    /**
     * The rate needs an explicit flag because a Parcel double has no null form. writeString can
     * carry null itself, so the range is written as is.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (interestRate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(interestRate);
        }
        dest.writeString(range)
    }

    class InterestPaymentTiersCreator : Parcelable.Creator<com.valnonix.mobilebankingkit.model.account.InterestPaymentTiers> {
        /**
         * The rate's flag and value are read before the range, matching the write order. Swapping
         * them would misread the data.
         */
        override fun createFromParcel(parcel: Parcel): com.valnonix.mobilebankingkit.model.account.InterestPaymentTiers {
            return com.valnonix.mobilebankingkit.model.account.InterestPaymentTiers(
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString()
            )

        }

        override fun newArray(size: Int): Array<com.valnonix.mobilebankingkit.model.account.InterestPaymentTiers?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<com.valnonix.mobilebankingkit.model.account.InterestPaymentTiers> = com.valnonix.mobilebankingkit.model.account.InterestPaymentTiers.InterestPaymentTiersCreator()
    }
}
