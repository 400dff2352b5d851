package com.valnonix.mobilebankingkit.api.response.lwc

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every field is nullable and defaults to null, so callers must null-check each one. A null
 * Boolean or Int means the key was absent, not false or zero. Data class equality compares all
 * fields, including searchResultsId, so one merchant from two searches may not be equal.
 */
data class Merchant(
    @field:JsonName("Category")
    val category: String? = null,
    @field:JsonName("CategoryIconBlackWhiteUrl")
    val categoryIconBlackWhiteUrl: String? = null,
    @field:JsonName("CategoryIconColouredUrl")
    val categoryIconColouredUrl: String? = null,
    @field:JsonName("CategoryList")
    val categoryList: List<String>? = null,
    @field:JsonName("CircularCategoryIconBlackWhiteUrl")
    val circularCategoryIconBlackWhiteUrl: String? = null,
    @field:JsonName("CircularCategoryIconColouredUrl")
    val circularCategoryIconColouredUrl: String? = null,
    @field:JsonName("Description")
    val description: String? = null,
    @field:JsonName("Email")
    val email: String? = null,
    @field:JsonName("MerchantAbn")
    val merchantAbn: String? = null,
    @field:JsonName("MerchantAddress")
    val merchantAddress: MerchantAddress? = null,
    @field:JsonName("MerchantGuid")
    val merchantGuid: String? = null,
    @field:JsonName("MerchantHours")
    val merchantHours: MerchantHours? = null,
    @field:JsonName("MerchantIsPermanentlyClosed")
    val merchantIsPermanentlyClosed: Boolean? = null,
    @field:JsonName("MerchantIsSensitive")
    val merchantIsSensitive: Boolean? = null,
    @field:JsonName("MerchantLogo")
    val merchantLogo: String? = null,
    @field:JsonName("MerchantName")
    val merchantName: String? = null,
    @field:JsonName("MerchantRank")
    val merchantRank: Int? = null,
    @field:JsonName("PhoneNumber")
    val phoneNumber: String? = null,
    @field:JsonName("SearchResultsId")
    val searchResultsId: String? = null,
    @field:JsonName("SuspiciousMerchantScore")
    val suspiciousMerchantScore: Int? = null,
    @field:JsonName("WebUrl")
    val webUrl: String? = null
)
