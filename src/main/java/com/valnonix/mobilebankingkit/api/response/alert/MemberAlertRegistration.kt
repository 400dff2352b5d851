package com.valnonix.mobilebankingkit.api.response.alert

import cc.c_2

/**
 * Every property is nullable and defaults to null, so readers must handle any value being absent,
 * including isRegistered.
 */
data class MemberAlertRegistration(

    @c_2("MemberNumber")
    val memberNumber: Int? = null,

    @c_2("MessageType")
    val messageType: Int? = null,

    @c_2("MobilePhoneNumber")
    val mobileNumber: String? = null,

    @c_2("IsRegistered")
    val isRegistered: Boolean? = null,

    @c_2("ChargeAccountApplicationType")
    val chargeApplicationType: String? = null,

    @c_2("ChargeAccountTypeId")
    val chargeAccountTypeId: Int? = null,

    @c_2("ChargeAccountType")
    val chargeAccountType: String? = null,

    @c_2("ChargeAccountNumber")
    val chargeAccountNumber: String? = null,

    @c_2("AccountName")
    val accountNam: String? = null
)
