/*
 * Holds line-of-credit account values that Gson fills from JSON keys named by SerializedName, and
 * lets Android pass them between components as a Parcelable. writeToParcel writes the fields into
 * a Parcel in constructor order, and LineOfCreditCreator reads them back in that same order. The
 * two must stay in step, because a Parcel carries no field names. The platform reaches the creator
 * through the static CREATOR field.
 */
package com.valnonix.mobilebankingkit.model.account

import org.threeten.bp.LocalDateTime
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LineOfCreditInformation(

    @SerializedName("MinPaymentAmountOutstanding")
    val minPaymentAmountOutstanding: Double?,

    @SerializedName("NextPaymentDate")
    val nextPaymentDate: LocalDateTime?,

    @SerializedName("CurrentBalance")
    val currentBalance: Double?,

    @SerializedName("PastDueAmount")
    val pastDueAmount: Double?,

    @SerializedName("InterestFreePeriod")
    val interestFreePeriod: Int?,

    @SerializedName("EligibilityStatus")
    val eligibilityStatus: Boolean?,

    @SerializedName("CashAdvanceRate")
    val cashAdvanceRate: Double?,

    @SerializedName("PurchaseRate")
    val purchaseRate: Double?,

    @SerializedName("ContractAmount")
    val contractAmount: Double?,

    @SerializedName("IsOverdraft")
    val isOverdraft: Boolean?,

    @SerializedName("AvailableBalance")
    val availableBalance: Double?

) : Parcelable {

    /**
     * Zero means the parcel holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int = 0

    // Each nullable value is preceded by a presence flag: 0 for null, 1 when a value follows.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (minPaymentAmountOutstanding == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(minPaymentAmountOutstanding)
        }
        // The date has no presence flag: writeSerializable records null itself, and threetenbp's
        // LocalDateTime is Serializable.
        dest.writeSerializable(nextPaymentDate)
        if (currentBalance == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(currentBalance)
        }
        if (pastDueAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(pastDueAmount)
        }
        if (interestFreePeriod == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(interestFreePeriod)
        }
        if (eligibilityStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A non-null Boolean takes two ints. True writes 1,1 and false writes 1,0, while null
            // writes a single 0.
            dest.writeInt(if (eligibilityStatus) 1 else 0)
        }
        if (cashAdvanceRate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(cashAdvanceRate)
        }
        if (purchaseRate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(purchaseRate)
        }
        if (contractAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(contractAmount)
        }
        if (isOverdraft == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isOverdraft) 1 else 0)
        }
        // The early return for the last field does the same job as the else branches above.
        if (availableBalance == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        dest.writeDouble(availableBalance)
    }

    class LineOfCreditCreator : Parcelable.Creator<LineOfCreditInformation> {
        override fun createFromParcel(parcel: Parcel): LineOfCreditInformation {
            // Kotlin evaluates arguments left to right, so the reads run in the same order as the
            // writes. If currentBalance was null, only a 0 was written, so readDouble is skipped
            // and the next readInt lands on the pastDueAmount flag. Adding or reordering a field
            // means changing both sides identically.
            return LineOfCreditInformation(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readSerializable() as LocalDateTime?,
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() != 0) parcel.readDouble() else null
            )
        }

        /**
         * The platform uses this to build typed arrays when unparcelling arrays of this class.
         */
        override fun newArray(size: Int): Array<LineOfCreditInformation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static field on the class itself, which the Parcelable
         * lookup needs.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LineOfCreditInformation> = LineOfCreditCreator()

    }

}
