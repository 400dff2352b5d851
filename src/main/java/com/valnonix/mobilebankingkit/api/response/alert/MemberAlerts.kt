/*
 * Models a member's alert registrations as the server returns them, with each JSON key named in
 * SerializedName mapped onto a Kotlin property. MemberAlerts is the root: member-wide alerts sit
 * directly on it, and per-account and per-card alerts are nested in lists of MemberAccountAlert
 * and MemberCardAlert. Nearly every alert type carries a RegistrationId and SupplierNumber pair,
 * and the three member-wide toggles add an Enabled flag. Every constructor parameter has a
 * default, so any of these classes can be built with no arguments.
 */
package com.valnonix.mobilebankingkit.api.response.alert

import org.threeten.bp.LocalDateTime
import com.google.gson.annotations.SerializedName

/**
 * The three toggle-style alerts default to real instances with enabled false rather than to null,
 * so callers can read enabled without a null check. The other alerts and both lists default to
 * null, so an empty list and a missing list stay distinct.
 */
data class MemberAlerts(
    @SerializedName("DirectCreditAlert")      val directCreditAlert: DirectCreditAlert? = null,
    @SerializedName("DirectDebitAlert")       val directDebitAlert: DirectDebitAlert? = null,
    @SerializedName("AccountAlerts")          val accountAlerts: List<MemberAccountAlert>? = null,
    @SerializedName("CardAlerts")             val cardAlerts: List<MemberCardAlert>? = null,
    @SerializedName("LoanOrCreditCardPaymentDueAlert")   val paymentDueAlert: PaymentDueAlert = PaymentDueAlert(),
    @SerializedName("OverdueLoanOrCreditCardPaymentAlert") val paymentOverdueAlert: PaymentOverdueAlert = PaymentOverdueAlert(),
    @SerializedName("NegativeBalanceAlert")   val negativeBalanceAlert : NegativeBalanceAlert = NegativeBalanceAlert(),
) {
    /**
     * Groups the two account-level alert kinds under one account. Each nested alert carries its
     * own accountNumber, and no code here ties it to the outer one.
     */
    data class MemberAccountAlert(
        @SerializedName("AccountNumber")                   val accountNumber: String? = null,
        @SerializedName("AccountName")                     val accountName: String? = null,
        @SerializedName("AccountBalanceAlert")             val accountBalanceAlert: AccountBalanceAlert? = null,
        @SerializedName("ScheduledBalanceAdviceAlert")     val scheduledBalanceAdviceAlert: ScheduledBalanceAdviceAlert? = null,
    )

    /**
     * The four channel alerts share the CardAlert shape, and each is null when unset.
     * thresholdAlert is a list, so one card can hold several threshold rules.
     */
    data class MemberCardAlert(
        @SerializedName("CardNumber")              val cardNumber: String? = null,
        @SerializedName("CardIndex")               val cardIndex: Long? = null,
        @SerializedName("PayWaveOrPayPassAlert")   val payWaveOrPayPassAlert: CardAlert? = null,
        @SerializedName("AtmWithdrawalAlert")      val atmWithdrawalAlert: CardAlert? = null,
        @SerializedName("CreditCardAlert")         val creditCardAlert: CardAlert? = null,
        @SerializedName("EFTPOSAlert")             val eftposAlert: CardAlert? = null,
        @SerializedName("ThresholdAlert")          val thresholdAlert: List<ThresholdAlert>? = null,
    )

    /**
     * Holds the same two fields as DirectCreditAlert and DirectDebitAlert, but as a separate type,
     * so a value of one cannot be passed where another is expected without copying its fields.
     */
    data class BaseAlert(
        @SerializedName("RegistrationId")     val registrationId: Long? = null,
        @SerializedName("SupplierNumber")     val supplierNumber: String? = null
    )

    data class DirectCreditAlert(
        @SerializedName("RegistrationId")     val registrationId: Long? = null,
        @SerializedName("SupplierNumber")     val supplierNumber: String? = null
    )

    data class DirectDebitAlert(
        @SerializedName("RegistrationId")     val registrationId: Long? = null,
        @SerializedName("SupplierNumber")     val supplierNumber: String? = null
    )

    /**
     * Unlike the nullable ids, enabled is a non-null Boolean that defaults to false.
     */
    data class PaymentDueAlert(
        @SerializedName("RegistrationId")     val registrationId: Long? = null,
        @SerializedName("SupplierNumber")     val supplierNumber: String? = null,
        @SerializedName("Enabled")            val enabled: Boolean = false,
    )

    /**
     * Same shape as PaymentDueAlert, kept as its own type.
     */
    data class PaymentOverdueAlert(
        @SerializedName("RegistrationId")     val registrationId: Long? = null,
        @SerializedName("SupplierNumber")     val supplierNumber: String? = null,
        @SerializedName("Enabled")            val enabled: Boolean = false,
    )

    /**
     * Repeats the card number and index that the enclosing MemberCardAlert also holds.
     */
    data class CardAlert(
        @SerializedName("CardNumber")         val cardNumber: String? = null,
        @SerializedName("CardIndex")          val cardIndex: Long? = null,
        @SerializedName("RegistrationId")     val registrationId: Long? = null,
        @SerializedName("SupplierNumber")     val supplierNumber: String? = null
    )

    /**
     * Both bounds are nullable, so either may be missing. They are binary Float values, so amounts
     * such as 0.1 are stored only approximately.
     */
    data class AccountBalanceAlert(
        @SerializedName("AccountTypeId")          val accountTypeId: Int? = null,
        @SerializedName("AccountType")            val accountType: String? = null,
        @SerializedName("AccountNumber")          val accountNumber: String? = null,
        @SerializedName("LowBalanceAmount")       val lowBalanceAmount: Float? = null,
        @SerializedName("HighBalanceAmount")      val highBalanceAmount: Float? = null,
        @SerializedName("RegistrationId")         val registrationId: Long? = null,
        @SerializedName("SupplierNumber")         val supplierNumber: String? = null
    )

    data class NegativeBalanceAlert(
        @SerializedName("RegistrationId")         val registrationId: Long? = null,
        @SerializedName("SupplierNumber")         val supplierNumber: String? = null,
        @SerializedName("Enabled")                val enabled: Boolean = false,
    )

    /**
     * nextDateTime is a threetenbp LocalDateTime with no zone or offset attached. term and period
     * are plain Ints with no unit fixed in this class.
     */
    data class ScheduledBalanceAdviceAlert(
        @SerializedName("AccountTypeId")          val accountTypeId: Int? = null,
        @SerializedName("AccountType")            val accountType: String? = null,
        @SerializedName("AccountNumber")          val accountNumber: String? = null,
        @SerializedName("NextDateTime")           val nextDateTime: LocalDateTime? = null,
        @SerializedName("Term")                   val term: Int? = null,
        @SerializedName("Period")                 val period: Int? = null,
        @SerializedName("RegistrationId")         val registrationId: Long? = null,
        @SerializedName("SupplierNumber")         val supplierNumber: String? = null,
    )

    /**
     * Combines card identity, an amount and the same schedule fields as
     * ScheduledBalanceAdviceAlert. alertTransactionType is a raw Int code with no enum behind it
     * here.
     */
    data class ThresholdAlert(
        @SerializedName("CardNumber")             val cardNumber: String? = null,
        @SerializedName("CardIndex")              val cardIndex: Long? = null,
        @SerializedName("AlertTransactionType")   val alertTransactionType: Int? = null,
        @SerializedName("Amount")                 val amount: Float? = null,
        @SerializedName("NextDateTime")           val nextDateTime: LocalDateTime? = null,
        @SerializedName("Term")                   val term: Int? = null,
        @SerializedName("Period")                 val period: Int? = null,
        @SerializedName("RegistrationId")         val registrationId: Long? = null,
        @SerializedName("SupplierNumber")         val supplierNumber: String? = null,
    )

}
