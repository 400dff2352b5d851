package com.valnonix.mobilebankingkit.api.response.alert

import datetime.ApiDate
import serialization.JsonName

/**
 * When a key is missing and the constructor defaults are used, the three payment and
 * negative-balance alerts still hold an instance with enabled false, so callers can read them
 * without a null check. The other alerts and both lists stay null instead, and a null list is
 * distinct from an empty one.
 */
data class MemberAlerts(
    @JsonName("DirectCreditAlert")      val directCreditAlert: DirectCreditAlert? = null,
    @JsonName("DirectDebitAlert")       val directDebitAlert: DirectDebitAlert? = null,
    @JsonName("AccountAlerts")          val accountAlerts: List<MemberAccountAlert>? = null,
    @JsonName("CardAlerts")             val cardAlerts: List<MemberCardAlert>? = null,
    @JsonName("LoanOrCreditCardPaymentDueAlert")   val paymentDueAlert: PaymentDueAlert = PaymentDueAlert(),
    @JsonName("OverdueLoanOrCreditCardPaymentAlert") val paymentOverdueAlert: PaymentOverdueAlert = PaymentOverdueAlert(),
    @JsonName("NegativeBalanceAlert")   val negativeBalanceAlert : NegativeBalanceAlert = NegativeBalanceAlert(),
) {
    /**
     * The account number here and the one inside each nested alert are separate fields, and
     * nothing checks that they match.
     */
    data class MemberAccountAlert(
        @JsonName("AccountNumber")                   val accountNumber: String? = null,
        @JsonName("AccountName")                     val accountName: String? = null,
        @JsonName("AccountBalanceAlert")             val accountBalanceAlert: AccountBalanceAlert? = null,
        @JsonName("ScheduledBalanceAdviceAlert")     val scheduledBalanceAdviceAlert: ScheduledBalanceAdviceAlert? = null,
    )

    /**
     * Each card alert kind is its own nullable field. A card may hold several threshold alerts but
     * at most one of each other kind.
     */
    data class MemberCardAlert(
        @JsonName("CardNumber")              val cardNumber: String? = null,
        @JsonName("CardIndex")               val cardIndex: Long? = null,
        @JsonName("PayWaveOrPayPassAlert")   val payWaveOrPayPassAlert: CardAlert? = null,
        @JsonName("AtmWithdrawalAlert")      val atmWithdrawalAlert: CardAlert? = null,
        @JsonName("CreditCardAlert")         val creditCardAlert: CardAlert? = null,
        @JsonName("EFTPOSAlert")             val eftposAlert: CardAlert? = null,
        @JsonName("ThresholdAlert")          val thresholdAlert: List<ThresholdAlert>? = null,
    )

    data class BaseAlert(
        @JsonName("RegistrationId")     val registrationId: Long? = null,
        @JsonName("SupplierNumber")     val supplierNumber: String? = null
    )

    data class DirectCreditAlert(
        @JsonName("RegistrationId")     val registrationId: Long? = null,
        @JsonName("SupplierNumber")     val supplierNumber: String? = null
    )

    data class DirectDebitAlert(
        @JsonName("RegistrationId")     val registrationId: Long? = null,
        @JsonName("SupplierNumber")     val supplierNumber: String? = null
    )

    /**
     * Enabled defaults to false, so an alert with ids but no Enabled key reads as switched off.
     */
    data class PaymentDueAlert(
        @JsonName("RegistrationId")     val registrationId: Long? = null,
        @JsonName("SupplierNumber")     val supplierNumber: String? = null,
        @JsonName("Enabled")            val enabled: Boolean = false,
    )

    data class PaymentOverdueAlert(
        @JsonName("RegistrationId")     val registrationId: Long? = null,
        @JsonName("SupplierNumber")     val supplierNumber: String? = null,
        @JsonName("Enabled")            val enabled: Boolean = false,
    )

    data class CardAlert(
        @JsonName("CardNumber")         val cardNumber: String? = null,
        @JsonName("CardIndex")          val cardIndex: Long? = null,
        @JsonName("RegistrationId")     val registrationId: Long? = null,
        @JsonName("SupplierNumber")     val supplierNumber: String? = null
    )

    /**
     * Low and high amounts are independent and either may be null. Nothing checks that the low
     * amount is below the high one.
     */
    data class AccountBalanceAlert(
        @JsonName("AccountTypeId")          val accountTypeId: Int? = null,
        @JsonName("AccountType")            val accountType: String? = null,
        @JsonName("AccountNumber")          val accountNumber: String? = null,
        @JsonName("LowBalanceAmount")       val lowBalanceAmount: Float? = null,
        @JsonName("HighBalanceAmount")      val highBalanceAmount: Float? = null,
        @JsonName("RegistrationId")         val registrationId: Long? = null,
        @JsonName("SupplierNumber")         val supplierNumber: String? = null
    )

    data class NegativeBalanceAlert(
        @JsonName("RegistrationId")         val registrationId: Long? = null,
        @JsonName("SupplierNumber")         val supplierNumber: String? = null,
        @JsonName("Enabled")                val enabled: Boolean = false,
    )

    /**
     * Term, period and the next date are carried as received. Nothing checks their range or
     * derives one from another.
     */
    data class ScheduledBalanceAdviceAlert(
        @JsonName("AccountTypeId")          val accountTypeId: Int? = null,
        @JsonName("AccountType")            val accountType: String? = null,
        @JsonName("AccountNumber")          val accountNumber: String? = null,
        @JsonName("NextDateTime")           val nextDateTime: ApiDate? = null,
        @JsonName("Term")                   val term: Int? = null,
        @JsonName("Period")                 val period: Int? = null,
        @JsonName("RegistrationId")         val registrationId: Long? = null,
        @JsonName("SupplierNumber")         val supplierNumber: String? = null,
    )

    /**
     * Amount and the schedule fields are all nullable and unchecked, as in
     * ScheduledBalanceAdviceAlert.
     */
    data class ThresholdAlert(
        @JsonName("CardNumber")             val cardNumber: String? = null,
        @JsonName("CardIndex")              val cardIndex: Long? = null,
        @JsonName("AlertTransactionType")   val alertTransactionType: Int? = null,
        @JsonName("Amount")                 val amount: Float? = null,
        @JsonName("NextDateTime")           val nextDateTime: ApiDate? = null,
        @JsonName("Term")                   val term: Int? = null,
        @JsonName("Period")                 val period: Int? = null,
        @JsonName("RegistrationId")         val registrationId: Long? = null,
        @JsonName("SupplierNumber")         val supplierNumber: String? = null,
    )

}
