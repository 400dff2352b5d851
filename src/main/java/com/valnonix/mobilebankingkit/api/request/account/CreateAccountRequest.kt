package com.valnonix.mobilebankingkit.api.request.account

import com.google.gson.annotations.SerializedName as JsonName

data class CreateAccountRequest(
    @field:JsonName("ProductId")
    val productId: String? = null,

    @field:JsonName("AccountDescription")
    val accountDescription: String? = null,

    @field:JsonName("Funding")
    val funding: AccountFunding? = null,

    @field:JsonName("InterestTransfer")
    val interestTransfer: TransferAccountDetails? = null,

    @field:JsonName("MaturityTransfer")
    val maturityTransfer: TransferAccountDetails? = null,

    @field:JsonName("RewardSchemeAccountNumber")
    val rewardSchemeAccountNumber: String? = null,

    @field:JsonName("BeneficiaryId")
    val beneficiaryId: Int? = null,

    @field:JsonName("AccountAlias")
    val accountAlias: String? = null,

    @field:JsonName("OpeningAmount")
    val openingAmount: Double? = null,

    @field:JsonName("TermsAndConditionsAccepted")
    val termsAndConditionsAccepted: Boolean? = null,

    @field:JsonName("ReceiptEmailAddress")
    val receiptEmailAddress: String? = null,

    /** Campaign Code Id */
    @field:JsonName("CampaignCodeId")
    val campaignCodeId: Long? = null,

    @field:JsonName("UniqueReferenceCode")
    val uniqueReferenceCode: String? = null,

    @field:JsonName("OptionalFeatures")
    val optionalFeatures: Features? = null,

    @field:JsonName("CreateCard")
    val createCard: Boolean? = null

)
