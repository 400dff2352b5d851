package com.valnonix.mobilebankingkit.api.response.alert

import cc.c_2

/**
 * alertType has no default and must be given; enabled defaults to false, registrationId to null.
 */
data class UpdatePushAlert(

    @c_2("AlertType")
    val alertType: AlertType,

    @c_2("Enabled")
    val enabled: Boolean = false,

    @c_2("RegistrationId")
    val registrationId: Long? = null
) {

    enum class AlertType {
        @c_2("10")
        NegativeBalance,
        @c_2("11")
        OverdueLoanOrCreditCardPayment,
        @c_2("12")
        LoanOrCreditCardPaymentDue
    }
}
