/*
 * Holds one amendment's values as Gson reads them from JSON through the SerializedName keys, and
 * carries them between Android components as a Parcelable. writeToParcel writes the fields in one
 * fixed sequence. Creator.createFromParcel reads them back in that same sequence, passing them as
 * positional constructor arguments. Nullable numbers, enums and the nullable Boolean are preceded
 * by an int presence flag: 1 means a value follows, and 0 means null with nothing following.
 * Adding, removing or reordering a property means changing both methods at the same position, or
 * every later read is misaligned.
 */
package com.valnonix.mobilebankingkit.api.response.velnolix

import org.threeten.bp.LocalDateTime
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and JSON keys
 * that are absent keep these defaults. Several values have a companion Removed flag. It is a
 * separate non-null Boolean defaulting to false, so a null value and a set flag are independent in
 * the data.
 */
data class AmendmentDetail(

        @field:SerializedName("Amount")
        val amount: Double? = null,

        @field:SerializedName("AmountRemoved")
        val amountRemoved: Boolean = false,

        @field:SerializedName("AgreementMaximumAmount")
        val agreementMaximumAmount: Double? = null,

        @field:SerializedName("AgreementMaximumAmountRemoved")
        val agreementMaximumAmountRemoved: Boolean = false,

        @field:SerializedName("CreditorName")
        val creditorName: String? = null,

        @field:SerializedName("CountPerPeriod")
        val countPerPeriod: Double? = null,

        @field:SerializedName("PointInTime")
        val pointInTime: Int? = null,

        @field:SerializedName("PaymentExecuteAllowedAfterTime")
        val paymentExecuteAllowedAfterTime: String? = null,

        @field:SerializedName("PayeeName")
        val payeeName: String? = null,

        @field:SerializedName("FirstPaymentAmount")
        val firstPaymentAmount: Double? = null,

        @field:SerializedName("FirstPaymentAmountRemoved")
        val firstPaymentAmountRemoved: Boolean = false,

        @field:SerializedName("LastPaymentAmount")
        val lastPaymentAmount: Double? = null,

        @field:SerializedName("LastPaymentAmountRemoved")
        val lastPaymentAmountRemoved: Boolean = false,

        @field:SerializedName("SourceAccountNumber")
        val sourceAccountNumber: String? = null,

        @field:SerializedName("SourceAccountDescription")
        val sourceAccountDescription: String? = null,

        @field:SerializedName("SourcePayId")
        val sourcePayId: String? = null,

        @field:SerializedName("Description")
        val description: String? = null,

        @field:SerializedName("DescriptionRemoved")
        val descriptionRemoved: Boolean = false,

        @field:SerializedName("ShortDescription")
        val shortDescription: String? = null,

        @field:SerializedName("ShortDescriptionRemoved")
        val shortDescriptionRemoved: Boolean = false,

        @field:SerializedName("EndDate")
        val endDate: LocalDateTime? = null,

        @field:SerializedName("EndDateRemoved")
        val endDateRemoved: Boolean = false,

        @field:SerializedName("Frequency")
        val frequency: AgreementFrequency? = null,

        @field:SerializedName("FirstPaymentDate")
        val firstPaymentDate: LocalDateTime? = null,

        @field:SerializedName("FirstPaymentDateRemoved")
        val firstPaymentDateRemoved: Boolean = false,

        @field:SerializedName("LastPaymentDate")
        val lastPaymentDate: LocalDateTime? = null,

        @field:SerializedName("LastPaymentDateRemoved")
        val lastPaymentDateRemoved: Boolean = false,

        @field:SerializedName("AutoRenew")
        val autoRenew: Boolean? = null,

        @field:SerializedName("Reference")
        val reference: String? = null,

        @field:SerializedName("PayerName")
        val payerName: String? = null,

        @field:SerializedName("DebtorName")
        val debtorName: String? = null,

        @field:SerializedName("PaymentType")
        val paymentType: AgreementPaymentType? = null,

        @field:SerializedName("ConditionsOfPayment")
        val conditionsOfPayment: String? = null,

        @field:SerializedName("ConditionsOfPaymentRemoved")
        val conditionsOfPaymentRemoved: Boolean = false
) : Parcelable {

    // Returns 0 because the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Each field is written in declaration order. For example, amount = 12.5 with amountRemoved =
    // false writes the ints and double 1, 12.5, 0. With amount = null, it writes 0, 0 and no
    // double, so the reader must check the flag before reading a double.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (amount != null) {
            dest.writeInt(1)
            dest.writeDouble(amount)
        } else dest.writeInt(0)
        // Removed flags are stored as an int of 1 or 0 and read back with != 0.
        dest.writeInt(if (amountRemoved) 1 else 0)

        if (agreementMaximumAmount != null) {
            dest.writeInt(1)
            dest.writeDouble(agreementMaximumAmount)
        } else dest.writeInt(0)
        dest.writeInt(if (agreementMaximumAmountRemoved) 1 else 0)
        // Strings need no presence flag because writeString accepts null and readString returns
        // null for it.
        dest.writeString(creditorName)

        if (countPerPeriod != null) {
            dest.writeInt(1)
            dest.writeDouble(countPerPeriod)
        } else dest.writeInt(0)

        // Uses the same presence-flag scheme, but the payload is an int instead of a double.
        if (pointInTime != null) {
            dest.writeInt(1)
            dest.writeInt(pointInTime)
        } else dest.writeInt(0)
        dest.writeString(paymentExecuteAllowedAfterTime)
        dest.writeString(payeeName)

        if (firstPaymentAmount != null) {
            dest.writeInt(1)
            dest.writeDouble(firstPaymentAmount)
        } else dest.writeInt(0)
        dest.writeInt(if (firstPaymentAmountRemoved) 1 else 0)

        if (lastPaymentAmount != null) {
            dest.writeInt(1)
            dest.writeDouble(lastPaymentAmount)
        } else dest.writeInt(0)
        dest.writeInt(if (lastPaymentAmountRemoved) 1 else 0)

        dest.writeString(sourceAccountNumber)
        dest.writeString(sourceAccountDescription)
        dest.writeString(sourcePayId)
        dest.writeString(description)
        dest.writeInt(if (descriptionRemoved) 1 else 0)
        dest.writeString(shortDescription)
        dest.writeInt(if (shortDescriptionRemoved) 1 else 0)
        // LocalDateTime goes through Java serialization, which accepts null. The reader casts the result
        // back to LocalDateTime?.
        dest.writeSerializable(endDate)
        dest.writeInt(if (endDateRemoved) 1 else 0)

        // Enums travel by constant name. The reader rebuilds them with valueOf, which throws
        // IllegalArgumentException if the name matches no constant.
        if (frequency != null) {
            dest.writeInt(1)
            dest.writeString(frequency.name)
        } else dest.writeInt(0)
        // Both payment dates use the same serializable path as endDate, each followed by its
        // Removed flag.
        dest.writeSerializable(firstPaymentDate)
        dest.writeInt(if (firstPaymentDateRemoved) 1 else 0)
        dest.writeSerializable(lastPaymentDate)
        dest.writeInt(if (lastPaymentDateRemoved) 1 else 0)

        // Encodes three states in up to two ints: true writes 1, 1, false writes 1, 0, and null
        // writes only 0.
        if (autoRenew != null) {
            dest.writeInt(1)
            dest.writeInt(if (autoRenew) 1 else 0)
        } else dest.writeInt(0)
        dest.writeString(reference)
        dest.writeString(payerName)
        dest.writeString(debtorName)

        // Follows the same name-based scheme as frequency, so renaming an AgreementPaymentType
        // constant changes what valueOf expects.
        if (paymentType != null) {
            dest.writeInt(1)
            dest.writeString(paymentType.name)
        } else dest.writeInt(0)
        dest.writeString(conditionsOfPayment)
        // This is the final value written, and the Creator's last readInt consumes it. Anything
        // appended must go after it in both methods.
        dest.writeInt(if (conditionsOfPaymentRemoved) 1 else 0)
    }

    // Rebuilds an AmendmentDetail from the stream that writeToParcel produced.
    class Creator : Parcelable.Creator<AmendmentDetail> {
        override fun createFromParcel(parcel: Parcel): AmendmentDetail {
            // Kotlin evaluates these arguments left to right, which keeps the reads in step with
            // the writes. Each let reads the presence flag first and reads the payload only when
            // the flag is nonzero. The !! on readString relies on the writer always putting a name
            // after a flag of 1.
            return AmendmentDetail(
                    parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                    parcel.readInt() != 0,
                    parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                    parcel.readInt() != 0,
                    parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readSerializable() as LocalDateTime?,
                    parcel.readInt() != 0,
                    parcel.readInt().let { if (it == 0) null else AgreementFrequency.valueOf(parcel.readString()!!) },
                    parcel.readSerializable() as LocalDateTime?,
                    parcel.readInt() != 0,
                    parcel.readSerializable() as LocalDateTime?,
                    parcel.readInt() != 0,
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else AgreementPaymentType.valueOf(parcel.readString()!!) },
                    parcel.readString(),
                    parcel.readInt() != 0)
        }

        /**
         * Returns an array of nulls of the requested size, which the framework fills when it
         * unparcels arrays of this type.
         */
        override fun newArray(size: Int): Array<AmendmentDetail?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AmendmentDetail> = Creator()
    }
}
