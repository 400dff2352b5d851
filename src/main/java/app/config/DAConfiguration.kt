/*
 * Holds a settings payload read from JSON by Gson, where each @SerializedName string is the JSON
 * key and the Kotlin property name is free to differ. Most entries are nullable and default to
 * null, so a key missing from the payload stays distinguishable from an explicit false or zero.
 * Callers read the fields directly, and the class has no methods or checks of its own.
 */
package app.config

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, which Gson
 * can use; keys absent from the JSON then keep these defaults. Only the three Alert flags are
 * non-null and fall back to false; each other field is null when its key is missing. Renaming a
 * property is harmless, but editing a SerializedName string breaks the mapping; for example,
 * "CardCreditLimitReduction" fills cardCreditLimitEndToEndReductionEnabled.
 */
data class DAConfiguration(
    @SerializedName("NPPEnableTermsConditions") val nppTermsEnabled: Boolean? = null,
    @SerializedName("NPPKeepCustomPayIDNames") val nppKeepCustomPayIDNames: Boolean? = null,
    @SerializedName("NPPAllowNonPersonalAccounts") val nppAllowNonPersonalAccounts: Boolean? = null,
    @SerializedName("DeviceSupportInfo") val deviceSupportInfoEnabled: Boolean? = null,
    @SerializedName("AlertRepaymentDueEnabled") val alertRepaymentDueEnabled: Boolean = false,
    @SerializedName("AlertOverdueEnabled") val alertOverdueEnabled: Boolean = false,
    @SerializedName("AlertNegativeBalanceEnabled") val alertNegativeBalanceEnabled: Boolean = false,
    @SerializedName("MerchantLookupEnabled") val merchantLookupEnabled: Boolean? = null,
    @SerializedName("TransactionHistoryEnhancedEnabled") val transactionHistoryEnhancedEnabled: Boolean? = null,
    @SerializedName("MessageInboxMaxFileSize") val messageInboxMaxFileSize: Long? = null,
    @SerializedName("MessageInboxMaxAttachments") val messageInboxMaxAttachments: Int? = null,
    @SerializedName("MessageInboxSmAllowedAttachments") val messageInboxSmAllowedAttachments: String? = null,
    @SerializedName("MessageInboxMessageSizeLimit") val messageInboxMessageSizeLimit: Int? = null,
    @SerializedName("MaxAttachmentsFileSizeKb") val maxAttachmentsFileSizeKb: Long? = null,
    @SerializedName("NppPiiConsentEnabled") val nppPiiConsentEnabled: Boolean? = null,
    @SerializedName("NppPayToIneligibleProcessEnhancementsEnabled") val nppPayToIneligibleProcessEnhancementsEnabled: Boolean? = null,
    @SerializedName("NppPayToMultiSignEnabled") val nppPayToMultiSignEnabled: Boolean? = null,
    @SerializedName("PayToMigratedDirectDebitEnabled") val payToMigratedDirectDebitEnabled: Boolean? = null,
    @SerializedName("CardCreditLimitReduction") val cardCreditLimitEndToEndReductionEnabled: Boolean? = null,
    @SerializedName("TransactionsPdfListingEnabled") val transactionsPdfListingEnabled: Boolean? = null,
    @SerializedName("TransactionsPdfListingDateRange") val transactionsPdfListingDateRange: Int? = null,
    @SerializedName("NppPayToMaxAgreementCount") val nppPayToMaxAgreementCount: Int? = null,
    @SerializedName("ReCaptchaLockoutMinutes") val reCaptchaLockoutMinutes: Int? = null,
    @SerializedName("WarningFraudTransactionThresholdEnabled") val warningFraudTransactionThresholdEnabled: Boolean? = null,
    @SerializedName("WarningFraudTransactionToExistingPayeeThreshold") val warningFraudTransactionToExistingPayeeThreshold: Double? = null,
    @SerializedName("WarningFraudTransactionToNewPayeeThreshold") val warningFraudTransactionToNewPayeeThreshold: Double? = null,
    @SerializedName("NppEnabled") val isNppEnabled: Boolean? = null
)
