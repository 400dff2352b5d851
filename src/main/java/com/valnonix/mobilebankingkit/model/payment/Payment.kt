/*
 * Holds one payment's details as a mostly read-only value that Android can pass between components
 * as a Parcelable. writeToParcel and the Parcel constructor form a matched pair: each nullable
 * account, enum or Boolean is written as a 0/1 presence marker followed by its value, and both
 * sides must keep the same field order. withResolvedNewPayeeFlag derives the two RaltaVo warning
 * fields from the payment type, payee and amount and returns a new copy. equals and hashCode are
 * overridden, with equality ignoring the reference code and the warning flags.
 */
package com.valnonix.mobilebankingkit.model.payment

import android.os.Parcel
import android.os.Parcelable
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.payee.generic.Payee
import com.valnonix.mobilebankingkit.model.transaction.PaymentSchedule
import app.raltavo.RaltaVoWarnings
import app.status2.PaymentType

/**
 * isFailedPayment is nullable but defaults to false, not null. uniqueReferenceCode and
 * isNppPiiConsentChecked are var, so they can change after construction; a change to
 * isNppPiiConsentChecked changes equality.
 */
data class Payment(
    val paymentId: String? = null,
    val payee: Payee? = null,
    val amount: Double = 0.0,
    val paymentSchedule: PaymentSchedule? = null,
    val description: String? = null,
    val fromAccount: AccountBasicData? = null,
    val signatories: Pair<Int, List<String>>? = null,
    val toAccount: AccountBasicData? = null,
    val endToEndId: String? = null,
    val paymentType: PaymentType? = null,
    val isFailedPayment: Boolean? = false,
    val failedPayeePayIdIdentifier: String? = null,
    val failedPayeeAccountNumber: String? = null,
    val failedPayeeName: String? = null,
    val failedPayeeBsb: String? = null,
    var uniqueReferenceCode: String? = null,
    var isNppPiiConsentChecked: Boolean? = null,
    val shouldShowRaltaVoWarning: Boolean = false,
    val isNewPayeeForRaltaVoWarning: Boolean? = null,
    val isNewPayeeAndExistingScheduledForRaltaVoWarning: Boolean? = null,
) : Parcelable {

    /**
     * Reads values in exactly the order writeToParcel writes them, and each readInt() == 0 test
     * consumes a presence marker. Adding, removing or reordering a field on one side only shifts
     * every later read onto the wrong bytes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(Payment::class.java.classLoader),
        parcel.readDouble(),
        parcel.readParcelable(Payment::class.java.classLoader),
        parcel.readString(),
        if (parcel.readInt() == 0) null else AccountBasicData.CREATOR.createFromParcel(parcel),
        parcel.readSerializable() as Pair<Int, List<String>>?,
        if (parcel.readInt() == 0) null else AccountBasicData.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else PaymentType.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
    )

    // Recomputes the fraud/scam warning flags for payment types that require the check.
    fun withResolvedNewPayeeFlag(): Payment {
        // Payment types that need no check get the same instance back, so any existing warning
        // flags are left as they were.
        if (!RaltaVoWarnings.isFraudCheckRequiredForPaymentType(paymentType)) {
            return this
        }

        // An explicit isNewPayeeAndExistingScheduledForRaltaVoWarning takes precedence over the
        // payee's own answer. If both are null, isNewPayee stays null and no warning is shown.
        val isNewPayee =
            isNewPayeeAndExistingScheduledForRaltaVoWarning
                ?: payee?.hasNoAmount()

        // Example: isNewPayeeAndExistingScheduledForRaltaVoWarning = false with a non-null payee
        // gives isNewPayee = false, because the elvis only falls through on null. shouldShow is
        // then isAmountAboveThreshold(false, amount).
        val shouldShow =
            isNewPayee?.let {
                RaltaVoWarnings.isAmountAboveThreshold(it, amount)
            } ?: false

        // Both flags are replaced, so an earlier true shouldShowRaltaVoWarning is cleared when
        // isNewPayee resolves to null.
        return copy(
            shouldShowRaltaVoWarning = shouldShow,
            isNewPayeeForRaltaVoWarning = isNewPayee,
        )
    }

    /**
     * Passes every current value to copy, so the result is a new instance whose fields match this
     * one and which equals it.
     */
    fun duplicate(): Payment {
        return copy(
            paymentId = paymentId,
            payee = payee,
            amount = amount,
            paymentSchedule = paymentSchedule,
            description = description,
            fromAccount = fromAccount,
            signatories = signatories,
            toAccount = toAccount,
            endToEndId = endToEndId,
            paymentType = paymentType,
            isFailedPayment = isFailedPayment,
            failedPayeePayIdIdentifier = failedPayeePayIdIdentifier,
            failedPayeeAccountNumber = failedPayeeAccountNumber,
            failedPayeeName = failedPayeeName,
            failedPayeeBsb = failedPayeeBsb,
            uniqueReferenceCode = uniqueReferenceCode,
            isNppPiiConsentChecked = isNppPiiConsentChecked,
            shouldShowRaltaVoWarning = shouldShowRaltaVoWarning,
            isNewPayeeForRaltaVoWarning = isNewPayeeForRaltaVoWarning,
            isNewPayeeAndExistingScheduledForRaltaVoWarning = isNewPayeeAndExistingScheduledForRaltaVoWarning,
        )
    }

    /**
     * uniqueReferenceCode and the three RaltaVo fields are not compared, so a payment returned by
     * withResolvedNewPayeeFlag still equals the payment it came from.
     */
    override fun equals(other: Any?): Boolean {
        return (other is Payment) &&
                (other.paymentId == paymentId) &&
                (other.payee == payee) &&
                (other.amount == amount) &&
                (other.paymentSchedule == paymentSchedule) &&
                (other.description == description) &&
                (other.fromAccount == fromAccount) &&
                (other.signatories == signatories) &&
                (other.toAccount == toAccount) &&
                (other.endToEndId == endToEndId) &&
                (other.paymentType == paymentType) &&
                (other.isFailedPayment == isFailedPayment) &&
                (other.failedPayeePayIdIdentifier == failedPayeePayIdIdentifier) &&
                (other.failedPayeeAccountNumber == failedPayeeAccountNumber) &&
                (other.failedPayeeName == failedPayeeName) &&
                (other.failedPayeeBsb == failedPayeeBsb) &&
                (other.isNppPiiConsentChecked == isNppPiiConsentChecked)
    }

    override fun hashCode(): Int {
        // Only paymentId is hashed, and a null id hashes to 0. Equal payments always share a
        // paymentId, so the equals/hashCode contract holds; payments that differ only in other
        // fields collide.
        return paymentId.hashCode()
    }

    override fun toString(): String {
        return "Payment(id=$paymentId, payee=$payee, amount=$amount, paymentSchedule=$paymentSchedule, description=$description, " +
            "fromAccount=$fromAccount, signatories=$signatories, toAccount=$toAccount, endToEndId=$endToEndId, paymentType=$paymentType, " +
            "isFailedPayment=$isFailedPayment, failedPayeePayIdIdentifier=$failedPayeePayIdIdentifier, failedPayeeAccountNumber=$failedPayeeAccountNumber, " +
            "failedPayeeName=$failedPayeeName, failedPayeeBsb=$failedPayeeBsb, uniqueReferenceCode=$uniqueReferenceCode, " +
            "isNppPiiConsentChecked=$isNppPiiConsentChecked, shouldShowRaltaVoWarning=$shouldShowRaltaVoWarning, " +
            "isNewPayeeForRaltaVoWarning=$isNewPayeeForRaltaVoWarning, isNewPayeeAndExistingScheduledForRaltaVoWarning=$isNewPayeeAndExistingScheduledForRaltaVoWarning)"
    }

    /**
     * 0 means the parcel contents need no special handling such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paymentId)
        parcel.writeParcelable(payee, flags)
        parcel.writeDouble(amount)
        parcel.writeParcelable(paymentSchedule, flags)
        parcel.writeString(description)
        // A 0 marker alone means null. A 1 marker is followed by the account's own fields, which
        // the constructor reads back through AccountBasicData.CREATOR.
        if (fromAccount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            fromAccount.writeToParcel(parcel, flags)
        }
        // The Pair is written as a Serializable, and the constructor casts it back to Pair<Int,
        // List<String>>?.
        parcel.writeSerializable(signatories)
        if (toAccount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            toAccount.writeToParcel(parcel, flags)
        }
        parcel.writeString(endToEndId)
        if (paymentType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The enum is stored by name. valueOf throws IllegalArgumentException if the stored
            // name no longer matches a constant.
            parcel.writeString(paymentType.name)
        }
        if (isFailedPayment == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A non-null Boolean takes two ints: true is written as 1, 1, and false as 1, 0.
            parcel.writeInt(if (isFailedPayment) 1 else 0)
        }
        parcel.writeString(failedPayeePayIdIdentifier)
        parcel.writeString(failedPayeeAccountNumber)
        parcel.writeString(failedPayeeName)
        parcel.writeString(failedPayeeBsb)
        parcel.writeString(uniqueReferenceCode)
        // Copying the var property into a local allows the smart cast to Boolean below, which
        // Kotlin does not allow on a mutable property.
        val isNppPiiConsentChecked = isNppPiiConsentChecked
        if (isNppPiiConsentChecked == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isNppPiiConsentChecked) 1 else 0)
        }
        // This flag is non-nullable, so it has no presence marker, and the constructor reads a
        // single int for it.
        parcel.writeInt(if (shouldShowRaltaVoWarning) 1 else 0)
        if (isNewPayeeForRaltaVoWarning == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isNewPayeeForRaltaVoWarning) 1 else 0)
        }
        if (isNewPayeeAndExistingScheduledForRaltaVoWarning == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isNewPayeeAndExistingScheduledForRaltaVoWarning) 1 else 0)
        }
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that the Parcelable mechanism
     * looks up to rebuild Payment objects.
     */
    companion object CREATOR : Parcelable.Creator<Payment> {
        override fun createFromParcel(parcel: Parcel): Payment {
            return Payment(parcel)
        }

        /**
         * Returns an array of the given size that holds only nulls, for the framework to fill.
         */
        override fun newArray(size: Int): Array<Payment?> {
            return arrayOfNulls(size)
        }
    }
}
