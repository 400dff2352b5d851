package app.accountinfo

/**
 * The labels and texts AccountInfoPresenter takes for its rows, as AccountInformationActivity.ResourceProvider
 * gives them. setAccountType picks the overdraft or credit-card set before the type-specific labels
 * are read.
 */
interface AccountInfoLabels {
    fun accountNumberLabel(): String

    fun accountNameLabel(): String

    fun currencyLabel(): String

    fun ibanLabel(): String

    fun branchLabel(): String

    fun openingDateLabel(): String

    fun limitLabel(): String

    fun availableLimitLabel(): String

    fun dueDateInDays(date: String, count: Int): String

    fun remainingDays(count: Int): String

    fun usedLimitLabel(): String

    fun limitStatus(isActive: Boolean): String

    fun interestRateLabel(): String

    fun setAccountType(isOverdraft: Boolean)

    fun minimumPaymentLabel(): String

    fun totalDebtLabel(): String

    fun isOverdraft(): Boolean

    fun statementDateLabel(): String

    fun dueDateInMonths(date: String, count: Int): String

    fun paymentDueDateLabel(): String

    fun overdueAmountLabel(): String

    fun accountTypeName(): String

    fun screenTitle(): String

    fun lastStatementLabel(): String

    fun limitExpiryLabel(): String

    fun infoTextRes(): Int

    fun availableBalanceLabel(): String

    fun hintTextRes(): Int

    fun balanceLabel(): String

    fun accruedInterestLabel(): String

    fun blockedAmountLabel(): String

    fun paymentStatusText(): String

    fun cardNumberLabel(): String

    fun noteTextRes(): Int

    fun cardHolderLabel(): String

    fun repaymentLabel(): String

    fun cardExpiryLabel(): String

    fun cashAdvanceLabel(): String

    fun productLabel(): String

    fun billingCycleLabel(): String

    fun customerNumberLabel(): String

    fun statementForMonth(month: String): String

    fun statusLabel(): String

    fun installmentsLabel(): String

    fun lastTransactionLabel(): String

    fun limitDetailsHeader(): String

    fun taxLabel(): String

    fun paymentDetailsHeader(): String

    fun feesLabel(): String

    fun validUntil(date: String): String

    fun maturityDateLabel(): String

    fun paymentsHeader(): String

    fun cardTypeLabel(): String

    fun notAvailableText(): String

    fun yesText(): String

    fun noText(): String

    fun activeText(): String

    fun inactiveText(): String

    fun copyText(): String

    fun shareText(): String

    fun detailsTitle(): String

    fun payButtonText(): String

    fun emptyValueText(): String

    fun ownerLabel(): String

    fun purposeLabel(): String

    fun linkedAccountLabel(): String

    // The rows, headers and texts that AccountInfoPresenter reads.

    fun currentBalanceLabel(): String

    fun nextPaymentDateLabel(): String

    fun nextPaymentAmountLabel(): String

    fun overdraftLimitLabel(): String

    fun uncollectedFundsLabel(): String

    fun currentInterestRateLabel(): String

    fun balanceHeader(): String

    fun allowRedrawLabel(): String

    fun inAdvanceAmountLabel(): String

    fun minimumRedrawLabel(): String

    fun maximumRedrawLabel(): String

    fun payoffAmountLabel(): String

    fun lastPaymentAmountLabel(): String

    fun lastPaymentDateLabel(): String

    fun memberTypeLabel(): String

    fun limitAmountLabel(): String

    fun delinquentAmountLabel(): String

    fun loanHeader(): String

    fun interestAmountLabel(): String

    fun debitInterestLabel(): String

    fun withholdingTaxLabel(): String

    fun yearToDateInterestHeader(): String

    fun lastYearInterestHeader(): String

    fun contractAmountLabel(): String

    fun creditLimitLabel(): String

    fun interestFreePeriodLabel(): String

    fun eligibilityStatusLabel(): String

    fun eligibilityStatusDescription(): String

    fun creditLimitHeader(): String

    fun overdueTag(): String

    fun pastDueAmountLabel(): String

    fun pastDueDescription(): String

    fun outstandingBalanceLabel(): String

    fun paymentDueDateDescription(): String

    fun paymentActionLabel(): String

    fun repaymentHeader(): String

    fun purchaseRateLabel(): String

    fun cashAdvanceRateLabel(): String

    fun primaryLinkUrl(): String

    fun primaryLinkLabel(): String

    fun secondaryLinkUrl(): String

    fun secondaryLinkLabel(): String

    fun ratesHeader(): String

    fun startDateLabel(): String

    fun termLabel(): String

    fun periodLabel(): String

    fun lastDepositDateLabel(): String

    fun lastDepositAmountLabel(): String

    fun investmentHeader(): String

    fun formatInterestFreePeriod(days: Int): String

    fun formatEligibilityStatus(eligible: Boolean): String

    fun formatDueInDays(date: String, days: Int): String

    fun formatDueToday(date: String): String

    fun formatOverdueByDays(date: String, days: Int): String

    /** Null when the next statement has no header of its own; the presenter then uses [repaymentHeader]. */
    fun nextStatementHeader(month: String): String?

    /** String resource ids that the screen shows through AccountView.showCount. */
    fun overdraftSummary(): Int

    fun creditCardSummary(): Int

    fun accountSummary(): Int
}
