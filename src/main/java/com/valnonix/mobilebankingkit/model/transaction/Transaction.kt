package com.valnonix.mobilebankingkit.model.transaction

import android.os.Parcel
import android.os.Parcelable
import app.status2.PaymentType
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.payee.generic.Payee

/**
 *
 * Holds details of a payment to be made.
 *
 * @param id Identifier of the transaction
 * @param payee Holds details of an account for which a payment will be made
 * @param amount Amount of payment
 * @param paymentSchedule Describes how/when the payment will be made
 * @param account Entity for the account the payment will be made from
 * @param uniqueReferenceCode Reference code identifying the payment
 */
data class Transaction(
    val id: String? = null,
    val payee: Payee? = null,
    val amount: Double = 0.0,
    val paymentSchedule: PaymentSchedule? = null,
    val description: String? = null,
    val account: AccountBasicData? = null,
    private val overlayType: Payee.PayeeTier? = null,
    private val overlayId: String? = null,
    val endToEndId: String? = null,
    private val paymentType: PaymentType? = null,
    val uniqueReferenceCode: String? = null,
    var isNppPiiConsentChecked: Boolean? = null
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Transaction> = TransactionCreator()
    }

    class TransactionCreator : Parcelable.Creator<Transaction> {
        override fun createFromParcel(parcel: Parcel) = Transaction(
            parcel.readString(),
            parcel.readParcelable(
                Transaction::class.java.classLoader
            ),
            parcel.readDouble(),
            parcel.readParcelable(
                Transaction::class.java.classLoader
            ),
            parcel.readString(),
            if (parcel.readInt() == 0) null else AccountBasicData.CREATOR.createFromParcel(parcel),
            parcel.readValue(
                Transaction::class.java.classLoader
            ) as Payee.PayeeTier?,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else PaymentType.valueOf(parcel.readString()!!),
            parcel.readString(),
            if (parcel.readInt() == 0) null else (parcel.readInt() != 0)
        )

        override fun newArray(size: Int) = arrayOfNulls<Transaction>(size)
    }

    override fun describeContents() = 0

    /**
     * Fields are written in constructor order, and TransactionCreator reads them in the same
     * sequence. Adding, removing or reordering a write without the matching read shifts every
     * later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // writeParcelable records each value's class name, which lets readParcelable rebuild the
        // concrete Payee and PaymentSchedule subtypes.
        dest.writeParcelable(payee, flags)
        dest.writeDouble(amount)
        dest.writeParcelable(paymentSchedule, flags)
        dest.writeString(description)
        // The nullable fields below are written as a 0/1 presence flag, followed by the value only
        // when the flag is 1.
        if (account == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // This is written without a class name, and the reader always uses
            // AccountBasicData.CREATOR.
            account.writeToParcel(dest, flags)
        }
        dest.writeValue(overlayType)
        dest.writeString(overlayId)
        dest.writeString(endToEndId)
        if (paymentType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(paymentType.name)
        }
        dest.writeString(uniqueReferenceCode)
        // A nullable Boolean takes two ints: null is 0, true is 1 then 1, and false is 1 then 0.
        if (isNppPiiConsentChecked == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isNppPiiConsentChecked!!) 1 else 0)
        }
    }

}
