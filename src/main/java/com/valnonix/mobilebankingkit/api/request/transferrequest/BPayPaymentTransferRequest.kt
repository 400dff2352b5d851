/*
 * Holds one BPay payment as a Gson-mapped request body; each @SerializedName ties a Kotlin
 * property to its PascalCase JSON key, such as billerCrn to "BillerCrn".
 */
package com.valnonix.mobilebankingkit.api.request.transferrequest

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so callers pass only the fields they have by
 * name, and copy() can fill in the rest later.
 */
data class BPayPaymentTransferRequest(
    @SerializedName("Amount")
    val amount: Double? = null,
    @SerializedName("FromAccount")
    val fromAccount: String? = null,
    @SerializedName("OptionalDescription")
    val optionalDescription: String? = null,
    @SerializedName("BillerCode")
    val billerCode: String? = null,
    @SerializedName("BillerCrn")
    val billerCrn: String? = null,
    @SerializedName("Id")
    val id: Long? = null,
    @SerializedName("SaveToFavourites")
    val saveToFavourites: Boolean? = null,
    @SerializedName("Factor2Code")
    val factor2Code: String? = null,
    @SerializedName("UniqueReferenceCode")
    val uniqueReferenceCode: String? = null,
    @SerializedName("PersonaId")
    val personaId: Long? = null,
    @SerializedName("MemberSessionId")
    val memberSessionId: String? = null,
)
