/*
 * Describes a push alert toggle sent or read through Gson: which alert type, whether it is
 * enabled, and an optional registration id.
 */
package com.valnonix.mobilebankingkit.api.response.alert

import com.google.gson.annotations.SerializedName

data class UpdatePushAlert(

    @SerializedName("AlertType")
    val alertType: AlertType,

    @SerializedName("Enabled")
    val enabled: Boolean = false,

    @SerializedName("RegistrationId")
    val registrationId: Long? = null
) {

    /**
     * Each constant goes over the wire as a numeric string, so NegativeBalance is written and read
     * as "10" rather than by its name.
     */
    enum class AlertType {
        @SerializedName("10")
        NegativeBalance,
        @SerializedName("11")
        OverdueLoanOrCreditCardPayment,
        @SerializedName("12")
        LoanOrCreditCardPaymentDue
    }
}
