package app.config

import com.google.gson.annotations.SerializedName as JsonName

data class DAConfiguration(
    @JsonName("NPPEnableTermsConditions") val nppTermsEnabled: Boolean? = null,
    @JsonName("NPPKeepCustomPayIDNames") val nppKeepCustomPayIDNames: Boolean? = null,
    @JsonName("NPPAllowNonPersonalAccounts") val nppAllowNonPersonalAccounts: Boolean? = null,
    @JsonName("DeviceSupportInfo") val deviceSupportInfoEnabled: Boolean? = null,
    @JsonName("AlertRepaymentDueEnabled") val alertRepaymentDueEnabled: Boolean = false,
    @JsonName("AlertOverdueEnabled") val alertOverdueEnabled: Boolean = false,
    @JsonName("AlertNegativeBalanceEnabled") val alertNegativeBalanceEnabled: Boolean = false,
    @JsonName("MerchantLookupEnabled") val merchantLookupEnabled: Boolean? = null,
    @JsonName("TransactionHistoryEnhancedEnabled") val transactionHistoryEnhancedEnabled: Boolean? = null,
    @JsonName("MessageInboxMaxFileSize") val messageInboxMaxFileSize: Long? = null,
    @JsonName("MessageInboxMaxAttachments") val messageInboxMaxAttachments: Int? = null,
    @JsonName("MessageInboxSmAllowedAttachments") val messageInboxSmAllowedAttachments: String? = null,
    @JsonName("MessageInboxMessageSizeLimit") val messageInboxMessageSizeLimit: Int? = null,
    @JsonName("MaxAttachmentsFileSizeKb") val maxAttachmentsFileSizeKb: Long? = null,
    @JsonName("NppPiiConsentEnabled") val nppPiiConsentEnabled: Boolean? = null,
    @JsonName("NppPayToIneligibleProcessEnhancementsEnabled") val nppPayToIneligibleProcessEnhancementsEnabled: Boolean? = null,
    @JsonName("NppPayToMultiSignEnabled") val nppPayToMultiSignEnabled: Boolean? = null,
    @JsonName("PayToMigratedDirectDebitEnabled") val payToMigratedDirectDebitEnabled: Boolean? = null,
    @JsonName("CardCreditLimitReduction") val cardCreditLimitEndToEndReductionEnabled: Boolean? = null,
    @JsonName("TransactionsPdfListingEnabled") val transactionsPdfListingEnabled: Boolean? = null,
    @JsonName("TransactionsPdfListingDateRange") val transactionsPdfListingDateRange: Int? = null,
    @JsonName("NppPayToMaxAgreementCount") val nppPayToMaxAgreementCount: Int? = null,
    @JsonName("ReCaptchaLockoutMinutes") val reCaptchaLockoutMinutes: Int? = null,
    @JsonName("WarningFraudTransactionThresholdEnabled") val warningFraudTransactionThresholdEnabled: Boolean? = null,
    @JsonName("WarningFraudTransactionToExistingPayeeThreshold") val warningFraudTransactionToExistingPayeeThreshold: Double? = null,
    @JsonName("WarningFraudTransactionToNewPayeeThreshold") val warningFraudTransactionToNewPayeeThreshold: Double? = null,
    @JsonName("NppEnabled") val isNppEnabled: Boolean? = null
)
