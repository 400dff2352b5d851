/*
 * Holds one scheduled transfer or payment as it is read from or written to JSON through Gson, with
 * each property bound to a PascalCase key by @SerializedName. Its fields cover the source and
 * destination accounts, bank-transfer details such as BSB and lodgement reference, biller details,
 * and the schedule itself (frequency, count, next date). It has no behaviour of its own beyond
 * data-class equality, copy and toString.
 */
package com.valnonix.mobilebankingkit.api.request.transfer

import app.account.enums.AccountStatus
import app.payments2.PaymentType
import app.resources.Frequency
import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor,
 * and keys missing from the JSON keep these defaults: null for most fields and 0.0 for amount.
 * Wire names come only from the annotations, so billerCrn and crnVariable can be renamed without
 * changing the JSON, while editing an annotation string breaks the mapping.
 */
data class ExistingScheduledTransaction(
    @SerializedName("Id") val id: String? = null,
    @SerializedName("Amount") val amount: Double = 0.0,
    @SerializedName("FromAccountNumber") val fromAccountNumber: String? = null,
    @SerializedName("FromAccountName") val fromAccountName: String? = null,
    @SerializedName("ToAccountNumber") val toAccountNumber: String? = null,
    @SerializedName("ToAccountName") val toAccountName: String? = null,
    @SerializedName("ToAccountSurname") val toAccountSurname: String? = null,
    @SerializedName("Type") val type: PaymentType? = null,
    @SerializedName("IsViewOnly") val isViewOnly: Boolean? = null,
    @SerializedName("BankName") val bankName: String? = null,
    @SerializedName("Description") val description: String? = null,
    @SerializedName("ProviderName") val providerName: String? = null,
    @SerializedName("Term") val term: String? = null,
    @SerializedName("LodgementReference") val lodgementReference: String? = null,
    @SerializedName("ToBsb") val toBsb: String? = null,
    @SerializedName("PayeeBankName") val payeeBankName: String? = null,
    @SerializedName("PayeeAccountTitle") val payeeAccountTitle: String? = null,
    @SerializedName("Factor2Code") val factor2Code: String? = null,
    @SerializedName("VariableAmount") val variableAmount: Boolean? = null,
    @SerializedName("IsTransferScheduledFromBudgetItem") val isTransferScheduledFromBudgetItem: Boolean? = null,

    @SerializedName("IsTransferScheduledFromGoalItem") val isTransferScheduledFromGoalItem: Boolean? = null,

    @SerializedName("UniqueReferenceCode") val uniqueReferenceCode: String? = null,
    @SerializedName("BillerCode") val billerCode: String? = null,
    @SerializedName("BillerName") val billerName: String? = null,
    @SerializedName("BillerCustomerReferenceNumber") val billerCrn: String? = null,
    @SerializedName("IsBillerCrnVariable") val crnVariable: Boolean? = null,

    @SerializedName("AccountStatus") val accountStatus: AccountStatus? = null,
    @SerializedName("NumberOfTransfers") val numberOfTransfers: Int? = null,
    @SerializedName("FrequencyDescription") val frequencyDescription: String? = null,
    @SerializedName("Frequency") val frequency: Frequency? = null,
    @SerializedName("NextTransferDate") val nextTransferDate: Date? = null,
)
