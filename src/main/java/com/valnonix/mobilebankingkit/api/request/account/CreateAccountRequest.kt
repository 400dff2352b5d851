/*
 * Request body describing a new account to open, with each property mapped to its JSON key through
 * Gson's SerializedName on the backing field. Every property is nullable and defaults to null, so
 * callers name only the values they set. Funding, the interest and maturity transfer targets and
 * the optional features are nested objects.
 */
package com.valnonix.mobilebankingkit.api.request.account

import com.google.gson.annotations.SerializedName

/**
 * As a data class, requests with equal values compare equal, and copy() can derive a variant that
 * changes only a few fields.
 */
data class CreateAccountRequest(
    @field:SerializedName("ProductId")
    val productId: String? = null,

    @field:SerializedName("AccountDescription")
    val accountDescription: String? = null,

    @field:SerializedName("Funding")
    val funding: AccountFunding? = null,

    @field:SerializedName("InterestTransfer")
    val interestTransfer: TransferAccountDetails? = null,

    @field:SerializedName("MaturityTransfer")
    val maturityTransfer: TransferAccountDetails? = null,

    @field:SerializedName("RewardSchemeAccountNumber")
    val rewardSchemeAccountNumber: String? = null,

    @field:SerializedName("BeneficiaryId")
    val beneficiaryId: Int? = null,

    @field:SerializedName("AccountAlias")
    val accountAlias: String? = null,

    @field:SerializedName("OpeningAmount")
    val openingAmount: Double? = null,

    @field:SerializedName("TermsAndConditionsAccepted")
    val termsAndConditionsAccepted: Boolean? = null,

    @field:SerializedName("ReceiptEmailAddress")
    val receiptEmailAddress: String? = null,

    /** Campaign Code Id */
    @field:SerializedName("CampaignCodeId")
    val campaignCodeId: Long? = null,

    @field:SerializedName("UniqueReferenceCode")
    val uniqueReferenceCode: String? = null,

    @field:SerializedName("OptionalFeatures")
    val optionalFeatures: Features? = null,

    @field:SerializedName("CreateCard")
    val createCard: Boolean? = null

)
