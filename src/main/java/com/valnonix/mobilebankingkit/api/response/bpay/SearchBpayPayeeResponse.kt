/*
 * Gson maps one payee search result onto this class; the JSON keys differ in case ("id" versus
 * "BillerCode"), so each key is fixed by SerializedName.
 */
package com.valnonix.mobilebankingkit.api.response.bpay

import com.google.gson.annotations.SerializedName

data class SearchBpayPayeeResponse(
    @field:SerializedName("id")
    val id: String? = null,

    @field:SerializedName("BillerCode")
    val billerCode: String? = null,

    @field:SerializedName("BillerName")
    val billerName: String? = null,

    @field:SerializedName("BillerCrn")
    val billerCrn: String? = null
)
