package com.valnonix.mobilebankingkit.api.request.alerts

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Only the phone number is required. chargeAccountNumber defaults to an empty string, while the
 * other optional fields default to null.
 */
data class MemberRegistrationRequest(
    @JsonName("MobilePhoneNumber")
    val mobilePhoneNumber: String,
    @JsonName("ChargeAccountApplicationType")
    val chargeAccountApplicationType: String? = null,
    @JsonName("ChargeAccountTypeId")
    val chargeAccountTypeId: Int? = null,
    @JsonName("ChargeAccountType")
    val chargeAccountType: String? = null,
    @JsonName("ChargeAccountNumber")
    val chargeAccountNumber: String? = "",
    @JsonName("IsNewRegistration")
    val isNewRegistration: Boolean? = null
)
