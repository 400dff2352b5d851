package com.valnonix.mobilebankingkit.api.request.account

import com.google.gson.annotations.SerializedName

/**
 * Each JSON key comes from the field's SerializedName, and every value is optional.
 */
data class ExternalAccountForCreateAccount(

    @field:SerializedName("AccountNumber")
    val accountNumber: String? = null,

    @field:SerializedName("AccountTitle")
    val accountTitle: String? = null,

    @field:SerializedName("BankName")
    val bankName: String? = null,

    @field:SerializedName("BSB")
    val bsb: String? = null
)
