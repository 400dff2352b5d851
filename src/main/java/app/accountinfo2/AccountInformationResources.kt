package app.accountinfo2

/**
 * The labels AccountInformationPresenter puts on its rows and section headers, as the presenter
 * calls them.
 */
interface AccountInformationResources {
    fun availableBalanceLabel(): String

    fun currentBalanceLabel(): String

    fun nextPaymentDateLabel(): String

    fun nextPaymentAmountLabel(): String

    fun overdraftLimitLabel(): String

    fun uncollectedFundsLabel(): String

    fun interestRateLabel(): String

    fun accountHeader(): String

    fun allowRedrawLabel(): String

    fun inAdvanceAmountLabel(): String

    fun minimumRedrawLabel(): String

    fun maximumRedrawLabel(): String

    fun payoffAmountLabel(): String

    fun lastPaymentAmountLabel(): String

    fun lastPaymentDateLabel(): String

    fun maturityDateLabel(): String

    fun memberTypeLabel(): String

    fun limitAmountLabel(): String

    fun delinquentAmountLabel(): String

    fun currentRateLabel(): String

    fun loanDetailsHeader(): String

    fun interestAmountLabel(): String

    fun debitInterestLabel(): String

    fun withholdingTaxLabel(): String

    fun interestSummaryHeader(): String

    fun interestRateHeader(): String

    fun investmentDateLabel(): String

    fun termMonthsLabel(): String

    fun investmentTypeLabel(): String

    fun previousMaturityDateLabel(): String

    fun maturityAmountLabel(): String

    fun investmentHeader(): String
}
