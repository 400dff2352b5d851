/*
 * Models a member registration body whose JSON keys come from the annotations; only the phone
 * number is required.
 */
package com.valnonix.mobilebankingkit.api.request.alerts

import com.google.gson.annotations.SerializedName

/**
 * The charge account number defaults to an empty string rather than null, so it still appears in
 * the JSON when left unset.
 */
data class MemberRegistrationRequest(
    @SerializedName("MobilePhoneNumber")
    val mobilePhoneNumber: String,
    @SerializedName("ChargeAccountApplicationType")
    val chargeAccountApplicationType: String? = null,
    @SerializedName("ChargeAccountTypeId")
    val chargeAccountTypeId: Int? = null,
    @SerializedName("ChargeAccountType")
    val chargeAccountType: String? = null,
    @SerializedName("ChargeAccountNumber")
    val chargeAccountNumber: String? = "",
    @SerializedName("IsNewRegistration")
    val isNewRegistration: Boolean? = null
)
