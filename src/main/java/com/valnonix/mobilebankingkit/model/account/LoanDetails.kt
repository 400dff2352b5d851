/*
 * Holds loan balances, redraw limits, payment dates and line-of-credit data, which Gson fills from
 * JSON through the SerializedName keys, and carries them between Android components as a
 * Parcelable. writeToParcel writes all sixteen properties in constructor order, and
 * LoanDetailsCreator.createFromParcel reads them back in that same order, so the two must always
 * change together. Nullable numbers, the boolean and the enum get a leading int presence flag.
 * Dates go through Java serialization, and the nested line-of-credit object writes its own fields
 * inline.
 */
package com.valnonix.mobilebankingkit.model.account

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalDateTime
import app.account.enums.Money
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, and the parcel encoding keeps each null as null across a write and
 * read round trip.
 */
data class LoanDetails(
        @field:SerializedName(value = "AllowLoanRedraw") val allowLoanRedraw: Boolean?,
        @field:SerializedName(value = "AvailableForRedraw") private val availableForRedraw: Double?,
        @field:SerializedName(value = "InAdvanceAmount") val inAdvanceAmount: Double?,
        @field:SerializedName(value = "MinimumRedrawAmount") val minimumRedrawAmount: Double?,
        @field:SerializedName(value = "MaximumRedrawAmount") val maximumRedrawAmount: Double?,
        @field:SerializedName(value = "PayoffAmount") val payoffAmount: Double?,
        @field:SerializedName(value = "LastPaymentAmount") val lastPaymentAmount: Double?,
        @field:SerializedName(value = "LastPaymentDate") val lastPaymentDate: LocalDateTime?,
        @field:SerializedName(value = "NextPaymentAmount") val nextPaymentAmount: Double?,
        @field:SerializedName(value = "NextPaymentDate") val nextPaymentDate: LocalDateTime?,
        @field:SerializedName(value = "MaturityDate") val maturityDate: LocalDateTime?,
        @field:SerializedName(value = "MemberType") val memberType: Money?,
        @field:SerializedName(value = "LimitAmount") val limitAmount: Double?,
        @field:SerializedName(value = "DelinquentAmount") val delinquentAmount: Double?,
        @field:SerializedName(value = "CurrentInterestRateTier") val currentInterestRateTier: Double?,
        @field:SerializedName(value = "LineOfCreditInformation") val lineOfCreditInformation: LineOfCreditInformation?
) : Parcelable {
    // Returns 0 because no property holds a file descriptor.
    override fun describeContents() = 0

    // Each nullable primitive is written as int 1 followed by the value, or as int 0 alone. For
    // example, allowLoanRedraw true writes 1,1, false writes 1,0, and null writes just 0.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        allowLoanRedraw?.let {
            dest.writeInt(1)
            // The boolean is stored as an int, and the reader treats any nonzero value as true.
            dest.writeInt(if (it) 1 else 0)
        } ?: run {
            dest.writeInt(0)
        }
        availableForRedraw?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: run {
            dest.writeInt(0)
        }
        inAdvanceAmount?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: run {
            dest.writeInt(0)
        }
        minimumRedrawAmount?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: run {
            dest.writeInt(0)
        }
        maximumRedrawAmount?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: run {
            dest.writeInt(0)
        }
        payoffAmount?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: run {
            dest.writeInt(0)
        }
        lastPaymentAmount?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: run {
            dest.writeInt(0)
        }
        // Dates carry no presence flag: writeSerializable accepts null, and the reader casts the
        // readSerializable result to LocalDateTime?, so a null date stays null.
        dest.writeSerializable(lastPaymentDate)
        nextPaymentAmount?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: run {
            dest.writeInt(0)
        }
        dest.writeSerializable(nextPaymentDate)
        dest.writeSerializable(maturityDate)
        memberType?.let {
            dest.writeInt(1)
            // The enum is stored by its constant name, and the reader rebuilds it with
            // Money.valueOf, which throws IllegalArgumentException for a name that matches no
            // constant.
            dest.writeString(it.name)
        } ?: run {
            dest.writeInt(0)
        }
        limitAmount?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: run {
            dest.writeInt(0)
        }
        delinquentAmount?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: run {
            dest.writeInt(0)
        }
        currentInterestRateTier?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: run {
            dest.writeInt(0)
        }
        lineOfCreditInformation?.let {
            dest.writeInt(1)
            // The nested object writes its fields straight after the flag with no length prefix,
            // so LineOfCreditInformation.CREATOR must read exactly what its writeToParcel wrote,
            // or any read that follows in the same parcel goes out of step.
            it.writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoanDetails> = LoanDetailsCreator()
    }

    class LoanDetailsCreator : Parcelable.Creator<LoanDetails> {
        /**
         * Each `if (source.readInt() == 0) null else ...` reads the flag first and reads the value
         * only when the flag is nonzero. Kotlin evaluates constructor arguments left to right,
         * which keeps these reads in the writer's order.
         */
        override fun createFromParcel(source: Parcel): LoanDetails {
            return LoanDetails(
                    if (source.readInt() == 0)
                        null
                    else
                        source.readInt() != 0,
                    if (source.readInt() == 0)
                        null
                    else
                        source.readDouble(),
                    if (source.readInt() == 0)
                        null
                    else
                        source.readDouble(),
                    if (source.readInt() == 0)
                        null
                    else
                        source.readDouble(),
                    if (source.readInt() == 0)
                        null
                    else
                        source.readDouble(),
                    if (source.readInt() == 0)
                        null
                    else
                        source.readDouble(),
                    if (source.readInt() == 0)
                        null
                    else
                        source.readDouble(),
                    source.readSerializable() as LocalDateTime?,
                    if (source.readInt() == 0)
                        null
                    else
                        source.readDouble(),
                    source.readSerializable() as LocalDateTime?,
                    source.readSerializable() as LocalDateTime?,
                    if (source.readInt() == 0)
                        null
                    else
                        Money.valueOf(source.readString()!!),
                    if (source.readInt() == 0)
                        null
                    else
                        source.readDouble(),
                    if (source.readInt() == 0)
                        null
                    else
                        source.readDouble(),
                    if (source.readInt() == 0)
                        null
                    else
                        source.readDouble(),
                    if (source.readInt() == 0)
                        null
                    else
                        LineOfCreditInformation.CREATOR.createFromParcel(source)
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, for the framework to populate.
         */
        override fun newArray(size: Int): Array<LoanDetails?> {
            return arrayOfNulls(size)
        }
    }
}
