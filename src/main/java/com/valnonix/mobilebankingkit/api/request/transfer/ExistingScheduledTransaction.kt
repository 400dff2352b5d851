package com.valnonix.mobilebankingkit.api.request.transfer

import app.account.enums.AccountStatus
import app.payments2.PaymentType
import app.resources.Frequency
import java.util.Date
import com.google.gson.annotations.SerializedName as JsonName

data class ExistingScheduledTransaction(
    @JsonName("Id") val id: String? = null,
    @JsonName("Amount") val amount: Double = 0.0,
    @JsonName("FromAccountNumber") val fromAccountNumber: String? = null,
    @JsonName("FromAccountName") val fromAccountName: String? = null,
    @JsonName("ToAccountNumber") val toAccountNumber: String? = null,
    @JsonName("ToAccountName") val toAccountName: String? = null,
    @JsonName("ToAccountSurname") val toAccountSurname: String? = null,
    @JsonName("Type") val type: PaymentType? = null,
    @JsonName("IsViewOnly") val isViewOnly: Boolean? = null,
    @JsonName("BankName") val bankName: String? = null,
    @JsonName("Description") val description: String? = null,
    @JsonName("ProviderName") val providerName: String? = null,
    @JsonName("Term") val term: String? = null,
    @JsonName("LodgementReference") val lodgementReference: String? = null,
    @JsonName("ToBsb") val toBsb: String? = null,
    @JsonName("PayeeBankName") val payeeBankName: String? = null,
    @JsonName("PayeeAccountTitle") val payeeAccountTitle: String? = null,
    @JsonName("Factor2Code") val factor2Code: String? = null,
    @JsonName("VariableAmount") val variableAmount: Boolean? = null,
    @JsonName("IsTransferScheduledFromBudgetItem") val isTransferScheduledFromBudgetItem: Boolean? = null,

    @JsonName("IsTransferScheduledFromGoalItem") val isTransferScheduledFromGoalItem: Boolean? = null,

    @JsonName("UniqueReferenceCode") val uniqueReferenceCode: String? = null,
    @JsonName("BillerCode") val billerCode: String? = null,
    @JsonName("BillerName") val billerName: String? = null,
    @JsonName("BillerCustomerReferenceNumber") val billerCrn: String? = null,
    @JsonName("IsBillerCrnVariable") val crnVariable: Boolean? = null,

    @JsonName("AccountStatus") val accountStatus: AccountStatus? = null,
    @JsonName("NumberOfTransfers") val numberOfTransfers: Int? = null,
    @JsonName("FrequencyDescription") val frequencyDescription: String? = null,
    @JsonName("Frequency") val frequency: Frequency? = null,
    @JsonName("NextTransferDate") val nextTransferDate: Date? = null,
)
