/*
 * Fetches one account through AccountService and turns it into a flat list of rows for
 * AccountListView, in five sections always appended in the same order: account, interest summary,
 * interest rate, loan and investment. Each section builder is an Account extension that collects
 * only the fields that are present (and for some, non-zero or allowed by FeatureToggles). A header
 * row goes first only if at least one row was collected, so empty sections vanish. All builders
 * share one date formatter, and both interest rate rows share the isInterestShown rule.
 */
package app.accountinfo2

import app.data.FeatureToggles
import org.threeten.bp.format.DateTimeFormatter
import app.logging.Logger2
import app.resources.AccountType
import app.util.formatCurrency
import app.util.nullIfBlank
import com.valnonix.mobilebankingkit.model.account.Account
import com.valnonix.mobilebankingkit.service.AccountService
import java.util.Locale

class AccountInformationPresenter(
    private val view: AccountListView,
    private val configProvider: FeatureToggles,
    private val accountService: AccountService,
    private val resourceProvider: AccountInformationResources
) {

    /**
     * Built once per presenter from the configured pattern, so a pattern change after construction
     * is not picked up, and an invalid pattern makes ofPattern throw while the presenter is being
     * created. Locale.ENGLISH keeps month and day names in English whatever the device language.
     */
    private val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern(configProvider.dateFormat, Locale.ENGLISH)

    /**
     * Adds the header at index 0 in place and returns the same list; an empty list gets no header.
     * Callers ignore the return value and rely on the in-place change, so a section with no rows
     * contributes nothing, not even a lone header.
     */
    private fun ArrayList<AccountInformationItem>.prependHeader(
        header: AccountInformationItem
    ) = takeIf { it.isNotEmpty() }?.also { it.add(0, header) } ?: this

    // decides whether an interest rate row is shown, based on configured limits and the account's class code
    private fun isInterestShown(interestRate: Double, overdraftLimit: Double, classCode: Int): Boolean {

        // All four limits are read from FeatureToggles on every call. A negative class start or
        // end means that bound is not set.
        val classAIndex = configProvider.interestClassStart()
        val classBIndex = configProvider.interestClassEnd()
        val zeroRateInterest = configProvider.zeroRateInterestLimit()
        val checkZeroRateInterest = configProvider.checkZeroRateInterest()

        // When the zero-rate check is on, a rate of exactly 0.0 is hidden before any other rule
        // runs.
        if (checkZeroRateInterest && interestRate == 0.0) {
            return false
        }

        // A negative limit turns this rule off. Otherwise the rate is hidden when the limit is at
        // most the overdraft: a limit of 500 with an overdraft of 1000 hides it, and a limit of
        // 500 with an overdraft of 200 goes on to the class checks. Callers pass 0.0 for a missing
        // overdraft, so a limit of 0 hides the rate on any account without one.
        if (zeroRateInterest >= 0.0 && zeroRateInterest <= overdraftLimit) {
            return false
        }

        // With both bounds set, the rate shows only outside the inclusive range: a start of 10 and
        // an end of 20 hide class codes 10 to 20 and show 9 or 21.
        if (classAIndex >= 0 && classBIndex >= 0) {
            return classCode < classAIndex || classCode > classBIndex
        }
        // Only the end bound set: codes at or above it show, so an end of 20 shows code 20 and
        // hides 19.
        if (classAIndex < 0 && classBIndex >= 0) {
            return classCode >= classBIndex
        }
        // Only the start bound set: codes at or above it show.
        if (classAIndex >= 0 && classBIndex < 0) {
            return classCode >= classAIndex
        }
        // With no class bounds configured, the rate shows once the two earlier checks pass.
        return true
    }

    /**
     * Builds the general account section in this order: available and current balance, loan
     * payment rows, overdraft limit, uncollected funds, then the current interest rate. Each row
     * is added only when its value is non-null, and unlike the loan section, zero amounts are
     * still shown.
     */
    private fun Account.buildAccountItems(): List<AccountInformationItem> {

        val items = arrayListOf<AccountInformationItem>()

        // account balance items
        availableBalance?.let { amount ->
            items.add(
                AccountInformationItem(
                    title = resourceProvider.availableBalanceLabel(),
                    value = amount.toDouble().formatCurrency()
                )
            )
        }
        currentBalance?.let { amount ->
            items.add(
                AccountInformationItem(
                    title = resourceProvider.currentBalanceLabel(),
                    value = amount.toDouble().formatCurrency()
                )
            )
        }
        // Next payment date and amount appear here only when the loan details toggle is off. When
        // it is on, buildLoanItems shows them in the loan section instead, so they never appear in
        // both places.
        loanDetails?.takeUnless { configProvider.isLoanDetailsEnabled() }?.let { loan ->

            loan.nextPaymentDate?.let {
                items.add(
                    AccountInformationItem(
                        title = resourceProvider.nextPaymentDateLabel(),
                        value = formatter.format(it)
                    )
                )
            }

            loan.nextPaymentAmount?.let { amount ->
                items.add(
                    AccountInformationItem(
                        title = resourceProvider.nextPaymentAmountLabel(),
                        value = amount.toDouble().formatCurrency()
                    )
                )
            }
        }
        overdraftLimitAmount?.let { amount ->
            items.add(
                AccountInformationItem(
                    title = resourceProvider.overdraftLimitLabel(),
                    value = amount.toDouble().formatCurrency()
                )
            )
        }

        uncollectedFundsTotal?.let { amount ->
            items.add(
                AccountInformationItem(
                    title = resourceProvider.uncollectedFundsLabel(),
                    value = amount.toDouble().formatCurrency()
                )
            )
        }

        // interest detail items
        interestDetails?.getCurrentInterestRateTier()?.let { da ->

            if (isInterestShown(
                    interestRate = da.toDouble(),
                    overdraftLimit = overdraftLimitAmount?.toDouble() ?: 0.0,
                    classCode = classCode
                )
            ) {
                // Added only when isInterestShown allows it. The rate is printed from its Double
                // form plus a percent sign, so 2.5 gives "2.5%" and 3 gives "3.0%".
                items.add(
                    AccountInformationItem(
                        title = resourceProvider.interestRateLabel(),
                        value = "${da.toDouble()}%"
                    )
                )
            }
        }

        // add title for header
        items.prependHeader(
            header = AccountInformationItem(
                title = resourceProvider.accountHeader(),
                header = true
            )
        )
        // Returns a new read-only list, so later changes to items do not reach the caller.
        return items.toList()
    }

    //region Loan Details
    private fun Account.buildLoanItems(): List<AccountInformationItem> {

        val items = arrayListOf<AccountInformationItem>()

        // support each value possibly being null separately
        val loanDetails = this.loanDetails

        // Loan rows need both the toggle on and loan details present; the local copy of
        // loanDetails lets this null check smart-cast. Amount rows skip values equal to 0.0. The
        // redraw flag, the dates, the member type and the current rate show whenever they are
        // non-null, with the flag written as the fixed English words Yes or No.
        if (configProvider.isLoanDetailsEnabled() && loanDetails != null) {
            // allow redraw
            loanDetails.allowLoanRedraw?.let { allowLoanRedraw ->
                items.add(
                    AccountInformationItem(
                        title = resourceProvider.allowRedrawLabel(),
                        value = if (allowLoanRedraw) "Yes" else "No"
                    )
                )
            }

            // redraw amount
            loanDetails.inAdvanceAmount?.takeIf { da -> da.toDouble() != 0.0 }?.let { da ->
                items.add(
                    AccountInformationItem(
                        title = resourceProvider.inAdvanceAmountLabel(),
                        value = da.toDouble().formatCurrency()
                    )
                )
            }

            // minimum redraw amount
            loanDetails.minimumRedrawAmount?.takeIf { da -> da.toDouble() != 0.0 }?.let { da ->
                items.add(
                    AccountInformationItem(
                        title = resourceProvider.minimumRedrawLabel(),
                        value = da.toDouble().formatCurrency()
                    )
                )
            }

            // maximum redraw amount
            loanDetails.maximumRedrawAmount?.takeIf { da -> da.toDouble() != 0.0 }?.let { da ->
                items.add(
                    AccountInformationItem(
                        title = resourceProvider.maximumRedrawLabel(),
                        value = da.toDouble().formatCurrency()
                    )
                )
            }

            // payoff amount
            loanDetails.payoffAmount?.takeIf { da -> da.toDouble() != 0.0 }?.let { da ->
                items.add(
                    AccountInformationItem(
                        title = resourceProvider.payoffAmountLabel(),
                        value = da.toDouble().formatCurrency()
                    )
                )
            }

            // last payment amount
            loanDetails.lastPaymentAmount?.takeIf { da -> da.toDouble() != 0.0 }?.let { da ->
                items.add(
                    AccountInformationItem(
                        title = resourceProvider.lastPaymentAmountLabel(),
                        value = da.toDouble().formatCurrency()
                    )
                )
            }

            // last payment date
            loanDetails.lastPaymentDate?.let { offsetDateTime ->
                items.add(
                    AccountInformationItem(
                        title = resourceProvider.lastPaymentDateLabel(),
                        value = formatter.format(offsetDateTime)
                    )
                )
            }

            // next payment amount
            loanDetails.nextPaymentAmount?.takeIf { da -> da.toDouble() != 0.0 }?.let { da ->
                items.add(
                    AccountInformationItem(
                        title = resourceProvider.nextPaymentAmountLabel(),
                        value = da.toDouble().formatCurrency()
                    )
                )
            }

            // next payment date
            loanDetails.nextPaymentDate?.let { offsetDateTime ->
                items.add(
                    AccountInformationItem(
                        title = resourceProvider.nextPaymentDateLabel(),
                        value = formatter.format(offsetDateTime)
                    )
                )
            }

            // maturity date
            loanDetails.maturityDate?.let { offsetDateTime ->
                items.add(
                    AccountInformationItem(
                        title = resourceProvider.maturityDateLabel(),
                        value = formatter.format(offsetDateTime)
                    )
                )
            }

            // member type
            loanDetails.memberType?.let { member ->
                items.add(
                    AccountInformationItem(
                        title = resourceProvider.memberTypeLabel(),
                        value = member.toString()
                    )
                )
            }

            // loan limit amount
            loanDetails.limitAmount?.takeIf { da -> da.toDouble() != 0.0 }?.let { da ->
                items.add(
                    AccountInformationItem(
                        title = resourceProvider.limitAmountLabel(),
                        value = da.toDouble().formatCurrency()
                    )
                )
            }

            // delinquent amount
            loanDetails.delinquentAmount?.takeIf { da -> da.toDouble() != 0.0 }?.let { da ->
                items.add(
                    AccountInformationItem(
                        title = resourceProvider.delinquentAmountLabel(),
                        value = da.toDouble().formatCurrency()
                    )
                )
            }

            // current rate
            loanDetails.currentInterestRateTier?.let { da ->
                items.add(
                    AccountInformationItem(
                        title = resourceProvider.currentRateLabel(),
                        value = "${da.toDouble()}%"
                    )
                )
            }
        }

        // prepend the section header
        items.prependHeader(
            AccountInformationItem(header = true, title = resourceProvider.loanDetailsHeader())
        )
        // When nothing qualified, including whenever the toggle is off, this is an empty list with
        // no header.
        return items.toList()
    }
    //endregion

    //region Interest Summary
    private fun Account.buildInterestSummaryItems(): List<AccountInformationItem> {

        // The year-to-date interest, debit interest and withholding tax rows below each appear
        // only when their amount is non-null; zero amounts are shown.
        val interestDetails = this.interestDetails
        val items = arrayListOf<AccountInformationItem>()

        // interest details
        interestDetails?.getInterestYearToDateAmount()?.let { da ->
            items.add(
                AccountInformationItem(
                    title = resourceProvider.interestAmountLabel(),
                    value = da.toDouble().formatCurrency()
                )
            )
        }

        interestDetails?.getDebitInterestYearToDateAmount()?.let { da ->
            items.add(
                AccountInformationItem(
                    title = resourceProvider.debitInterestLabel(),
                    value = da.toDouble().formatCurrency()
                )
            )
        }

        interestDetails?.getWithholdingTaxYearToDateAmount()?.let { da ->
            items.add(
                AccountInformationItem(
                    title = resourceProvider.withholdingTaxLabel(),
                    value = da.toDouble().formatCurrency()
                )
            )
        }

        // add title for header
        items.prependHeader(
            header = AccountInformationItem(
                title = resourceProvider.interestSummaryHeader(),
                header = true
            )
        )
        return items.toList()
    }
    //endregion

    //region Interest Rate
    /**
     * Gets information from [Account.interestDetails]
     */
    private fun Account.buildInterestRateItems(): List<AccountInformationItem> {
        // These rows hold the last-year interest paid, debit interest charged and withholding tax.
        // They reuse the same three labels as the interest summary section, so only the section
        // header tells the two sections apart.
        val interestDetails = this.interestDetails
        val items = arrayListOf<AccountInformationItem>()

        // interest details
        interestDetails?.getInterestPaidLastYearAmount()?.let { da ->
            items.add(
                AccountInformationItem(
                    title = resourceProvider.interestAmountLabel(),
                    value = da.toDouble().formatCurrency()
                )
            )
        }

        interestDetails?.getDebitInterestChargedLastYearAmount()?.let { da ->
            items.add(
                AccountInformationItem(
                    title = resourceProvider.debitInterestLabel(),
                    value = da.toDouble().formatCurrency()
                )
            )
        }

        interestDetails?.getWithholdingTaxLastYearAmount()?.let { da ->
            items.add(
                AccountInformationItem(
                    title = resourceProvider.withholdingTaxLabel(),
                    value = da.toDouble().formatCurrency()
                )
            )
        }

        // add title for header
        items.prependHeader(
            header = AccountInformationItem(
                title = resourceProvider.interestRateHeader(),
                header = true
            )
        )

        return items.toList()
    }
    //endregion

    //region Investment
    /**
     * Gets information from [Account.depositDetails]
     */
    private fun Account.buildInvestmentItems(): List<AccountInformationItem> {

        val deposit = this.depositDetails
        val items = arrayListOf<AccountInformationItem>()

        // All three conditions must hold. For any other account type the section stays empty and
        // so gets no header.
        if (configProvider.isInvestmentDetailsEnabled() && accountType == AccountType.Investment && deposit != null) {
            // interest rate tier
            deposit.interestRate?.let { da ->

                if (isInterestShown(
                        interestRate = da.toDouble(),
                        overdraftLimit = this.overdraftLimitAmount?.toDouble() ?: 0.0,
                        classCode = classCode
                    )
                ) {
                    // The deposit rate goes through the same isInterestShown rule as the account
                    // section, using this account's overdraft (0.0 when missing) and class code,
                    // and is shown under the current rate label.
                    items.add(
                        AccountInformationItem(
                            title = resourceProvider.currentRateLabel(),
                            value = "${da.toDouble()}%"
                        )
                    )
                }
            }

            // maturity date
            deposit.maturityDate?.let {
                items.add(
                    AccountInformationItem(
                        title = resourceProvider.maturityDateLabel(),
                        value = formatter.format(it)
                    )
                )
            }

            // investment date
            deposit.startDate?.let {
                items.add(
                    AccountInformationItem(
                        title = resourceProvider.investmentDateLabel(),
                        value = formatter.format(it)
                    )
                )
            }

            // number of months for investment
            deposit.term?.let { da ->
                // shown as a whole number
                items.add(
                    AccountInformationItem(
                        title = resourceProvider.termMonthsLabel(),
                        value = da.toInt().toString()
                    )
                )
            }

            // investment type
            deposit.period?.let {
                // The period text is shown as given, with no formatting.
                items.add(
                    AccountInformationItem(
                        title = resourceProvider.investmentTypeLabel(),
                        value = it
                    )
                )
            }

            // previous/last maturity date
            deposit.lastDepositDate?.let {
                // The last deposit date is labelled as the previous maturity date, and the last
                // deposit amount below it as the maturity amount.
                items.add(
                    AccountInformationItem(
                        title = resourceProvider.previousMaturityDateLabel(),
                        value = formatter.format(it)
                    )
                )
            }

            // amount at maturity
            deposit.lastDepositAmount?.let { da ->
                items.add(
                    AccountInformationItem(
                        title = resourceProvider.maturityAmountLabel(),
                        value = da.toDouble().formatCurrency()
                    )
                )
            }
        }

        // prepend the section header
        items.prependHeader(
            AccountInformationItem(header = true, title = resourceProvider.investmentHeader())
        )

        return items.toList()
    }
    //endregion

    fun loadAccountInformation(accountNumber: String) {

        // Before fetching, the loading overlay is shown and the panel hidden; the panel becomes
        // visible again only in the error callback.
        view.setLoadingOverlayVisible(true)
        view.setPanelVisible(false)
        accountService.fetchAccount(accountNumber).subscribe({ account ->

            // fall back to a default title when the description is blank
            view.setBottomSheetTitle(account.description.nullIfBlank() ?: "Account information")

            // Sections are appended in this fixed order, each arriving with its own header or as
            // an empty list, so the adapter sees every section as a header followed by its rows.
            val items = arrayListOf<AccountInformationItem>()

            // header: account information items
            items.addAll(account.buildAccountItems())

            // header: interest summary items
            items.addAll(account.buildInterestSummaryItems())

            // header: interest rate items
            items.addAll(account.buildInterestRateItems())

            // header: loan items
            items.addAll(account.buildLoanItems())

            // header: investment items
            items.addAll(account.buildInvestmentItems())

            // The overlay is hidden just before the list is handed to the view; on success the
            // panel stays hidden.
            view.setLoadingOverlayVisible(false)
            view.setAccountInformationList(items)

        }, { throwable ->

            view.setPanelVisible(true)
            view.setLoadingOverlayVisible(false)
            // On failure the error is logged after the view is updated, and no list is sent to the
            // view.
            Logger2.logError(throwable)
        })
    }
}
