/*
 * Turns a fetched bank account into the list of labelled rows, section headers and action rows
 * that the account information screen shows, and starts payments for that account. loadAccountInfo
 * fetches the account by number and then builds one of two layouts. Accounts with line-of-credit
 * data get repayment, credit-limit and rate sections; all others get balance, interest, last-year
 * interest, loan and investment sections. Each build method fills an ArrayList only from fields
 * that are present, then puts a header in front of it if it holds anything, so empty sections
 * vanish. resourceProvider supplies every label and also keeps the overdraft flag set during
 * loading, which makePayment later reads, so a payment should follow a completed load.
 */
package app.accountinfo

import io.reactivex.rxkotlin.subscribeBy
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit
import org.threeten.bp.LocalDate
import io.reactivex.disposables.Disposable
import timber.log.Timber
import app.resources.AccountType
import app.account.actions.AccountType as AccountCategory
import app.data.FeatureToggles
import app.data.ValuePool
import app.status2.PaymentType
import app.util.formatCurrencySpanned
import app.util.formatPercent
import app.util.nullIfBlank
import app.util.positiveOrNull
import com.valnonix.mobilebankingkit.model.account.Account
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.account.LineOfCreditInformation
import com.valnonix.mobilebankingkit.model.payee.generic.SelfPayee
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.service.AccountService
import java.util.Locale

/**
 * Holds no account state of its own beyond three date formatters. Account data comes from
 * accountService, all output goes to view, and labels plus the overdraft flag live in
 * resourceProvider.
 */
class AccountInfoPresenter(
    private val view: AccountView,
    private val configProvider: FeatureToggles,
    private val accountService: AccountService,
    private val resourceProvider: AccountInfoLabels
) {

    /**
     * Long date format for payment, maturity, start and deposit dates. It is built once, when the
     * presenter is created, from the configured pattern, so an invalid pattern throws at
     * construction. Locale.ENGLISH fixes month and day names whatever the device language.
     */
    private val dateFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern(configProvider.dateFormatPattern, Locale.ENGLISH)

    /**
     * Short format used only for the payment due date row, before the day-count wording is added
     * around it.
     */
    private val shortDateFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern(configProvider.shortDateFormatPattern(), Locale.ENGLISH)

    /**
     * Month format for the next-statement header, applied to the date one month after the next
     * payment date.
     */
    private val monthDateFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern(configProvider.monthDateFormatPattern(), Locale.ENGLISH)

    // The header is only added to sections that have at least one item.
    private fun prependItem(item: AccountInfoItem, list: ArrayList<AccountInfoItem>): List<AccountInfoItem> =
        list.takeIf { it.isNotEmpty() }?.apply { this.add(0, item) } ?: list

    /**
     * Decides whether a rate row is shown (true) or hidden (false); callers add the row only on
     * true. A zero amount is hidden when checkZeroRateInterest is on. Otherwise index is tested
     * against fy and ry. With fy=10 and ry=20, index 15 gives false and 25 gives true. With fy
     * negative and ry=20, index 20 or more gives true. With only fy set, index at or above fy
     * gives true. With both negative, true.
     */
    private fun isInterestExcluded(amount: Double, limit: Double, index: Int): Boolean =
        with(configProvider) {
            val fy = interestClassStart()
            val ry = interestClassEnd()
            val rb = zeroRateInterestLimit()
            if (checkZeroRateInterest() && amount == 0.0) return false
            // Example: rb=500 with an overdraft limit of 1000 puts rb in range and returns false
            // whatever the index. With no overdraft the limit is 0.0, so only rb=0.0 matches. A
            // negative limit makes the range empty, so this check then never hides the row.
            return if (rb in 0.0..limit) false else when {
                fy >= 0 && ry >= 0 -> index !in fy..ry
                fy < 0 && ry >= 0 -> index >= ry
                fy >= 0 && ry < 0 -> index >= fy
                else -> true
            }
        }

    private fun buildBalanceItems(account: Account): List<AccountInfoItem> =
        arrayListOf<AccountInfoItem>().apply {
            account.availableBalance?.let {
                add(AccountInfoItem(
                    title = resourceProvider.availableBalanceLabel(),
                    value = it.toDouble().formatCurrencySpanned().toString()
                ))
            }

            account.currentBalance?.let {
                add(AccountInfoItem(
                    title = resourceProvider.currentBalanceLabel(),
                    value = it.toDouble().formatCurrencySpanned().toString()
                ))
            }

            // Next payment date and amount appear here only while showLoanDetails is off. When it
            // is on, buildLoanItems shows them instead, so they never appear in both sections.
            account.loanDetails?.takeIf { !configProvider.showLoanDetails() }?.let {
                it.nextPaymentDate?.let {
                    add(AccountInfoItem(title = resourceProvider.nextPaymentDateLabel(), value = dateFormatter.format(it)))
                }

                it.nextPaymentAmount?.let {
                    add(AccountInfoItem(
                        title = resourceProvider.nextPaymentAmountLabel(),
                        value = it.toDouble().formatCurrencySpanned().toString()
                    ))
                }
            }

            account.overdraftLimitAmount?.let {
                add(AccountInfoItem(
                    title = resourceProvider.overdraftLimitLabel(),
                    value = it.toDouble().formatCurrencySpanned().toString()
                ))
            }

            account.uncollectedFundsTotal?.let {
                add(AccountInfoItem(
                    title = resourceProvider.uncollectedFundsLabel(),
                    value = it.toDouble().formatCurrencySpanned().toString()
                ))
            }

            // The rate tier is tested against the account's overdraft limit (0.0 when absent) and
            // its classCode. The row appears only when isInterestExcluded returns true, and its
            // value is the tier followed by a percent sign.
            account.interestDetails?.getCurrentInterestRateTier()?.takeIf {
                isInterestExcluded(
                    amount = it.toDouble(),
                    limit = account.overdraftLimitAmount?.toDouble() ?: 0.0,
                    index = account.classCode
                )
            }?.let {
                add(AccountInfoItem(
                    title = resourceProvider.currentInterestRateLabel(),
                    value = "$it%"
                ))
            }
        }.apply { prependItem(
            item = AccountInfoItem(
                type = ItemType.HEADER_ITEM,
                title = resourceProvider.balanceHeader()
            ),
            list = this
        ) }

    /**
     * Loan section, filled only when loanDetails exists and showLoanDetails is on, the reverse of
     * the balance section's loan rows. Most amount rows are skipped when the amount is exactly
     * 0.0, so a loan with no payoff or delinquency shows no such rows. Dates, memberType and the
     * redraw flag are shown whenever present.
     */
    private fun buildLoanItems(account: Account): List<AccountInfoItem> =
        arrayListOf<AccountInfoItem>().apply {
            account.loanDetails?.takeIf { configProvider.showLoanDetails() }?.let {
                // The redraw flag is shown as the literal text Yes or No, not as a label from
                // resourceProvider.
                it.allowLoanRedraw?.let {
                    add(AccountInfoItem(
                        title = resourceProvider.allowRedrawLabel(),
                        value = if (it) "Yes" else "No"
                    ))
                }

                it.inAdvanceAmount?.takeIf { it.toDouble() != 0.0 }?.let {
                    add(AccountInfoItem(
                        title = resourceProvider.inAdvanceAmountLabel(),
                        value = it.toDouble().formatCurrencySpanned().toString()
                    ))
                }

                it.minimumRedrawAmount?.takeIf { it.toDouble() != 0.0 }?.let {
                    add(AccountInfoItem(
                        title = resourceProvider.minimumRedrawLabel(),
                        value = it.toDouble().formatCurrencySpanned().toString()
                    ))
                }

                it.maximumRedrawAmount?.takeIf { it.toDouble() != 0.0 }?.let {
                    add(AccountInfoItem(
                        title = resourceProvider.maximumRedrawLabel(),
                        value = it.toDouble().formatCurrencySpanned().toString()
                    ))
                }

                it.payoffAmount?.takeIf { it.toDouble() != 0.0 }?.let {
                    add(AccountInfoItem(
                        title = resourceProvider.payoffAmountLabel(),
                        value = it.toDouble().formatCurrencySpanned().toString()
                    ))
                }

                it.lastPaymentAmount?.takeIf { it.toDouble() != 0.0 }?.let {
                    add(AccountInfoItem(
                        title = resourceProvider.lastPaymentAmountLabel(),
                        value = it.toDouble().formatCurrencySpanned().toString()
                    ))
                }

                it.lastPaymentDate?.let {
                    add(AccountInfoItem(title = resourceProvider.lastPaymentDateLabel(), value = dateFormatter.format(it)))
                }

                it.nextPaymentAmount?.takeIf { it.toDouble() != 0.0 }?.let {
                    add(AccountInfoItem(
                        title = resourceProvider.nextPaymentAmountLabel(),
                        value = it.toDouble().formatCurrencySpanned().toString()
                    ))
                }

                it.nextPaymentDate?.let {
                    add(AccountInfoItem(title = resourceProvider.nextPaymentDateLabel(), value = dateFormatter.format(it)))
                }

                it.maturityDate?.let {
                    add(AccountInfoItem(title = resourceProvider.maturityDateLabel(), value = dateFormatter.format(it)))
                }

                it.memberType?.let {
                    add(AccountInfoItem(title = resourceProvider.memberTypeLabel(), value = it.toString()))
                }

                it.limitAmount?.takeIf { it.toDouble() != 0.0 }?.let {
                    add(AccountInfoItem(
                        title = resourceProvider.limitAmountLabel(),
                        value = it.toDouble().formatCurrencySpanned().toString()
                    ))
                }

                it.delinquentAmount?.takeIf { it.toDouble() != 0.0 }?.let {
                    add(AccountInfoItem(
                        title = resourceProvider.delinquentAmountLabel(),
                        value = it.toDouble().formatCurrencySpanned().toString()
                    ))
                }

                // The rate tier is shown as it is with a percent sign. No isInterestExcluded check
                // applies here, unlike the balance and investment sections.
                it.currentInterestRateTier?.let {
                    add(AccountInfoItem(
                        title = resourceProvider.interestRateLabel(),
                        value = "$it%"
                    ))
                }
            }
        }.apply { prependItem(
            item = AccountInfoItem(
                type = ItemType.HEADER_ITEM,
                title = resourceProvider.loanHeader()
            ),
            list = this
        ) }

    /**
     * Year-to-date section with credited interest, debit interest and withholding tax, each shown
     * only when interestDetails and that amount are present. An account with none of them gets no
     * section and no header.
     */
    private fun buildInterestItems(account: Account): List<AccountInfoItem> =
        arrayListOf<AccountInfoItem>().apply {
            account.interestDetails?.getInterestYearToDateAmount()?.let {
                add(AccountInfoItem(
                    title = resourceProvider.interestAmountLabel(),
                    value = it.toDouble().formatCurrencySpanned().toString()
                ))
            }

            account.interestDetails?.getDebitInterestYearToDateAmount()?.let {
                add(AccountInfoItem(
                    title = resourceProvider.debitInterestLabel(),
                    value = it.toDouble().formatCurrencySpanned().toString()
                ))
            }

            account.interestDetails?.getWithholdingTaxYearToDateAmount()?.let {
                add(AccountInfoItem(
                    title = resourceProvider.withholdingTaxLabel(),
                    value = it.toDouble().formatCurrencySpanned().toString()
                ))
            }
        }.apply { prependItem(
            item = AccountInfoItem(
                type = ItemType.HEADER_ITEM,
                title = resourceProvider.yearToDateInterestHeader()
            ),
            list = this
        ) }

    /**
     * Same three rows as the year-to-date section, using last year's amounts and the same row
     * labels; only the header tells the two sections apart.
     */
    private fun buildAccruedInterestItems(account: Account): List<AccountInfoItem> =
        arrayListOf<AccountInfoItem>().apply {
            account.interestDetails?.getInterestPaidLastYearAmount()?.let {
                add(AccountInfoItem(
                    title = resourceProvider.interestAmountLabel(),
                    value = it.toDouble().formatCurrencySpanned().toString()
                ))
            }

            account.interestDetails?.getDebitInterestChargedLastYearAmount()?.let {
                add(AccountInfoItem(
                    title = resourceProvider.debitInterestLabel(),
                    value = it.toDouble().formatCurrencySpanned().toString()
                ))
            }

            account.interestDetails?.getWithholdingTaxLastYearAmount()?.let {
                add(AccountInfoItem(
                    title = resourceProvider.withholdingTaxLabel(),
                    value = it.toDouble().formatCurrencySpanned().toString()
                ))
            }
        }.apply { prependItem(
            item = AccountInfoItem(
                type = ItemType.HEADER_ITEM,
                title = resourceProvider.lastYearInterestHeader()
            ),
            list = this
        ) }

    /**
     * Credit-limit section for line-of-credit accounts. limit and availableLimit are passed in
     * from the account's overdraft limit and available balance. The section can therefore show two
     * available figures: information.availableBalance from the line-of-credit data and
     * availableLimit from the account.
     */
    private fun buildCreditLimitItems(
        information: LineOfCreditInformation,
        limit: Double?,
        availableLimit: Double?
    ): List<AccountInfoItem> =
        arrayListOf<AccountInfoItem>().apply {
            information.contractAmount?.let {
                add(AccountInfoItem(
                    title = resourceProvider.contractAmountLabel(),
                    value = it.toDouble().formatCurrencySpanned().toString()
                ))
            }

            information.availableBalance?.let {
                add(AccountInfoItem(
                    title = resourceProvider.availableBalanceLabel(),
                    value = it.toDouble().formatCurrencySpanned().toString()
                ))
            }

            // A null limit or availableLimit simply skips its row; the caller converts both to
            // Double before passing them.
            limit?.let {
                add(AccountInfoItem(
                    title = resourceProvider.creditLimitLabel(),
                    value = it.toDouble().formatCurrencySpanned().toString()
                ))
            }

            availableLimit?.let {
                add(AccountInfoItem(
                    title = resourceProvider.availableLimitLabel(),
                    value = it.toDouble().formatCurrencySpanned().toString()
                ))
            }

            // The interest-free period is converted with toInt before resourceProvider formats it.
            information.interestFreePeriod?.let {
                add(AccountInfoItem(
                    title = resourceProvider.interestFreePeriodLabel(),
                    value = resourceProvider.formatInterestFreePeriod(it.toInt())
                ))
            }

            // A blank eligibility description becomes null through nullIfBlank, so the row then
            // carries no description.
            information.eligibilityStatus?.let {
                add(AccountInfoItem(
                    title = resourceProvider.eligibilityStatusLabel(),
                    value = resourceProvider.formatEligibilityStatus(it),
                    description = resourceProvider.eligibilityStatusDescription().nullIfBlank()
                ))
            }
        }.also { prependItem(
            item = AccountInfoItem(
                type = ItemType.HEADER_ITEM,
                title = resourceProvider.creditLimitHeader()
            ),
            list = it
        ) }

    /**
     * Repayment section, which unlike the other builders also drives the view. After adding rows
     * it calls showEmpty, showBalance, showAmount and showAccount, so each call updates the screen
     * summary as well as returning rows. The payment action row is always added, so this section
     * is never empty and always gets its header.
     */
    private fun buildRepaymentItems(information: LineOfCreditInformation, data: AccountBasicData): List<AccountInfoItem> =
        arrayListOf<AccountInfoItem>().apply {
            // pastDueAmount is kept in a local so the overdue row and the showBalance choice below
            // use the same value.
            val pastDueAmount = information.pastDueAmount.positiveOrNull()
            // The overdue row uses OVERDUE_ITEM and carries a tag, so the view can style it apart
            // from plain rows.
            pastDueAmount?.let {
                add(AccountInfoItem(
                    type = ItemType.OVERDUE_ITEM,
                    tag = resourceProvider.overdueTag(),
                    title = resourceProvider.pastDueAmountLabel(),
                    value = it.toDouble().formatCurrencySpanned().toString(),
                    description = resourceProvider.pastDueDescription().nullIfBlank()
                ))
            }

            information.minPaymentAmountOutstanding?.let {
                add(AccountInfoItem(
                    title = resourceProvider.minimumPaymentLabel(),
                    value = it.toDouble().formatCurrencySpanned().toString()
                ))
            }

            information.currentBalance?.let {
                add(AccountInfoItem(
                    title = resourceProvider.outstandingBalanceLabel(),
                    value = it.toDouble().formatCurrencySpanned().toString()
                ))
            }

            // Example: with today on the 1st and the due date on the 5th, period is 4 and
            // formatDueInDays receives 4. On the due day period is 0 and formatDueToday applies.
            // Three days late gives -3, so formatOverdueByDays receives 3. LocalDate.now() uses
            // the device's default clock and time zone.
            information.nextPaymentDate?.let {
                // Days from today until the due date; negative when overdue.
                val period = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.from(it)).toInt()
                add(AccountInfoItem(
                    title = resourceProvider.paymentDueDateLabel(),
                    value = shortDateFormatter.format(it).let {
                        when {
                            period > 0 -> resourceProvider.formatDueInDays(it, period)
                            period == 0 -> resourceProvider.formatDueToday(it)
                            else -> resourceProvider.formatOverdueByDays(it, -period)
                        }
                    },
                    description = resourceProvider.paymentDueDateDescription().nullIfBlank()
                ))
            }

            // The payment action row is added whether or not any amount is due; tapping it calls
            // view.refresh().
            add(AccountInfoItem(
                type = ItemType.ACTION_ITEM,
                title = resourceProvider.paymentActionLabel(),
                action = { view.refresh() }
            ))

            // showEmpty runs first, and then the view is filled with the summary figures below.
            view.showEmpty()
            // With a past-due amount, the summary shows that amount with hasDue true. Otherwise it
            // shows the minimum payment outstanding, or 0.0 when that is absent, with hasDue
            // false.
            if (pastDueAmount != null) {
                view.showBalance(
                    /* hasDue = */ true,
                    /* amount = */ pastDueAmount,
                    /* hasMinimum = */ information.pastDueAmount.positiveOrNull() != null,
                    /* data = */ data
                )
            } else {
                view.showBalance(
                    /* hasDue = */ false,
                    /* amount = */ information.minPaymentAmountOutstanding?.toDouble() ?: 0.0,
                    /* hasMinimum = */ information.minPaymentAmountOutstanding.positiveOrNull() != null,
                    /* data = */ data
                )
            }
            // The outstanding balance defaults to 0.0 when absent. hasValue is true only when
            // positiveOrNull returns a value for that balance.
            view.showAmount(
                /* value = */ information.currentBalance?.toDouble() ?: 0.0,
                /* hasValue = */ information.currentBalance.positiveOrNull() != null,
                /* data = */ data
            )
            view.showAccount(data)

            // Example: a next payment date in March is moved to April and formatted as April's
            // month text for nextStatementHeader. With no next payment date, date is null and the
            // header falls back to repaymentHeader.
            val date = information.nextPaymentDate?.let { monthDateFormatter.format(it.plusMonths(1)) }
            val title = date?.let { resourceProvider.nextStatementHeader(it)  ?: resourceProvider.repaymentHeader() } ?: resourceProvider.repaymentHeader()
            prependItem(
                item = AccountInfoItem(
                    type = ItemType.HEADER_ITEM,
                    title = title
                ),
                list = this
            )
        }

    /**
     * Rates and links section for line-of-credit accounts. Rates are formatted by formatPercent,
     * not with the plain percent suffix used in the other sections.
     */
    private fun buildLimitActionItems(information: LineOfCreditInformation): List<AccountInfoItem> =
        arrayListOf<AccountInfoItem>().apply {
            information.purchaseRate?.let {
                add(AccountInfoItem(
                    title = resourceProvider.purchaseRateLabel(),
                    value = formatPercent(it.toDouble())
                ))
            }

            // The cash advance rate appears only when it differs from the purchase rate, including
            // when no purchase rate is set, so equal rates are shown once.
            information.cashAdvanceRate
                ?.takeIf { information.purchaseRate != it }
                ?.let {
                add(AccountInfoItem(
                    title = resourceProvider.cashAdvanceRateLabel(),
                    value = formatPercent(it.toDouble())
                ))
            }

            // Each link row appears only when its URL is not blank. The row shows the URL as its
            // value and opens it through view.openLink.
            resourceProvider.primaryLinkUrl().nullIfBlank()?.let {
                add(AccountInfoItem(
                    type = ItemType.ACTION_ITEM,
                    title = resourceProvider.primaryLinkLabel(),
                    value = it,
                    action = { view.openLink(it) }
                ))
            }

            resourceProvider.secondaryLinkUrl().nullIfBlank()?.let {
                add(AccountInfoItem(
                    type = ItemType.ACTION_ITEM,
                    title = resourceProvider.secondaryLinkLabel(),
                    value = it,
                    action = { view.openLink(it) }
                ))
            }
        }.apply { prependItem(
            item = AccountInfoItem(
                type = ItemType.HEADER_ITEM,
                title = resourceProvider.ratesHeader()
            ),
            list = this
        ) }

    /**
     * Investment section, built only for Investment-type accounts with depositDetails while
     * showInvestmentDetails is on. Start date, last deposit date and last deposit amount are
     * further gated by flags read from ValuePool.current() at build time, so changing those flags
     * only affects later loads.
     */
    private fun buildInvestmentItems(account: Account): List<AccountInfoItem> =
        arrayListOf<AccountInfoItem>().apply {
            account.depositDetails?.takeIf {
                configProvider.showInvestmentDetails() &&
                account.accountType == AccountType.Investment
            }?.let {
                // The rate row is added only when isInterestExcluded returns true.
                it.interestRate?.takeIf {
                    // Uses the same inputs as the balance section's rate check: the overdraft
                    // limit, defaulting to 0.0, and the account's classCode.
                    isInterestExcluded(
                        amount = it.toDouble(),
                        limit = account.overdraftLimitAmount?.toDouble() ?: 0.0,
                        index = account.classCode
                    )
                }?.let {
                    add(AccountInfoItem(
                        title = resourceProvider.interestRateLabel(),
                        value = "$it%"
                    ))
                }

                it.maturityDate?.let {
                    add(AccountInfoItem(title = resourceProvider.maturityDateLabel(), value = dateFormatter.format(it)))
                }

                if (ValuePool.current().isStartDateVisible) {
                    it.startDate?.let {
                        add(AccountInfoItem(title = resourceProvider.startDateLabel(), value = dateFormatter.format(it)))
                    }
                }

                // term is shown through toString, while period is already text and is used
                // directly.
                it.term?.let {
                    add(AccountInfoItem(title = resourceProvider.termLabel(), value = it.toString()))
                }

                it.period?.let {
                    add(AccountInfoItem(title = resourceProvider.periodLabel(), value = it))
                }

                if (ValuePool.current().isLastDepositDateVisible) {
                    it.lastDepositDate?.let {
                        add(AccountInfoItem(title = resourceProvider.lastDepositDateLabel(), value = dateFormatter.format(it)))
                    }
                }

                if (ValuePool.current().isLastDepositAmountVisible) {
                    it.lastDepositAmount?.let {
                        add(AccountInfoItem(
                            title = resourceProvider.lastDepositAmountLabel(),
                            value = it.toDouble().formatCurrencySpanned().toString()
                        ))
                    }
                }
            }
        }.apply { prependItem(
            item = AccountInfoItem(
                type = ItemType.HEADER_ITEM,
                title = resourceProvider.investmentHeader()
            ),
            list = this
        ) }

    /**
     * Returns the subscription so the caller can dispose it. When the account number is missing it
     * returns null, makes no request and only calls hideProgress. Before fetching, the loading
     * overlay is shown and the view is disabled. On error the view is re-enabled, the overlay is
     * hidden and the error is logged, and no list is set.
     */
    fun loadAccountInfo(accountBasicData: AccountBasicData): Disposable? =
        accountBasicData.accountNumber?.let {
            view.setLoadingOverlayVisible(true)
            view.setEnabled(false)
            accountService.fetchAccount(it)
                .subscribeBy(
                    { _throwable ->
                        view.setEnabled(true)
                        view.setLoadingOverlayVisible(false)
                        Timber.e(_throwable)
                    },
                    { _account ->
                        val type = _account.accountType?.let { AccountCategory.fromCode(it.code) } ?: AccountCategory.Savings
                        // An account with no type is shown as Savings. Otherwise its type code
                        // picks the category that supplies the summary title, icon colour and
                        // background.
                        view.showSummary(
                            /* title = */ type.title,
                            /* iconColor = */ type.iconColor,
                            /* background = */ type.style.colors.background
                        )
                        view.setBottomSheetTitle(_account.description)
                        var list = ArrayList<AccountInfoItem>()
                        // Line-of-credit data is taken from loan details first, then from deposit
                        // details. Whether it is present decides which of the two layouts below is
                        // built.
                        var information = _account.loanDetails?.lineOfCreditInformation ?: _account.depositDetails?.lineOfCreditInformation
                        information?.let { item ->
                            resourceProvider.setAccountType(item.isOverdraft ?: false)
                            // setAccountType runs before the builders and records the overdraft
                            // flag that makePayment later reads through isOverdraft; a null
                            // isOverdraft counts as not an overdraft. Sections are added in this
                            // order: repayment, credit limit, rates.
                            list.addAll(buildRepaymentItems(information = item, data = accountBasicData))
                            list.addAll(buildCreditLimitItems(
                                information = item,
                                limit = _account.overdraftLimitAmount?.toDouble(),
                                availableLimit = _account.availableBalance?.toDouble()
                            ))
                            list.addAll(buildLimitActionItems(information = item))
                            view.showCount(
                                /* value = */ if (item.isOverdraft == true) resourceProvider.overdraftSummary() else resourceProvider.creditCardSummary()
                            )
                        } ?: run {
                            // Without line-of-credit data the labels are the credit card's, as for
                            // any account that is not an overdraft.
                            resourceProvider.setAccountType(false)
                            // Without line-of-credit data, five sections are appended in fixed
                            // order, and any that has no rows adds nothing at all.
                            list.addAll(buildBalanceItems(account = _account))
                            list.addAll(buildInterestItems(account = _account))
                            list.addAll(buildAccruedInterestItems(account = _account))
                            list.addAll(buildLoanItems(account = _account))
                            list.addAll(buildInvestmentItems(account = _account))
                            view.showCount(/* value = */ resourceProvider.accountSummary())
                        }
                        // The overlay is hidden and the finished list is handed to the view only
                        // after every section is built.
                        view.setLoadingOverlayVisible(false)
                        view.setAccountInformationList(list)
                    }
                )
        } ?: run {
            view.hideProgress()
            null
        }

    /**
     * Builds a payment for the account last loaded and passes it to the view. The type depends on
     * whether positiveOrNull keeps a fixed amount and whether resourceProvider reports an
     * overdraft, a flag set by loadAccountInfo. Example: a kept amount of 50.0 on an overdraft
     * gives PAY_OD_FIXED_AMOUNT with amount 50.0, while a null amount on a credit card gives
     * PAY_CC with no amount.
     */
    fun makePayment(amount: Double?, accountBasicData: AccountBasicData) {
        val fixedAmount = amount.positiveOrNull()
        val type = fixedAmount?.let {
            when {
                resourceProvider.isOverdraft() -> PaymentType.PAY_OD_FIXED_AMOUNT
                else -> PaymentType.PAY_CC_FIXED_AMOUNT
            }
        } ?: run {
            when {
                resourceProvider.isOverdraft() -> PaymentType.PAY_OD
                else -> PaymentType.PAY_CC
            }
        }

        // Only the fixed-amount branch sets amount. Either payment is then copied with the account
        // as toAccount and a SelfPayee carrying its account number, so the payment targets the
        // account itself.
        val payment = (fixedAmount?.let {
            Payment(
                paymentType = type,
                amount = it,
            )
        } ?: run {
            Payment(
                paymentType = type,
            )
        }).copy(
            payee = SelfPayee(accountNumber = accountBasicData.accountNumber ?: ""),
            toAccount = accountBasicData
        )

        view.showPayment(payment)
    }
}
