/*
 * Models the interest, debit-interest and withholding-tax figures for an account, read from JSON
 * through Gson's field-name mapping and passed between Android components as a Parcelable. All
 * eight amounts are nullable doubles. Equality, hashing and toString cover all eight, while
 * getters expose seven of them. writeToParcel flattens the fields in a fixed order with a presence
 * flag before each value. The nested creator, published as the static CREATOR, rebuilds an
 * instance by reading the same sequence back in that same order.
 */
package com.valnonix.mobilebankingkit.model.account

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class InterestDetails(
        @SerializedName("LastInterestAmount") private val lastInterestAmount: Double?,
        @SerializedName("InterestYearToDateAmount") private val interestYearToDateAmount: Double?,
        @SerializedName("InterestPaidLastYearAmount") private val interestPaidLastYearAmount: Double?,
        @SerializedName("CurrentInterestRateTier") private val currentInterestRateTier: Double?,
        @SerializedName("DebitInterestYearToDateAmount") private val debitInterestYearToDateAmount: Double?,
        @SerializedName("DebitInterestChargedLastYearAmount") private val debitInterestChargedLastYearAmount: Double?,
        @SerializedName("WithholdingTaxYearToDateAmount") private val withholdingTaxYearToDateAmount: Double?,
        @SerializedName("WithholdingTaxLastYearAmount") private val withholdingTaxLastYearAmount: Double?
) : Parcelable {

    /**
     * Each getter returns the stored value unchanged, so a field that was null in the source data
     * comes back as null and callers must handle that case.
     */
    fun getCurrentInterestRateTier(): Double? {
        return currentInterestRateTier
    }

    fun getDebitInterestChargedLastYearAmount(): Double? {
        return debitInterestChargedLastYearAmount
    }

    fun getDebitInterestYearToDateAmount(): Double? {
        return debitInterestYearToDateAmount
    }

    fun getInterestPaidLastYearAmount(): Double? {
        return interestPaidLastYearAmount
    }

    fun getInterestYearToDateAmount(): Double? {
        return interestYearToDateAmount
    }

    fun getWithholdingTaxLastYearAmount(): Double? {
        return withholdingTaxLastYearAmount
    }

    fun getWithholdingTaxYearToDateAmount(): Double? {
        return withholdingTaxYearToDateAmount
    }

    /**
     * Returning 0 declares that the flattened form carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two instances are equal only when all eight fields match pairwise, and a field that is null
     * on both sides counts as a match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is com.valnonix.mobilebankingkit.model.account.InterestDetails) {
            return false
        }

        val interestDetails: com.valnonix.mobilebankingkit.model.account.InterestDetails = other as com.valnonix.mobilebankingkit.model.account.InterestDetails;
        if (lastInterestAmount != interestDetails.lastInterestAmount) {
            return false
        }
        if (interestYearToDateAmount != interestDetails.interestYearToDateAmount) {
            return false
        }
        if (interestPaidLastYearAmount != interestDetails.interestPaidLastYearAmount) {
            return false
        }
        if (currentInterestRateTier != interestDetails.currentInterestRateTier) {
            return false
        }
        if (debitInterestYearToDateAmount != interestDetails.debitInterestYearToDateAmount) {
            return false
        }
        if (debitInterestChargedLastYearAmount != interestDetails.debitInterestChargedLastYearAmount) {
            return false
        }
        if (withholdingTaxYearToDateAmount != interestDetails.withholdingTaxYearToDateAmount) {
            return false
        }
        if (withholdingTaxLastYearAmount != interestDetails.withholdingTaxLastYearAmount) {
            return false
        }
        return true
    }

    /**
     * Folds the same eight fields as equals, in the same order, so equal objects hash alike, and a
     * null field contributes 0. If only lastInterestAmount is set, with hash h, the result is
     * h·31^7, because each of the seven later steps multiplies by 31 and adds 0.
     */
    override fun hashCode(): Int {
        var result = lastInterestAmount?.hashCode() ?: 0
        result = 31 * result + (interestYearToDateAmount?.hashCode() ?: 0)
        result = 31 * result + (interestPaidLastYearAmount?.hashCode() ?: 0)
        result = 31 * result + (currentInterestRateTier?.hashCode() ?: 0)
        result = 31 * result + (debitInterestYearToDateAmount?.hashCode() ?: 0)
        result = 31 * result + (debitInterestChargedLastYearAmount?.hashCode() ?: 0)
        result = 31 * result + (withholdingTaxYearToDateAmount?.hashCode() ?: 0)
        result = 31 * result + (withholdingTaxLastYearAmount?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InterestDetails(lastInterestAmount=$lastInterestAmount, interestYearToDateAmount=$interestYearToDateAmount, interestPaidLastYearAmount=$interestPaidLastYearAmount, currentInterestRateTier=$currentInterestRateTier, debitInterestYearToDateAmount=$debitInterestYearToDateAmount, debitInterestChargedLastYearAmount=$debitInterestChargedLastYearAmount, withholdingTaxYearToDateAmount=$withholdingTaxYearToDateAmount, withholdingTaxLastYearAmount=$withholdingTaxLastYearAmount)"
    }

    /**
     * Each field is written as an int flag, 0 for null or 1 for present, and the double follows
     * only when the flag is 1. For example, a null field followed by 2.5 writes 0, 1, 2.5. The
     * order here must stay in step with createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (lastInterestAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(lastInterestAmount)
        }
        if (interestYearToDateAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(interestYearToDateAmount)
        }
        if (interestPaidLastYearAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(interestPaidLastYearAmount)
        }
        if (currentInterestRateTier == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(currentInterestRateTier)
        }
        if (debitInterestYearToDateAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(debitInterestYearToDateAmount)
        }
        if (debitInterestChargedLastYearAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(debitInterestChargedLastYearAmount)
        }
        if (withholdingTaxYearToDateAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(withholdingTaxYearToDateAmount)
        }
        if (withholdingTaxLastYearAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(withholdingTaxLastYearAmount)
        }
    }

    class InterestDetailsCreator : Parcelable.Creator<com.valnonix.mobilebankingkit.model.account.InterestDetails> {
        /**
         * Kotlin evaluates the arguments left to right, so each flag-then-value read consumes the
         * parcel in constructor-parameter order, which is the order writeToParcel wrote. A flag of
         * 0 yields null and skips the double read.
         */
        override fun createFromParcel(parcel: Parcel): com.valnonix.mobilebankingkit.model.account.InterestDetails {
            return com.valnonix.mobilebankingkit.model.account.InterestDetails(
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble()
            )

        }

        /**
         * The platform uses this to size typed arrays, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<com.valnonix.mobilebankingkit.model.account.InterestDetails?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<com.valnonix.mobilebankingkit.model.account.InterestDetails> = com.valnonix.mobilebankingkit.model.account.InterestDetails.InterestDetailsCreator()
    }
}
