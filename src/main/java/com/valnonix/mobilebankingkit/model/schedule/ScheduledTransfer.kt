/*
 * Carries one scheduled transfer, filled from JSON by Gson through the SerializedName keys, and
 * implements Parcelable so it can travel in an Android Parcel. The getters expose only some of the
 * private fields. writeToParcel and ParcelCreator.createFromParcel must handle the fields in
 * exactly the same sequence. Nullable enums, booleans and ints are preceded by an int presence
 * flag, strings are written directly, and the date goes through serialization. The companion's
 * CREATOR is what Android uses to rebuild instances.
 */
package com.valnonix.mobilebankingkit.model.schedule

import org.threeten.bp.LocalDateTime
import android.os.Parcel
import android.os.Parcelable
import app.account.enums.AccountStatus
import app.payments2.Frequency
import app.payments2.PaymentType
import com.google.gson.annotations.SerializedName

/**
 * As a data class, equals, hashCode, toString and copy cover every constructor property, including
 * the private ones without getters. isNewPayeeForRaltaVoWarning is the only public property and
 * the only one without a SerializedName annotation.
 */
data class ScheduledTransfer(
    @SerializedName("AccountStatus")
    private val accountStatus: AccountStatus?,

    @SerializedName("Amount")
    private val amount: Double,

    @SerializedName("BankName")
    private val bankName: String?,

    @SerializedName("BillerCode")
    private val billerCode: String?,

    @SerializedName("BillerCustomerReferenceNumber")
    private val billerCustomerReferenceNumber: String?,

    @SerializedName("BillerName")
    private val billerName: String?,

    @SerializedName("Description")
    private val description: String?,

    @SerializedName("Factor2Code")
    private val factor2Code: String?,

    @SerializedName("Frequency")
    private val frequency: Frequency?,

    @SerializedName("FrequencyDescription")
    private val frequencyDescription: String?,

    @SerializedName("FromAccountName")
    private val payerAccountName: String?,

    @SerializedName("FromAccountNumber")
    private val payerAccountNumber: String?,

    @SerializedName("Id")
    private val id: String?,

    @SerializedName("IsBillerCrnVariable")
    private val isBillerCrnVariable: Boolean?,

    @SerializedName("IsTransferScheduledFromBudgetItem")
    private val isTransferScheduledFromBudgedItem: Boolean?,

    @SerializedName("IsTransferScheduledFromGoalItem")
    private val isTransferScheduledFromGoalItem: Boolean?,

    @SerializedName("IsViewOnly")
    private val viewOnly: Boolean?,

    @SerializedName("LodgementReference")
    private val lodgementReference: String?,

    @SerializedName("NextTransferDate")
    private val nextTransferDate: LocalDateTime?,

    @SerializedName("NumberOfTransfers")
    private val numberOfTransfers: Int?,

    @SerializedName("PayeeAccountTitle")
    private val payeeAccountTitle: String?,

    @SerializedName("PayeeBankName")
    private val payeeBankName: String?,

    @SerializedName("ProviderName")
    private val providerName: String?,

    @SerializedName("Term")
    private val term: Int?,

    @SerializedName("ToAccountName")
    private val payeeAccountName: String?,

    @SerializedName("ToAccountNumber")
    private val payeeAccountNumber: String?,

    @SerializedName("ToAccountSurname")
    private val payeeAccountSurname: String?,

    @SerializedName("ToBsb")
    private val payeeBsb: String?,

    @SerializedName("Type")
    private val type: PaymentType?,

    @SerializedName("VariableAmount")
    private val variableAmount: Boolean?,

    val isNewPayeeForRaltaVoWarning: Boolean?
) : Parcelable {

    // The getters return the stored values unchanged, so a null field stays null for callers.
    // Fields without a getter, such as accountStatus, bankName, factor2Code or term, are still
    // parcelled and still take part in equality.
    fun getAmount() = amount

    fun getBillerCode() = billerCode

    fun getBillerCustomerReferenceNumber() = billerCustomerReferenceNumber

    fun getBillerName() = billerName

    fun getDescription() = description

    fun getFrequency() = frequency

    fun getId() = id

    fun getLodgementReference() = lodgementReference

    fun getNextTransferDate() = nextTransferDate

    fun getNumberOfTransfers() = numberOfTransfers

    fun getPayeeAccountName() = payeeAccountName

    fun getPayeeAccountNumber() = payeeAccountNumber

    fun getPayeeAccountTitle() = payeeAccountTitle

    fun getPayeeBankName() = payeeBankName

    fun getPayeeBsb() = payeeBsb

    fun getPayerAccountName() = payerAccountName

    fun getPayerAccountNumber() = payerAccountNumber

    fun getType() = type

    fun getVariableAmount() = variableAmount

    fun getViewOnly() = viewOnly

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents() = 0

    // Each nullable value is preceded by a presence flag: 0 = null, 1 = value follows.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Enums are stored by constant name and read back with valueOf. Renaming or removing a
        // constant makes valueOf throw IllegalArgumentException for parcels written with the old
        // name.
        out.writeInt(if (accountStatus != null) 1 else 0)
        accountStatus?.let { out.writeString(it.name) }

        // amount is a non-null Double, so it has no presence flag; the reader's readDouble must
        // come second.
        out.writeDouble(amount)
        // Parcel.writeString accepts null and readString returns it, so the String fields need no
        // flag of their own.
        out.writeString(bankName)
        out.writeString(billerCode)
        out.writeString(billerCustomerReferenceNumber)
        out.writeString(billerName)
        out.writeString(description)
        out.writeString(factor2Code)

        out.writeInt(if (frequency != null) 1 else 0)
        frequency?.let { out.writeString(it.name) }

        out.writeString(frequencyDescription)
        out.writeString(payerAccountName)
        out.writeString(payerAccountNumber)
        out.writeString(id)

        out.writeInt(if (isBillerCrnVariable != null) 1 else 0)
        // The boolean is written as 1 or 0 after its flag. For example, false becomes the ints 1,
        // 0 and null becomes the single int 0. The reader treats any nonzero value as true.
        isBillerCrnVariable?.let { out.writeInt(if (it) 1 else 0) }

        out.writeInt(if (isTransferScheduledFromBudgedItem != null) 1 else 0)
        isTransferScheduledFromBudgedItem?.let { out.writeInt(if (it) 1 else 0) }

        out.writeInt(if (isTransferScheduledFromGoalItem != null) 1 else 0)
        isTransferScheduledFromGoalItem?.let { out.writeInt(if (it) 1 else 0) }

        out.writeInt(if (viewOnly != null) 1 else 0)
        viewOnly?.let { out.writeInt(if (it) 1 else 0) }

        // The reader calls readString here, right after the viewOnly pair and before
        // readSerializable.
        out.writeString(lodgementReference)
        // writeSerializable takes null as is, so no presence flag is written here; the read side
        // casts the result to LocalDateTime?.
        out.writeSerializable(nextTransferDate)

        // Nullable ints use the same scheme. Twelve transfers writes 1 then 12, while null writes
        // only 0, so the reader takes one int or two.
        out.writeInt(if (numberOfTransfers != null) 1 else 0)
        numberOfTransfers?.let { out.writeInt(it) }

        out.writeString(payeeAccountTitle)
        out.writeString(payeeBankName)
        out.writeString(providerName)

        out.writeInt(if (term != null) 1 else 0)
        term?.let { out.writeInt(it) }

        out.writeString(payeeAccountName)
        out.writeString(payeeAccountNumber)
        out.writeString(payeeAccountSurname)
        out.writeString(payeeBsb)

        // type is written by name, like accountStatus and frequency, and read with
        // PaymentType.valueOf.
        out.writeInt(if (type != null) 1 else 0)
        type?.let { out.writeString(it.name) }

        out.writeInt(if (variableAmount != null) 1 else 0)
        variableAmount?.let { out.writeInt(if (it) 1 else 0) }

        // This is the last value in the parcel; anything added after it must also be read last in
        // createFromParcel.
        out.writeInt(if (isNewPayeeForRaltaVoWarning != null) 1 else 0)
        isNewPayeeForRaltaVoWarning?.let { out.writeInt(if (it) 1 else 0) }
    }

    // Kotlin evaluates arguments in the order they are written at the call site. So the order of
    // the named arguments below, not the constructor's parameter order, decides the read sequence.
    class ParcelCreator: Parcelable.Creator<ScheduledTransfer> {
        override fun createFromParcel(`in`: Parcel): ScheduledTransfer {
            // Each conditional field first consumes its flag. For a null accountStatus, readInt
            // returns 0, readString is skipped, and the next read, readDouble, lines up with
            // amount.
            return ScheduledTransfer(
                accountStatus = if (`in`.readInt() != 0)  { AccountStatus.valueOf(`in`.readString()!!) } else {  null },
                amount = `in`.readDouble(),
                bankName = `in`.readString(),
                billerCode = `in`.readString(),
                billerCustomerReferenceNumber = `in`.readString(),
                billerName = `in`.readString(),
                description = `in`.readString(),
                factor2Code = `in`.readString(),
                frequency = if (`in`.readInt() != 0) { Frequency.valueOf(`in`.readString()!!) } else { null },
                frequencyDescription = `in`.readString(),
                payerAccountName = `in`.readString(),
                payerAccountNumber = `in`.readString(),
                id = `in`.readString(),
                isBillerCrnVariable = if (`in`.readInt() != 0) { `in`.readInt() != 0 } else { null },
                isTransferScheduledFromBudgedItem = if (`in`.readInt() != 0) { `in`.readInt() != 0 } else { null },
                isTransferScheduledFromGoalItem = if (`in`.readInt() != 0) { `in`.readInt() != 0 } else { null },
                viewOnly = if (`in`.readInt() != 0) { `in`.readInt() != 0 } else { null },
                lodgementReference = `in`.readString(),
                nextTransferDate = `in`.readSerializable() as LocalDateTime?,
                numberOfTransfers = if (`in`.readInt() != 0) { `in`.readInt() } else { null },
                payeeAccountTitle = `in`.readString(),
                payeeBankName = `in`.readString(),
                providerName = `in`.readString(),
                term = if (`in`.readInt() != 0) { `in`.readInt() } else { null },
                payeeAccountName = `in`.readString(),
                payeeAccountNumber = `in`.readString(),
                payeeAccountSurname = `in`.readString(),
                payeeBsb = `in`.readString(),
                type = if (`in`.readInt() != 0) { PaymentType.valueOf(`in`.readString()!!) } else { null },
                variableAmount = if (`in`.readInt() != 0) { `in`.readInt() != 0 } else { null },
                isNewPayeeForRaltaVoWarning = if (`in`.readInt() != 0) { `in`.readInt() != 0 } else { null },
            )
        }

        /**
         * Returns an array of the requested size with every slot null, as Parcel uses when reading
         * arrays of this type.
         */
        override fun newArray(size: Int): Array<ScheduledTransfer?> {
            return arrayOfNulls(size)
        }
    }

    // Android looks up a static field named CREATOR on Parcelable classes when unparcelling.
    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field instead of behind a companion getter,
         * which is the form Android's lookup expects.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ScheduledTransfer> = ParcelCreator()
    }
}
