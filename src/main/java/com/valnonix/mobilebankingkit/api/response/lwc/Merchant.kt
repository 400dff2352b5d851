/*
 * Gson deserialises a merchant record into this class. It holds name, contact and web details, a
 * category with icon URLs in plain and circular, black-white and coloured variants, and a free
 * category list. It also carries the address and opening hours as nested objects, plus closure and
 * sensitivity flags, a rank and a suspicious-merchant score. Every property is nullable with a
 * null default, so any key absent from the JSON simply stays null.
 */
package com.valnonix.mobilebankingkit.api.response.lwc

import com.google.gson.annotations.SerializedName

data class Merchant(
    @field:SerializedName("Category")
    val category: String? = null,
    @field:SerializedName("CategoryIconBlackWhiteUrl")
    val categoryIconBlackWhiteUrl: String? = null,
    @field:SerializedName("CategoryIconColouredUrl")
    val categoryIconColouredUrl: String? = null,
    @field:SerializedName("CategoryList")
    val categoryList: List<String>? = null,
    @field:SerializedName("CircularCategoryIconBlackWhiteUrl")
    val circularCategoryIconBlackWhiteUrl: String? = null,
    @field:SerializedName("CircularCategoryIconColouredUrl")
    val circularCategoryIconColouredUrl: String? = null,
    @field:SerializedName("Description")
    val description: String? = null,
    @field:SerializedName("Email")
    val email: String? = null,
    @field:SerializedName("MerchantAbn")
    val merchantAbn: String? = null,
    @field:SerializedName("MerchantAddress")
    val merchantAddress: MerchantAddress? = null,
    @field:SerializedName("MerchantGuid")
    val merchantGuid: String? = null,
    @field:SerializedName("MerchantHours")
    val merchantHours: MerchantHours? = null,
    @field:SerializedName("MerchantIsPermanentlyClosed")
    val merchantIsPermanentlyClosed: Boolean? = null,
    @field:SerializedName("MerchantIsSensitive")
    val merchantIsSensitive: Boolean? = null,
    @field:SerializedName("MerchantLogo")
    val merchantLogo: String? = null,
    @field:SerializedName("MerchantName")
    val merchantName: String? = null,
    @field:SerializedName("MerchantRank")
    val merchantRank: Int? = null,
    @field:SerializedName("PhoneNumber")
    val phoneNumber: String? = null,
    @field:SerializedName("SearchResultsId")
    val searchResultsId: String? = null,
    @field:SerializedName("SuspiciousMerchantScore")
    val suspiciousMerchantScore: Int? = null,
    @field:SerializedName("WebUrl")
    val webUrl: String? = null
)
