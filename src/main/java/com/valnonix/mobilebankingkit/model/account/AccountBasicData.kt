package com.valnonix.mobilebankingkit.model.account

import android.os.Parcel
import android.os.Parcelable
import app.resources.AccountType
import com.google.gson.annotations.SerializedName

/**
 * One row of Account/GetAccountsBasicData (and of transaction/quick/accounts): the fields of an
 * account that the lists, pickers and payment forms read, under the JSON names of the full
 * Account. Every field is nullable because the server leaves out what does not apply.
 *
 * availableBalance less overdraft (the overdraft limit) is the customer's own money. The Use-for
 * flags say which payments the account may be the source (or, for isReceivingEligible, the
 * destination) of.
 */
data class AccountBasicData(
    @field:SerializedName("AccountNumber") val accountNumber: String? = null,
    @field:SerializedName("Description") val name: String? = null,
    @field:SerializedName("ClassDescription") val title: String? = null,
    @field:SerializedName("AccountType") val accountType: AccountType? = null,
    @field:SerializedName("CurrentBalance") val currentBalance: Double? = null,
    @field:SerializedName("AvailableBalance") val availableBalance: Double? = null,
    @field:SerializedName("OverdraftLimitAmount") val overdraft: Double? = null,
    @field:SerializedName("NumberOfSignatures") val signatoryCount: Int? = null,
    @field:SerializedName("IsOwnedAccount") val isSoleSignatory: Boolean? = null,
    @field:SerializedName("IsLoanAccount") val isPaymentEligible: Boolean? = null,
    @field:SerializedName("InArrears") val isHiddenFromPayments: Boolean? = null,
    @field:SerializedName("UseForAccountBalances") val isForBalance: Boolean? = null,
    @field:SerializedName("UseForTransferDestination") val isReceivingEligible: Boolean? = null,
    @field:SerializedName("UseForMembershipTransferSource") val isTransferEnabled: Boolean? = null,
    @field:SerializedName("UseForInstitutionTransferSource") val isInstitutionEnabled: Boolean? = null,
    @field:SerializedName("UseForExternalTransferSource") val isExternalEnabled: Boolean? = null,
    @field:SerializedName("UseForP2PTransferSource") val isNppEnabled: Boolean? = null,
    @field:SerializedName("UseForBPayTransferSource") val isBpayEnabled: Boolean? = null,
    @field:SerializedName("UseForInternationalTransferSource") val isInternationalEnabled: Boolean? = null,
    @field:SerializedName("UseForFeeChargesSource") val isCardEligible: Boolean? = null,
    @field:SerializedName("UseForRoundUpSource") val isRoundUpEligible: Boolean? = null,
    @field:SerializedName("UseForRoundUpDestination") val isIncludedInSavings: Boolean? = null,
    @field:SerializedName("IsRoundUpSource") val isRoundUpSource: Boolean? = null,
    @field:SerializedName("RoundUpAccountNumber") val roundUpAccountNumber: String? = null,
    @field:SerializedName("IsFavourite") val isFavourite: Boolean? = null,
    @field:SerializedName("IsTagged") val isTagged: Boolean? = null,
    @field:SerializedName("IsLinkedAccount") val isLinkedAccount: Boolean? = null,
    @field:SerializedName("IsLinkedSavings") val isLinkedSavings: Boolean? = null,
    @field:SerializedName("IsPinned") val isPinned: Boolean? = null,
    @field:SerializedName("IsFeatured") val isFeatured: Boolean? = null,
    @field:SerializedName("AccruedInterest") val accruedInterest: Double? = null,
    @field:SerializedName("SortOrder") val order: Int? = null
) : Parcelable {

    /**
     * The account kinds that AccountsAdapter's selection modes filter on, read from accountType:
     * current (Deposit), savings, credit (OverDraft), investment (Investment and Share, as
     * AccountTotals counts them), loans (the four loan types) and other (Generic); the last mode,
     * MAX, takes every account that has a type. An account without a type is none of them.
     */
    val isCurrentAccount: Boolean get() = accountType == AccountType.Deposit
    val isSavingsAccount: Boolean get() = accountType == AccountType.Savings
    val isCreditAccount: Boolean get() = accountType == AccountType.OverDraft
    val isInvestmentAccount: Boolean get() = accountType == AccountType.Investment || accountType == AccountType.Share
    val isLoanAccount: Boolean get() = accountType in listOf(AccountType.Loan, AccountType.PersonalLoan, AccountType.HomeLoan, AccountType.CommercialLoan)
    val isOtherAccount: Boolean get() = accountType == AccountType.Generic
    val isMaxModeAccount: Boolean get() = accountType != null

    override fun describeContents() = 0

    /**
     * Writes the fields in declaration order with writeValue, which records null and the type of
     * each value itself; accountType goes as its name. createFromParcel reads the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountNumber)
        parcel.writeString(name)
        parcel.writeString(title)
        parcel.writeString(accountType?.name)
        listOf(
            currentBalance, availableBalance, overdraft, signatoryCount, isSoleSignatory, isPaymentEligible,
            isHiddenFromPayments, isForBalance, isReceivingEligible, isTransferEnabled,
            isInstitutionEnabled, isExternalEnabled, isNppEnabled, isBpayEnabled, isInternationalEnabled,
            isCardEligible, isRoundUpEligible, isIncludedInSavings, isRoundUpSource, roundUpAccountNumber,
            isFavourite, isTagged, isLinkedAccount, isLinkedSavings, isPinned, isFeatured, accruedInterest, order
        ).forEach(parcel::writeValue)
    }

    companion object CREATOR : Parcelable.Creator<AccountBasicData> {
        override fun createFromParcel(parcel: Parcel): AccountBasicData {
            val loader = AccountBasicData::class.java.classLoader
            fun <T> next(): T? = @Suppress("UNCHECKED_CAST") (parcel.readValue(loader) as T?)
            return AccountBasicData(
                accountNumber = parcel.readString(),
                name = parcel.readString(),
                title = parcel.readString(),
                accountType = parcel.readString()?.let { AccountType.valueOf(it) },
                currentBalance = next(),
                availableBalance = next(),
                overdraft = next(),
                signatoryCount = next(),
                isSoleSignatory = next(),
                isPaymentEligible = next(),
                isHiddenFromPayments = next(),
                isForBalance = next(),
                isReceivingEligible = next(),
                isTransferEnabled = next(),
                isInstitutionEnabled = next(),
                isExternalEnabled = next(),
                isNppEnabled = next(),
                isBpayEnabled = next(),
                isInternationalEnabled = next(),
                isCardEligible = next(),
                isRoundUpEligible = next(),
                isIncludedInSavings = next(),
                isRoundUpSource = next(),
                roundUpAccountNumber = next(),
                isFavourite = next(),
                isTagged = next(),
                isLinkedAccount = next(),
                isLinkedSavings = next(),
                isPinned = next(),
                isFeatured = next(),
                accruedInterest = next(),
                order = next()
            )
        }

        override fun newArray(size: Int): Array<AccountBasicData?> = arrayOfNulls(size)
    }
}
