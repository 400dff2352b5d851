package com.valnonix.mobilebankingkit.api.request.account

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Each JSON key comes from the field's JsonName, and every value is optional.
 */
data class ExternalAccountForCreateAccount(

    @field:JsonName("AccountNumber")
    val accountNumber: String? = null,

    @field:JsonName("AccountTitle")
    val accountTitle: String? = null,

    @field:JsonName("BankName")
    val bankName: String? = null,

    @field:JsonName("BSB")
    val bsb: String? = null
)
