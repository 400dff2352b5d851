/*
 * Holds one member's alert registration as parsed by Gson, including the mobile phone number and
 * the account the alerts are charged to. Every property is nullable with a null default, so a key
 * missing from the JSON leaves its property null.
 */
package com.valnonix.mobilebankingkit.api.response.alert

import com.google.gson.annotations.SerializedName

data class MemberAlertRegistration(

    @SerializedName("MemberNumber")
    val memberNumber: Int? = null,

    @SerializedName("MessageType")
    val messageType: Int? = null,

    @SerializedName("MobilePhoneNumber")
    val mobileNumber: String? = null,

    @SerializedName("IsRegistered")
    val isRegistered: Boolean? = null,

    @SerializedName("ChargeAccountApplicationType")
    val chargeApplicationType: String? = null,

    @SerializedName("ChargeAccountTypeId")
    val chargeAccountTypeId: Int? = null,

    @SerializedName("ChargeAccountType")
    val chargeAccountType: String? = null,

    @SerializedName("ChargeAccountNumber")
    val chargeAccountNumber: String? = null,

    @SerializedName("AccountName")
    val accountNam: String? = null
)
