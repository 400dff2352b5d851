package com.valnonix.mobilebankingkit.api.response.account

import app.account.enums.PaymentType
import date.ApiDate
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every field is nullable with a null default, so any of them may be absent. Callers must
 * null-check each one, including the nested card response.
 */
data class CreateAccountResponse(
    @JsonName("Receipt") val receipt: String? = null,
    @JsonName("CreateDate") val createDate: ApiDate? = null,
    @JsonName("AccountNumber") val accountNumber: String? = null,
    @JsonName("Bsb") val bsb: String? = null,
    @JsonName("AccountDescription") val accountDescription: String? = null,
    @JsonName("FundingAmount") val fundingAmount: Double? = null,
    @JsonName("CurrentInterestRate") val currentInterestRate: Double? = null,
    @JsonName("InterestPaymentFrequency") val interestPaymentFrequency: String? = null,
    @JsonName("InterestPaymentMethod") val interestPaymentMethod: PaymentType? = null,
    @JsonName("MaturityDate") val maturityDate: ApiDate? = null,
    @JsonName("TermOfInvestment") val termOfInvestment: String? = null,
    @JsonName("ProductCode") val productCode: Int? = null,
    @JsonName("CreateCardResponse") val createCardResponse: CreateCardResponse? = null
)
