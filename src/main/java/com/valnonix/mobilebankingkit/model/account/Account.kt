/*
 * Defines the account model that moves between Android components by flattening every constructor
 * value into a Parcel in one fixed sequence and rebuilding an equal object from that sequence. In
 * writeToParcel, each nullable value that is not a String is preceded by an int presence flag: 0
 * means null and nothing follows, 1 means the value follows. Strings are written directly, because
 * Parcel.writeString accepts null and readString gives it back. Enums travel as their constant
 * name, nested models write their own fields inline, and lists write their size before their
 * elements. CREATOR.createFromParcel consumes the same sequence in the same order.
 */
package com.valnonix.mobilebankingkit.model.account

import android.os.Parcel
import android.os.Parcelable
import app.account.enums.AllowableTransactions
import app.account.enums.AccountStatus
import app.account.enums.MemberAuthorisation
import app.resources.AccountType
import com.google.gson.annotations.SerializedName

/**
 * Carries account data under the JSON names given by SerializedName and can be passed between Android
 * components as a Parcelable. Private fields are still written to and read from the parcel, so
 * they survive the round trip. The write order in writeToParcel and the read order in
 * createFromParcel must match field for field, because a Parcel keeps no names, only a sequence of
 * values.
 */
data class Account constructor(
    @field:SerializedName("AccountNumber") val accountNumber: String,
    @field:SerializedName("Title1") private val title1: String? = null,
    @field:SerializedName("Title2") private val title2: String? = null,
    @field:SerializedName("Description") val description: String,
    @field:SerializedName("Description2") private val description2: String? = null,
    @field:SerializedName("CurrentBalance") val currentBalance: Double? = null,
    @field:SerializedName("AvailableBalance") val availableBalance: Double? = null,
    @field:SerializedName("HoldBalance") private val holdBalance: Double? = null,
    @field:SerializedName("AllowableTransactions") private val allowableTransactions: AllowableTransactions? = null,
    @field:SerializedName("Status") private val status: AccountStatus? = null,
    @field:SerializedName("NumberOfSignatures") private val numberOfSignatures: Int? = null,
    @field:SerializedName("ClassCode") val classCode: Int,
    @field:SerializedName("ClassDescription") private val classDescription: String? = null,
    @field:SerializedName("OwnerId") private val ownerId: String? = null,
    @field:SerializedName("IsOwnedAccount") private val isOwnedAccount: Boolean? = null,
    @field:SerializedName("SortOrder") private val sortOrder: Int? = null,
    @field:SerializedName("InterestDetails") val interestDetails: InterestDetails? = null,
    @field:SerializedName("LoanDetails") val loanDetails: LoanDetails? = null,
    @field:SerializedName("DepositDetails") val depositDetails: DepositDetails? = null,
    @field:SerializedName("AccountType") val accountType: AccountType? = null,
    @field:SerializedName("UncollectedFunds") private val uncollectedFunds: List<UncollectedFund>? = null,
    @field:SerializedName("UncollectedFundsTotal") val uncollectedFundsTotal: Double? = null,
    @field:SerializedName("MemberRelationship") private val memberRelationship: String? = null,
    @field:SerializedName("MemberAuthorisation") private val memberAuthorisation: MemberAuthorisation? = null,
    @field:SerializedName("OverdraftLimitAmount") val overdraftLimitAmount: Double? = null,
    @field:SerializedName("ApplicationType") private val applicationType: String? = null,
    @field:SerializedName("HasTermDepositDetails") private val hasTermDepositDetails: Boolean? = null,
    @field:SerializedName("IsLoanAccount") private val isLoanAccount: Boolean? = null,
    @field:SerializedName("InArrears") private val inArrears: Boolean? = null,
    @field:SerializedName("UnclaimedPersonToPersonFunds") private val unclaimedPersonToPersonFunds: Double? = null,
    @field:SerializedName("UseForAccountBalances") private val useForAccountBalances: Boolean? = null,
    @field:SerializedName("UseForInterestDetails") private val useForInterestDetails: Boolean? = null,
    @field:SerializedName("UseForTransHistory") private val useForTransHistory: Boolean? = null,
    @field:SerializedName("UseForTransferDestination") private val useForTransferDestination: Boolean? = null,
    @field:SerializedName("UseForMembershipTransferSource") private val useForMembershipTransferSource: Boolean? = null,
    @field:SerializedName("UseForInstitutionTransferSource") private val useForInstitutionTransferSource: Boolean? = null,
    @field:SerializedName("UseForExternalTransferSource") private val useForExternalTransferSource: Boolean? = null,
    @field:SerializedName("UseForBPayTransferSource") private val useForBPayTransferSource: Boolean? = null,
    @field:SerializedName("UseForAccountHistorySource") private val useForAccountHistorySource: Boolean? = null,
    @field:SerializedName("UseForInternationalTransferSource") private val useForInternationalTransferSource: Boolean? = null,
    @field:SerializedName("UseForBatchTransferSource") private val useForBatchTransferSource: Boolean? = null,
    @field:SerializedName("UseForP2PTransferSource") private val useForP2PTransferSource: Boolean? = null,
    @field:SerializedName("UseForLoanRedrawDestination") private val useForLoanRedrawDestination: Boolean? = null,
    @field:SerializedName("UseForPayIdRegistration") private val useForPayIdRegistration: Boolean? = null,
    @field:SerializedName("AllowSmsAlerts") private val allowSmsAlerts: Boolean? = null,
    @field:SerializedName("UseForFeeChargesSource") private val useForFeeChargesSource: Boolean? = null,
    @field:SerializedName("HasDetails") private val hasDetails: Boolean? = null,
    @field:SerializedName("MaximumRedrawAmount") private val maximumRedrawAmount: Double? = null,
    @field:SerializedName("MinimumRedrawAmount") private val minimumRedrawAmount: Double? = null,
    @field:SerializedName("ScheduledClassCodeExcluded") private val scheduledClassCodeExcluded: Boolean? = null,
    @field:SerializedName("IsPfmGoalAccount") private val isPfmGoalAccount: Boolean? = null,
    @field:SerializedName("PfmGoalPurpose") private val pfmGoalPurpose: String? = null,
    @field:SerializedName("GoalLeftToSaveAmount") private val goalLeftToSaveAmount: Double? = null,
    @field:SerializedName("PendingAccountTotals") private val pendingAccountTotals: List<PendingAccountTotal?>? = null,
    @field:SerializedName("UseForRoundUpSource") private val useForRoundUpSource: Boolean? = null,
    @field:SerializedName("UseForRoundUpDestination") private val useForRoundUpDestination: Boolean? = null,
    @field:SerializedName("IsRoundUpSource") val isRoundUpSource: Boolean? = null,
    @field:SerializedName("IsRoundUpDestination") private val isRoundUpDestination: Boolean? = null,
    @field:SerializedName("RoundUpAccountNumber") val roundUpAccountNumber: String? = null,
    @field:SerializedName("RoundUpAccountType") private val roundUpAccountType: AccountType? = null,
    @field:SerializedName("RoundUpAccountDescription") private val roundUpAccountDescription: String? = null,
    @field:SerializedName("RoundupAmount") val roundupAmount: Double? = null
) : Parcelable {

    // Flattens the fields in constructor order. One wrong or missing write shifts every later read
    // and corrupts the rebuilt object. For example, a currentBalance of 12.5 writes the int 1 and
    // then the double 12.5. A null currentBalance writes only the int 0. The reader then sees 0
    // and moves straight on to availableBalance's flag.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // accountNumber and description are non-null and are written without a flag.
        // createFromParcel reads both with !!, so a null string in those positions throws a
        // NullPointerException when the object is rebuilt.
        parcel.writeString(accountNumber)
        parcel.writeString(title1)
        parcel.writeString(title2)
        parcel.writeString(description)
        parcel.writeString(description2)
        // Nullable Double pattern: the flag comes first so the reader can tell whether a double
        // follows. Writing a double without the flag would leave the reader taking the next
        // field's bytes as the flag.
        if (currentBalance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(currentBalance)
        }
        if (availableBalance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(availableBalance)
        }
        if (holdBalance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(holdBalance)
        }
        // An enum is stored by its name() and restored with valueOf. If the receiving side's enum
        // has no constant with that name, valueOf throws IllegalArgumentException instead of
        // returning null.
        if (allowableTransactions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(allowableTransactions.name)
        }
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(status.name)
        }
        // For a nullable Int, the flag int comes first and then the value int. Present 3 writes 1
        // then 3, and null writes 0 only.
        if (numberOfSignatures == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(numberOfSignatures)
        }
        // classCode is a non-null Int, so it is written bare and read back with a single readInt
        // and no flag check.
        parcel.writeInt(classCode)
        parcel.writeString(classDescription)
        parcel.writeString(ownerId)
        // A nullable Boolean takes two ints when present: the flag 1, then 1 for true or 0 for
        // false. So false writes 1 then 0, true writes 1 then 1, and null writes only 0. The
        // reader maps the second int back with != 0.
        if (isOwnedAccount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isOwnedAccount == true) 1 else 0)
        }
        if (sortOrder == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sortOrder)
        }
        // The nested model writes its own fields straight into this parcel, with no class name
        // recorded. Because of that, the reader must call InterestDetails.CREATOR directly rather
        // than readParcelable. The same holds for loanDetails and depositDetails below.
        if (interestDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            interestDetails.writeToParcel(parcel, flags)
        }
        if (loanDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            loanDetails.writeToParcel(parcel, flags)
        }
        if (depositDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            depositDetails.writeToParcel(parcel, flags)
        }
        // accountType uses the same flag-plus-name encoding as the other enums. roundUpAccountType
        // further down is encoded the same way and restored through the same AccountType.valueOf.
        if (accountType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(accountType.name)
        }
        // The list is written as the presence flag, then the element count, then each element. A
        // null list writes only 0. An empty list writes 1 then 0, and the reader restores it as an
        // empty list rather than null.
        if (uncollectedFunds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(uncollectedFunds.size)
            for (uncollectedFund in uncollectedFunds) {
                // Unlike the inline nested models, writeParcelable records each element's class
                // name before its fields. That is why the reader uses readParcelable with a class
                // loader here.
                parcel.writeParcelable(uncollectedFund, flags)
            }
        }
        // uncollectedFundsTotal is written after the list, so the reader has to finish consuming
        // every list element before it reaches this flag.
        if (uncollectedFundsTotal == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(uncollectedFundsTotal)
        }
        // memberRelationship is a nullable String, and writeString carries the null itself, so no
        // flag is written here.
        parcel.writeString(memberRelationship)
        if (memberAuthorisation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(memberAuthorisation.name)
        }
        // overdraftLimitAmount follows the Double flag pattern, while applicationType after it is
        // a plain string write.
        if (overdraftLimitAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(overdraftLimitAmount)
        }
        parcel.writeString(applicationType)
        if (hasTermDepositDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasTermDepositDetails == true) 1 else 0)
        }
        // isLoanAccount and inArrears each take the two-int Boolean encoding. Their relative order
        // must match the reads, because both are decoded identically and a swap would go
        // unnoticed.
        if (isLoanAccount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isLoanAccount == true) 1 else 0)
        }
        if (inArrears == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (inArrears == true) 1 else 0)
        }
        if (unclaimedPersonToPersonFunds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(unclaimedPersonToPersonFunds)
        }
        // From here on, the run of use-for Boolean flags all share the same encoding, so the types
        // give no check on position. Reordering any two of them on only one side silently swaps
        // their values.
        if (useForAccountBalances == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (useForAccountBalances == true) 1 else 0)
        }
        if (useForInterestDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (useForInterestDetails == true) 1 else 0)
        }
        if (useForTransHistory == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (useForTransHistory == true) 1 else 0)
        }
        if (useForTransferDestination == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (useForTransferDestination == true) 1 else 0)
        }
        if (useForMembershipTransferSource == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (useForMembershipTransferSource == true) 1 else 0)
        }
        if (useForInstitutionTransferSource == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (useForInstitutionTransferSource == true) 1 else 0)
        }
        if (useForExternalTransferSource == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (useForExternalTransferSource == true) 1 else 0)
        }
        if (useForBPayTransferSource == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (useForBPayTransferSource == true) 1 else 0)
        }
        if (useForAccountHistorySource == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (useForAccountHistorySource == true) 1 else 0)
        }
        if (useForInternationalTransferSource == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (useForInternationalTransferSource == true) 1 else 0)
        }
        if (useForBatchTransferSource == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (useForBatchTransferSource == true) 1 else 0)
        }
        if (useForP2PTransferSource == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (useForP2PTransferSource == true) 1 else 0)
        }
        if (useForLoanRedrawDestination == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (useForLoanRedrawDestination == true) 1 else 0)
        }
        if (useForPayIdRegistration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (useForPayIdRegistration == true) 1 else 0)
        }
        if (allowSmsAlerts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (allowSmsAlerts == true) 1 else 0)
        }
        if (useForFeeChargesSource == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (useForFeeChargesSource == true) 1 else 0)
        }
        if (hasDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasDetails == true) 1 else 0)
        }
        // The redraw limits are written maximum first, then minimum. The reader assigns them in
        // the same order, so swapping them on one side would silently exchange the two amounts.
        if (maximumRedrawAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(maximumRedrawAmount)
        }
        if (minimumRedrawAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(minimumRedrawAmount)
        }
        if (scheduledClassCodeExcluded == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (scheduledClassCodeExcluded == true) 1 else 0)
        }
        if (isPfmGoalAccount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isPfmGoalAccount == true) 1 else 0)
        }
        // pfmGoalPurpose is a bare nullable string between two flagged values. The reader's order
        // must keep it exactly here.
        parcel.writeString(pfmGoalPurpose)
        if (goalLeftToSaveAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(goalLeftToSaveAmount)
        }
        // The elements of this list may themselves be null, so each one gets its own flag after
        // the count. For example, a list of one present total followed by null writes 1, 2, 1,
        // then the first total's own fields, then 0.
        if (pendingAccountTotals == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(pendingAccountTotals.size)
            for (pendingAccountTotal in pendingAccountTotals) {
                if (pendingAccountTotal == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    // Each present element writes its own fields inline with no class name, so the
                    // reader rebuilds it through PendingAccountTotal.CREATOR.
                    pendingAccountTotal.writeToParcel(parcel, flags)
                }
            }
        }
        if (useForRoundUpSource == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (useForRoundUpSource == true) 1 else 0)
        }
        if (useForRoundUpDestination == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (useForRoundUpDestination == true) 1 else 0)
        }
        // isRoundUpSource and isRoundUpDestination keep the two-int Boolean encoding. The strings
        // that follow, roundUpAccountNumber and roundUpAccountDescription, rely on writeString's
        // own null handling.
        if (isRoundUpSource == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isRoundUpSource == true) 1 else 0)
        }
        if (isRoundUpDestination == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isRoundUpDestination == true) 1 else 0)
        }
        parcel.writeString(roundUpAccountNumber)
        if (roundUpAccountType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(roundUpAccountType.name)
        }
        parcel.writeString(roundUpAccountDescription)
        // roundupAmount is the last value in the sequence. A new field must be added at the same
        // position in both writeToParcel and createFromParcel.
        if (roundupAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(roundupAmount)
        }
    }

    // Returning 0 declares that the flattened content carries no special objects such as file
    // descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion object CREATOR gives Account the static CREATOR field that the Android
    // Parcelable machinery looks up to rebuild instances.
    companion object CREATOR : Parcelable.Creator<Account> {

        /**
         * Kotlin evaluates the named arguments in the order they are written at the call site, not
         * in parameter order. Because of that, the sequence of reads below is the line order of
         * the arguments, and it must mirror writeToParcel exactly.
         */
        override fun createFromParcel(parcel: Parcel): Account {
            // In each conditional argument, the flag readInt runs first. A 0 yields null and
            // consumes nothing more, while any other value goes on to read the payload of the
            // matching type.
            return Account(
                accountNumber = parcel.readString()!!,
                title1 = parcel.readString(),
                title2 = parcel.readString(),
                description = parcel.readString()!!,
                description2 = parcel.readString(),
                currentBalance = if (parcel.readInt() == 0) null else parcel.readDouble(),
                availableBalance = if (parcel.readInt() == 0) null else parcel.readDouble(),
                holdBalance = if (parcel.readInt() == 0) null else parcel.readDouble(),
                allowableTransactions = if (parcel.readInt() == 0) null else AllowableTransactions.valueOf(
                    parcel.readString()!!
                ),
                status = if (parcel.readInt() == 0) null else AccountStatus.valueOf(parcel.readString()!!),
                numberOfSignatures = if (parcel.readInt() == 0) null else parcel.readInt(),
                classCode = parcel.readInt(),
                classDescription = parcel.readString(),
                ownerId = parcel.readString(),
                isOwnedAccount = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                sortOrder = if (parcel.readInt() == 0) null else parcel.readInt(),
                interestDetails = if (parcel.readInt() == 0) null else InterestDetails.CREATOR.createFromParcel(
                    parcel
                ),
                loanDetails = if (parcel.readInt() == 0) null else LoanDetails.CREATOR.createFromParcel(parcel),
                depositDetails = if (parcel.readInt() == 0) null else DepositDetails.CREATOR.createFromParcel(
                    parcel
                ),
                accountType = if (parcel.readInt() == 0) null else AccountType.valueOf(parcel.readString()!!),
                uncollectedFunds = if (parcel.readInt() == 0) null else {
                    // The count written before the elements sizes the ArrayList and bounds the
                    // loop. A count of 0 produces an empty list without reading any elements.
                    val size = parcel.readInt()
                    ArrayList<UncollectedFund>(size).apply {
                        for (position in 0 until size) {
                            // readParcelable reads the class name written by writeParcelable and
                            // resolves it with Account's class loader. The !! throws if it yields
                            // null, because the list element type does not allow null.
                            add(parcel.readParcelable(Account::class.java.classLoader)!!)
                        }
                    }
                },
                uncollectedFundsTotal = if (parcel.readInt() == 0) null else parcel.readDouble(),
                memberRelationship = parcel.readString(),
                memberAuthorisation = if (parcel.readInt() == 0) null else MemberAuthorisation.valueOf(
                    parcel.readString()!!
                ),
                overdraftLimitAmount = if (parcel.readInt() == 0) null else parcel.readDouble(),
                applicationType = parcel.readString(),
                hasTermDepositDetails = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                isLoanAccount = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                inArrears = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                unclaimedPersonToPersonFunds = if (parcel.readInt() == 0) null else parcel.readDouble(),
                useForAccountBalances = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                useForInterestDetails = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                useForTransHistory = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                useForTransferDestination = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                useForMembershipTransferSource = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                useForInstitutionTransferSource = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                useForExternalTransferSource = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                useForBPayTransferSource = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                useForAccountHistorySource = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                useForInternationalTransferSource = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                useForBatchTransferSource = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                useForP2PTransferSource = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                useForLoanRedrawDestination = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                useForPayIdRegistration = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                allowSmsAlerts = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                useForFeeChargesSource = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                hasDetails = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                maximumRedrawAmount = if (parcel.readInt() == 0) null else parcel.readDouble(),
                minimumRedrawAmount = if (parcel.readInt() == 0) null else parcel.readDouble(),
                scheduledClassCodeExcluded = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                isPfmGoalAccount = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                pfmGoalPurpose = parcel.readString(),
                goalLeftToSaveAmount = if (parcel.readInt() == 0) null else parcel.readDouble(),
                pendingAccountTotals = if (parcel.readInt() == 0) null else {
                    // The count is read first, then each element's own presence flag, matching the
                    // write side's per-element flags.
                    val size = parcel.readInt()
                    ArrayList<PendingAccountTotal?>(size).apply {
                        for (position in 0 until size) {
                            add(
                                if (parcel.readInt() == 0) {
                                    null
                                } else {
                                    PendingAccountTotal.CREATOR.createFromParcel(
                                        parcel
                                    )
                                }
                            )
                        }
                    }
                },
                useForRoundUpSource = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                useForRoundUpDestination = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                isRoundUpSource = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                isRoundUpDestination = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                roundUpAccountNumber = parcel.readString(),
                roundUpAccountType = if (parcel.readInt() == 0) null else AccountType.valueOf(
                    parcel.readString()!!
                ),
                roundUpAccountDescription = parcel.readString(),
                roundupAmount = if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        /**
         * newArray only allocates an array of nulls of the requested size for the framework to
         * fill. A size of 0 gives an empty array.
         */
        override fun newArray(size: Int): Array<Account?> {
            return arrayOfNulls(size)
        }
    }

}
