/*
 * Holds the result of opening an account as read from JSON. Every field is nullable and defaults
 * to null, so callers must handle any value being absent.
 */
package com.valnonix.mobilebankingkit.api.response.account

import app.account.enums.PaymentType
import org.threeten.bp.LocalDateTime
import com.google.gson.annotations.SerializedName

/**
 * Fields cover the new account's identifiers, its funding and interest terms, and an optional
 * nested card creation result.
 */
data class CreateAccountResponse(
    @SerializedName("Receipt") val receipt: String? = null,
    @SerializedName("CreateDate") val createDate: LocalDateTime? = null,
    @SerializedName("AccountNumber") val accountNumber: String? = null,
    @SerializedName("Bsb") val bsb: String? = null,
    @SerializedName("AccountDescription") val accountDescription: String? = null,
    @SerializedName("FundingAmount") val fundingAmount: Double? = null,
    @SerializedName("CurrentInterestRate") val currentInterestRate: Double? = null,
    @SerializedName("InterestPaymentFrequency") val interestPaymentFrequency: String? = null,
    @SerializedName("InterestPaymentMethod") val interestPaymentMethod: PaymentType? = null,
    @SerializedName("MaturityDate") val maturityDate: LocalDateTime? = null,
    @SerializedName("TermOfInvestment") val termOfInvestment: String? = null,
    @SerializedName("ProductCode") val productCode: Int? = null,
    @SerializedName("CreateCardResponse") val createCardResponse: CreateCardResponse? = null
)
