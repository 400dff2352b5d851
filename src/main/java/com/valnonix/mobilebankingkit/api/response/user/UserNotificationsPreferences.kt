/*
 * Holds a user's notification preferences as delivered in a JSON response and lets them travel
 * through Android Parcels, for example in an Intent or Bundle. Gson fills the fields by their
 * serialized key names. writeToParcel flattens the fields in declaration order, and
 * Creator.createFromParcel reads them back in that same order, passing them by position to the
 * constructor. The two methods therefore form a single format and must change together. The
 * CREATOR companion field is the hook Android uses to find the reader.
 */
package com.valnonix.mobilebankingkit.api.response.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a default of null, so a key absent from the JSON leaves its
 * property null. A null value also survives a Parcel round trip unchanged, because of the presence
 * flags written below.
 */
data class UserNotificationsPreferences(
    @SerializedName("ReceiptEmailAddress")
    val receiptEmailAddress: String? = null,
    @SerializedName("ReceiptEmailAddressPopulatedByCbs")
    val receiptEmailAddressPopulatedByCbs: Boolean? = null,
    @SerializedName("ReceiptMobileNumber")
    val receiptMobileNumber: String? = null,
    @SerializedName("DeliveryMethod")
    val deliveryMethod: Int? = null,
    @SerializedName("ChargeAccountApplicationType")
    val chargeAccountApplicationType: String? = null,
    @SerializedName("ChargeAccountTypeId")
    val chargeAccountTypeId: Int? = null,
    @SerializedName("ChargeAccountNumber")
    val chargeAccountNumber: String? = null,
    @SerializedName("AccountName")
    val accountName: String? = null,
    @SerializedName("EmailMembershipTransfer")
    val emailMembershipTransfer: Boolean? = null,
    @SerializedName("EmailInstitutionTransfer")
    val emailInstitutionTransfer: Boolean? = null,
    @SerializedName("EmailExternalTransfer")
    val emailExternalTransfer: Boolean? = null,
    @SerializedName("EmailBillPayTransfer")
    val emailBillPayTransfer: Boolean? = null,
    @SerializedName("EmailChequeTransfer")
    val emailChequeTransfer: Boolean? = null,
    @SerializedName("EmailBPayTransfer")
    val emailBPayTransfer: Boolean? = null,
    @SerializedName("EmailBusinessBankingTransfer")
    val emailBusinessBankingTransfer: Boolean? = null,
    @SerializedName("EmailNonTransaction")
    val emailNonTransaction: Boolean? = null,
    @SerializedName("EmailInternationalTransfer")
    val emailInternationalTransfer: Boolean? = null,
    @SerializedName("EmailUpdateCardStatus")
    val emailUpdateCardStatus: Boolean? = null,
    @SerializedName("EmailEstatementAction")
    val emailEstatementAction: Boolean? = null,
    @SerializedName("EmailCardControl")
    val emailCardControl: Boolean? = null,
    @SerializedName("MemberNumber")
    val memberNumber: Boolean? = null,
    @SerializedName("TransferRequestsNotifications")
    val transferRequestsNotifications: Boolean? = null,
    @SerializedName("EmailJointAccountSharing")
    val emailJointAccountSharing: Boolean? = null,
) : Parcelable {
    // Nullable values are written as a presence flag (0/1) followed by the value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Strings are written with no separate flag, because writeString records null itself and
        // readString returns it as null.
        parcel.writeString(receiptEmailAddress)
        // A nullable Boolean costs one or two ints. Null gives 0, false gives 1 then 0, and true
        // gives 1 then 1.
        if (receiptEmailAddressPopulatedByCbs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (receiptEmailAddressPopulatedByCbs) 1 else 0)
        }
        parcel.writeString(receiptMobileNumber)
        // Ints need the flag too, since every int value, 0 included, is a legal value. A
        // deliveryMethod of 3 is written as 1 then 3, and a null is written as a single 0.
        if (deliveryMethod == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(deliveryMethod)
        }
        parcel.writeString(chargeAccountApplicationType)
        if (chargeAccountTypeId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(chargeAccountTypeId)
        }
        // These two strings are adjacent here and in the reader, so swapping them on only one side
        // would silently exchange the account number and name.
        parcel.writeString(chargeAccountNumber)
        parcel.writeString(accountName)
        // From here to the end, fifteen nullable Booleans follow in a row, each using the same
        // flag-then-value layout. The reader has fifteen matching lines in the same order.
        if (emailMembershipTransfer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (emailMembershipTransfer) 1 else 0)
        }
        if (emailInstitutionTransfer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (emailInstitutionTransfer) 1 else 0)
        }
        if (emailExternalTransfer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (emailExternalTransfer) 1 else 0)
        }
        if (emailBillPayTransfer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (emailBillPayTransfer) 1 else 0)
        }
        if (emailChequeTransfer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (emailChequeTransfer) 1 else 0)
        }
        if (emailBPayTransfer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (emailBPayTransfer) 1 else 0)
        }
        if (emailBusinessBankingTransfer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (emailBusinessBankingTransfer) 1 else 0)
        }
        if (emailNonTransaction == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (emailNonTransaction) 1 else 0)
        }
        if (emailInternationalTransfer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (emailInternationalTransfer) 1 else 0)
        }
        if (emailUpdateCardStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (emailUpdateCardStatus) 1 else 0)
        }
        if (emailEstatementAction == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (emailEstatementAction) 1 else 0)
        }
        if (emailCardControl == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (emailCardControl) 1 else 0)
        }
        // memberNumber is a Boolean, so it is encoded exactly like the email flags around it.
        if (memberNumber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (memberNumber) 1 else 0)
        }
        if (transferRequestsNotifications == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (transferRequestsNotifications) 1 else 0)
        }
        // This is the last field in the layout. A new property must be appended both here and at
        // the matching position in createFromParcel, or every later read shifts.
        if (emailJointAccountSharing == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (emailJointAccountSharing) 1 else 0)
        }
    }

    // Returns 0 because no field holds a file descriptor.
    override fun describeContents() = 0

    // Reads fields strictly by position. Each call consumes ints and strings from the Parcel's
    // current cursor, so one extra or missing read misaligns every field after it.
    class Creator : Parcelable.Creator<UserNotificationsPreferences> {
        /**
         * For each flagged field, a flag of 0 yields null and does not read a second int. Any
         * other flag reads the next int: a Boolean field treats any nonzero value as true, and an
         * Int field takes the value as it is.
         */
        override fun createFromParcel(parcel: Parcel) = UserNotificationsPreferences(
            parcel.readString(),
            parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
            parcel.readString(),
            parcel.readInt().let { if (it == 0) null else parcel.readInt() },
            parcel.readString(),
            parcel.readInt().let { if (it == 0) null else parcel.readInt() },
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        )

        /**
         * Builds an array of the requested size with every slot null, which Parcel then fills.
         */
        override fun newArray(size: Int) = arrayOfNulls<UserNotificationsPreferences?>(size)
    }

    // Declared inside a companion object so the Creator instance exists once, as a static member
    // of the class.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserNotificationsPreferences> = Creator()
    }
}
