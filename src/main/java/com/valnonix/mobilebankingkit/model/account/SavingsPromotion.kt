/*
 * Describes one promotion on a savings account, filled from JSON through Gson field names and
 * passed between Android components as a Parcelable. writeToParcel writes the eleven fields in
 * declaration order, and SavingsPromotionCreator reads them back in exactly that order. Adding,
 * removing or reordering a field therefore means changing both sides together. Most nullable
 * fields are preceded by an int flag, 1 when a value follows and 0 when none does, while the name
 * and the two dates rely on the parcel's own null handling. Enums travel as their constant names
 * and are rebuilt with valueOf.
 */
package com.valnonix.mobilebankingkit.model.account

import org.threeten.bp.LocalDateTime

import android.os.Parcel
import android.os.Parcelable

import app.account.enums.LimitType
import app.account.enums.RequestStatus
import app.account.enums.TermUnit

import com.google.gson.annotations.SerializedName

/**
 * Represents a promotion on a <strong>savings account</strong>.
 *
 * @property applicableBalance Portion of the balance to which this promotion applies.
 * @property appliesOnlyToNewProducts Whether this promotion only applies to new products.
 * @property balanceIncreaseAmount Balance increase amount of the promotion.
 * @property finishingDate Finishing date of the promotion.
 * @property interestRate Promotion interest rate.
 * @property interestRatePeriod Period of the promotion interest rate.
 * @property interestRateTerm Term of the promotion interest rate.
 * @property maximumApplicableFunds Maximum amount eligible for this promotion.
 * @property name Name of the promotion.
 * @property qualificationDate Qualification date of the promotion.
 * @property status Status of promotion.
 */
data class SavingsPromotion (

        @SerializedName("ApplicableBalance")
        val applicableBalance: LimitType? = null,

        @SerializedName("AppliesOnlyToNewProducts")
        val appliesOnlyToNewProducts: Boolean? = null,

        @SerializedName("BalanceIncreaseAmount")
        val balanceIncreaseAmount: Double? = null,

        @SerializedName("FinishingDate")
        val finishingDate: LocalDateTime? = null,

        @SerializedName("InterestRate")
        val interestRate: Double? = null,

        @SerializedName("InterestRatePeriod")
        val interestRatePeriod: TermUnit? = null,

        @SerializedName("InterestRateTerm")
        val interestRateTerm: Double? = null,

        @SerializedName("MaximumApplicableFunds")
        val maximumApplicableFunds: Double? = null,

        @SerializedName("Name")
        val name: String? = null,

        @SerializedName("QualificationDate")
        val qualificationDate: LocalDateTime? = null,

        @SerializedName("Status")
        val status: RequestStatus? = null

) : Parcelable {
        /**
         * The layout written here is the contract with createFromParcel. Every field not written
         * by writeString or writeSerializable costs an extra int flag before its value.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
                // The enum is stored by name, so a renamed LimitType constant makes valueOf fail
                // when reading a parcel written with the old name.
                applicableBalance.let { dest.writeInt(if (applicableBalance == null) 0 else 1).also { if (applicableBalance != null) dest.writeString(applicableBalance.name) } }
                // This writes two ints, a presence flag and then the Boolean as 1 or 0. For
                // example, false writes 1 then 0, and null writes a single 0.
                appliesOnlyToNewProducts.let { dest.writeInt(if (appliesOnlyToNewProducts == null) 0 else 1).also { if (appliesOnlyToNewProducts != null) dest.writeInt(if (appliesOnlyToNewProducts) 1 else 0) } }
                // For example, 150.0 writes flag 1 and then the double 150.0, while null writes
                // only 0, and the reader must then skip readDouble.
                balanceIncreaseAmount.let { dest.writeInt(if (balanceIncreaseAmount == null) 0 else 1).also { if (balanceIncreaseAmount != null) dest.writeDouble(balanceIncreaseAmount) } }
                // No flag is needed because writeSerializable records null itself, and
                // readSerializable returns it as null.
                finishingDate.let { dest.writeSerializable(finishingDate) }
                interestRate.let { dest.writeInt(if (interestRate == null) 0 else 1).also { if (interestRate != null) dest.writeDouble(interestRate) } }
                interestRatePeriod.let { dest.writeInt(if (interestRatePeriod == null) 0 else 1).also { if (interestRatePeriod != null) dest.writeString(interestRatePeriod.name) } }
                interestRateTerm.let { dest.writeInt(if (interestRateTerm == null) 0 else 1).also { if (interestRateTerm != null) dest.writeDouble(interestRateTerm) } }
                maximumApplicableFunds.let { dest.writeInt(if (maximumApplicableFunds == null) 0 else 1).also { if (maximumApplicableFunds != null) dest.writeDouble(maximumApplicableFunds) } }
                // writeString carries null on its own, so name needs no presence flag.
                dest.writeString(name)
                qualificationDate.let { dest.writeSerializable(qualificationDate) }
                status.let { dest.writeInt(if (status == null) 0 else 1).also { if (status != null) dest.writeString(status.name) } }
        }

        override fun describeContents(): Int = 0

        class SavingsPromotionCreator : Parcelable.Creator<SavingsPromotion> {
                override fun createFromParcel(parcel: Parcel): SavingsPromotion? {
                        // Reading the flag first keeps the read position aligned, since reading a
                        // string when the flag is 0 would consume the next field's data.
                        val applicableBalance = if (parcel.readInt() == 0) {
                                null
                        } else {
                                // The !! holds because a flag of 1 is only written alongside a
                                // non-null name. valueOf throws IllegalArgumentException for a
                                // name LimitType does not have.
                                LimitType.valueOf(parcel.readString()!!)
                        }
                        val appliesOnlyToNewProducts = if (parcel.readInt() == 0) {
                                null
                        } else {
                                // Any non-zero int reads as true, which matches the 1 written for
                                // true.
                                parcel.readInt() != 0
                        }
                        val balanceIncreaseAmount = if (parcel.readInt() == 0) {
                                null
                        } else {
                                parcel.readDouble()
                        }
                        // The cast succeeds for null and for an LocalDateTime. Any other serialized type
                        // throws ClassCastException.
                        val finishingDate = parcel.readSerializable() as LocalDateTime?
                        val interestRate = if (parcel.readInt() == 0) {
                                null
                        } else {
                                parcel.readDouble()
                        }
                        val interestRatePeriod = if (parcel.readInt() == 0) {
                                null
                        } else {
                                TermUnit.valueOf(parcel.readString()!!)
                        }
                        val interestRateTerm = if (parcel.readInt() == 0) {
                                null
                        } else {
                                parcel.readDouble()
                        }
                        val maximumApplicableFunds = if (parcel.readInt() == 0) {
                                null
                        } else {
                                parcel.readDouble()
                        }
                        val name = parcel.readString()
                        val qualificationDate = parcel.readSerializable() as LocalDateTime?
                        val status = if (parcel.readInt() != 0) {
                                RequestStatus.valueOf(parcel.readString()!!)
                        } else {
                                null
                        }
                        // The arguments are positional and must match the constructor's
                        // declaration order.
                        return SavingsPromotion(applicableBalance, appliesOnlyToNewProducts, balanceIncreaseAmount, finishingDate, interestRate, interestRatePeriod, interestRateTerm, maximumApplicableFunds, name, qualificationDate, status)
                }

                /**
                 * The platform uses this when unparcelling arrays, and every slot starts as null.
                 */
                override fun newArray(size: Int): Array<SavingsPromotion?> = arrayOfNulls(size)

        }
        companion object {
                @Suppress("unused")
                @JvmField
                val CREATOR: Parcelable.Creator<SavingsPromotion> = SavingsPromotionCreator()
        }
}
