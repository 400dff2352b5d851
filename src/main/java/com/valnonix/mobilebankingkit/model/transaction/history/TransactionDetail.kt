/*
 * Holds one transaction-history record that Gson can map from JSON by the `SerializedName` keys
 * and that Android can pass between components as a `Parcelable`. `writeToParcel` writes the
 * fields one after another, and `TransactionDetailCreator.createFromParcel` reads them back in the
 * same order as positional constructor arguments. Strings, the string list and the two dates are
 * written directly. Each other nullable value is preceded by an int flag: 0 means null, 1 means a
 * value follows. Nested `TransactionType` values use their own parcel methods, and `PayToType`
 * travels as its constant name.
 */
package com.valnonix.mobilebankingkit.model.transaction.history

import org.threeten.bp.LocalDateTime
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import payto.type.PayToType

/**
 * Every property is optional except `createDateTime`, which always holds a value. Ids and amounts
 * keep the numeric types declared here, so `transactionId` and `transactionCategoryId` are
 * `Double`s and the parcel code must write and read them as doubles.
 */
data class TransactionDetail(@field:SerializedName("AccountNumber") val accountNumber : String? = null,
                        @field:SerializedName("AvailableForPfmRule") val availableForPfmRule : Boolean? = null,
                        @field:SerializedName("Balance") val balance : Double? = null,
                        @field:SerializedName("BatchId") val batchId : Int? = null,
                        @field:SerializedName("ChannelId") val channelId : String? = null,
                        @field:SerializedName("ChequeNumber") val chequeNumber : Int? = null,
                        @field:SerializedName("CreateDate") val createDateTime : LocalDateTime = LocalDateTime.now(),
                        @field:SerializedName("CreditAmount") val creditAmount : Double? = null,
                        @field:SerializedName("DebitAmount") val debitAmount : Double? = null,
                        @field:SerializedName("Description") val description : String? = null,
                        @field:SerializedName("EffectiveDate") val effectiveDateTime : LocalDateTime? = null,
                        @field:SerializedName("Id") val id : String? = null,
                        @field:SerializedName("IsPfmAccount") val isPfmAccount : Boolean? = null,
                        @field:SerializedName("LongDescription") val longDescription : String? = null,
                        @field:SerializedName("NarrationalAmount") val narrationalAmount : Double? = null,
                        @field:SerializedName("NppPaymentId") val nppPaymentId : String? = null,
                        @field:SerializedName("PfmCategoryIcon") val pfmCategoryIcon : String? = null,
                        @field:SerializedName("PfmCategoryId") val pfmCategoryId : Int? = null,
                        @field:SerializedName("PfmGroupId") val pfmGroupId : Int? = null,
                        @field:SerializedName("ReferenceNo") val referenceNo : String? = null,
                        @field:SerializedName("TransactionCategoryId") val transactionCategoryId : Double? = null,
                        @field:SerializedName("TransactionCode") val transactionCode : Int? = null,
                        @field:SerializedName("TransactionCodeDescription") val transactionCodeDescription : String? = null,
                        @field:SerializedName("TransactionId") val transactionId : Double? = null,
                        @field:SerializedName("TransactionOrigin") val transactionOrigin : String? = null,
                        @field:SerializedName("TransactionType") val transactionType : TransactionType? = null,
                        @field:SerializedName("CardAcceptorLocator") val cardAcceptorLocator : String? = null,
                        @field:SerializedName("TerminalId") val terminalId : String? = null,
                        @field:SerializedName("MerchantId") val merchantId : String? = null,
                        @field:SerializedName("ImmutableTransactionId") val immutableTransactionId : String? = null,
                        @field:SerializedName("MerchantLogo") val merchantLogo : String? = null,
                        @field:SerializedName("MerchantName") val merchantName : String? = null,
                        @field:SerializedName("CategoryList") val categoryList : List<String>? = null,
                        @field:SerializedName("CanLookupMerchant") val canLookupMerchant : Boolean? = null,
                        @field:SerializedName("NppTransactionType") val nppTransactionType : PayToType? = null):
                        Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TransactionDetail> = TransactionDetailCreator()
    }

    class TransactionDetailCreator : Parcelable.Creator<TransactionDetail> {
        override fun createFromParcel(parcel: Parcel): TransactionDetail {
            // The arguments are positional and follow the property order, so each read must
            // consume exactly what `writeToParcel` wrote for that slot. For example, when
            // `balance` is 12.5 the parcel holds int 1 and then double 12.5; the reader sees 1,
            // which is not 0, and reads the double. When `balance` is null only int 0 was written,
            // so the reader returns null and reads no double. A Boolean slot reads a flag and then
            // a value int, and value 1 maps to true. One read out of step shifts every later
            // field.
            return TransactionDetail(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readSerializable() as LocalDateTime,
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(),
                    parcel.readSerializable() as LocalDateTime?,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else TransactionType.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else PayToType.valueOf(parcel.readString()!!))
        }

        /**
         * Gives the framework an array of this type to fill when it unparcels arrays of records.
         * All slots start as null.
         */
        override fun newArray(size: Int): Array<TransactionDetail?> {
            return arrayOfNulls(size)
        }
    }

    // No file descriptors are written, so the contents flag is 0.
    override fun describeContents(): Int {
        return 0
    }

    // The write order here and the read order in `createFromParcel` form one contract. Adding,
    // removing or reordering a property means changing both places in step.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accountNumber)
        // A Boolean becomes two ints: true writes 1,1, false writes 1,0, and null writes a single
        // 0.
        if (availableForPfmRule == null) {
            dest.writeInt(0)
        }
        else {
            dest.writeInt(1)
            dest.writeInt(if (availableForPfmRule) 1 else 0)
        }

        // A nullable Double gets the presence flag first, so a null value writes one int and no
        // double.
        if (balance == null) {
            dest.writeInt(0)
        }
        else {
            dest.writeInt(1)
            dest.writeDouble(balance)
        }

        if (batchId == null) {
            dest.writeInt(0)
        }
        else {
            dest.writeInt(1)
            dest.writeInt(batchId)
        }
        // `writeString` encodes null itself and `readString` returns it as null, so string fields
        // need no separate flag.
        dest.writeString(channelId)

        if (chequeNumber == null) {
            dest.writeInt(0)
        }
        else {
            dest.writeInt(1)
            dest.writeInt(chequeNumber)
        }
        // The reader casts this to a non-null LocalDateTime. That works because the property can never
        // be null, so a value is always written here.
        dest.writeSerializable(createDateTime)

        if (creditAmount == null) {
            dest.writeInt(0)
        }
        else {
            dest.writeInt(1)
            dest.writeDouble(creditAmount)
        }

        if (debitAmount == null) {
            dest.writeInt(0)
        }
        else {
            dest.writeInt(1)
            dest.writeDouble(debitAmount)
        }

        dest.writeString(description)
        // May be null. The reader casts with `LocalDateTime?`, so a null is carried through.
        dest.writeSerializable(effectiveDateTime)
        // This is the identifier field, which is a string and needs no flag, unlike the numeric
        // `transactionId` further down.
        dest.writeString(id)

        if (isPfmAccount == null) {
            dest.writeInt(0)
        }
        else {
            dest.writeInt(1)
            dest.writeInt(if (isPfmAccount) 1 else 0)
        }
        dest.writeString(longDescription)

        // The same flag-then-double pattern is used for every nullable Double in this method.
        if (narrationalAmount == null) {
            dest.writeInt(0)
        }
        else {
            dest.writeInt(1)
            dest.writeDouble(narrationalAmount)
        }

        dest.writeString(nppPaymentId)
        dest.writeString(pfmCategoryIcon)

        if (pfmCategoryId == null) {
            dest.writeInt(0)
        }
        else {
            dest.writeInt(1)
            dest.writeInt(pfmCategoryId)
        }

        if (pfmGroupId == null) {
            dest.writeInt(0)
        }
        else {
            dest.writeInt(1)
            dest.writeInt(pfmGroupId)
        }

        dest.writeString(referenceNo)

        // This id is declared as a `Double`, so it is written with `writeDouble`. The matching
        // reader slot also uses `readDouble`.
        if (transactionCategoryId == null) {
            dest.writeInt(0)
        }
        else {
            dest.writeInt(1)
            dest.writeDouble(transactionCategoryId)
        }

        if (transactionCode == null) {
            dest.writeInt(0)
        }
        else {
            dest.writeInt(1)
            dest.writeInt(transactionCode)
        }

        dest.writeString(transactionCodeDescription)

        // This is a `Double` as well, so it takes the same flag-then-double encoding as the
        // amounts.
        if (transactionId == null) {
            dest.writeInt(0)
        }
        else {
            dest.writeInt(1)
            dest.writeDouble(transactionId)
        }
        dest.writeString(transactionOrigin)

        // The nested object writes its own fields inline and gets the same `flags`. The reader
        // calls `TransactionType.CREATOR` only when the flag is 1, so the two classes must stay
        // consistent as a pair.
        if (transactionType == null) {
            dest.writeInt(0)
        }
        else {
            dest.writeInt(1)
            transactionType.writeToParcel(dest, flags)
        }
        dest.writeString(cardAcceptorLocator)
        dest.writeString(terminalId)
        dest.writeString(merchantId)
        dest.writeString(immutableTransactionId)
        dest.writeString(merchantLogo)
        dest.writeString(merchantName)
        // A null list round-trips as null. A non-null list is read back by `createStringArrayList`
        // as a new `ArrayList`.
        dest.writeStringList(categoryList)

        if (canLookupMerchant == null) {
            dest.writeInt(0)
        }
        else {
            dest.writeInt(1)
            dest.writeInt(if (canLookupMerchant) 1 else 0)
        }

        // The enum is sent as a string, not an ordinal. Reading uses `PayToType.valueOf`, which
        // throws `IllegalArgumentException` if the name no longer matches a constant.
        if (nppTransactionType == null) {
            dest.writeInt(0)
        }
        else {
            dest.writeInt(1)
            // Writing only after the flag 1 guarantees a non-null name is present whenever the
            // reader takes its `!!` branch.
            dest.writeString(nppTransactionType.name)
        }
    }
}
