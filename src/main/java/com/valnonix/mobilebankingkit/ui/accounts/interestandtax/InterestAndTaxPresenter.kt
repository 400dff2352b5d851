/*
 * Loads interest and tax figures for accounts and keeps them grouped by period and income type for
 * the view. load fetches each balance account's details, and onDataLoaded turns each account into
 * one row in six lists. addTotal appends a summed TotalItem to each list, and the result replaces
 * interestByKey before the view is told to refresh. getItems and showItems read that map, so they
 * have nothing to show until a load has succeeded. getPeriodLabel builds a period's date-range
 * label from the current date on a July-to-June year.
 */
package com.valnonix.mobilebankingkit.ui.accounts.interestandtax

import timber.log.Timber
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.account.InterestDetails
import com.valnonix.mobilebankingkit.service.AccountService
import app.data.FeatureToggles
import interest.IncomeType
import interest.Period
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import org.threeten.bp.LocalDate
import org.threeten.bp.Month
import org.threeten.bp.format.DateTimeFormatter
import app.util.negateIfPositive
import app.util.FinancialYearDates
import java.util.Locale

class InterestAndTaxPresenter(
    private val view: InterestAndTaxView,
    private val accountService: AccountService)
{

    /**
     * Empty until the first successful load; each load replaces it whole.
     */
    private var interestByKey: Map<Pair<Period, IncomeType>, List<InterestAndTaxAdapter.ListItem>> = mapOf()

    /**
     * Formats the start and end dates of period labels with the pattern from FeatureToggles.
     */
    private val currencyFormat = DateTimeFormatter.ofPattern(FeatureToggles.getInstance().datePattern(), Locale.ENGLISH)

    /**
     * Returns the subscription so the caller can dispose it and stop the load.
     */
    fun load(): Disposable {
        view.setLoadingVisible(true)
        val src = accountService.observeBasicAccounts()
            .toObservable()
            .flatMapIterable { it.filter { it.isForBalance == true } }
            .flatMapSingle { accountsBasicData ->
                accountService.fetchAccount(accountsBasicData.accountNumber)
                    .map { accountsBasicData to it.interestDetails }
                    .onErrorResumeNext {
                        // A failed fetch yields null details instead of failing the whole list.
                        // That account's rows then carry null amounts.
                        Single.just(accountsBasicData to null)
                    }
            }
            .toList()
            .doFinally { hideLoading() }
        // If the account list itself fails, only the error is logged and interestByKey keeps its
        // previous contents.
        return src.subscribeBy({ logError(it) }, { onDataLoaded(it) })
    }

    private fun hideLoading() {
        view.setLoadingVisible(false)
    }

    private fun logError(error: Throwable) {
        Timber.e(error)
    }

    private fun onDataLoaded(items: List<Pair<AccountBasicData, InterestDetails?>>) {
        val ytdEarnedItems = mutableListOf<InterestAndTaxAdapter.ListItem>()
        val ytdPaidItems = mutableListOf<InterestAndTaxAdapter.ListItem>()
        val ytdTaxItems = mutableListOf<InterestAndTaxAdapter.ListItem>()
        val lastYearEarnedItems = mutableListOf<InterestAndTaxAdapter.ListItem>()
        val lastYearPaidItems = mutableListOf<InterestAndTaxAdapter.ListItem>()
        val lastYearTaxItems = mutableListOf<InterestAndTaxAdapter.ListItem>()
        items.forEach { pair ->
            val accountDetails = pair.first
            val interestDetails = pair.second
            val accountName = accountDetails.name
            val accountNumber = accountDetails.accountNumber
            // Accounts missing a name or a number get no row in any of the six lists, so every
            // list has one row per named and numbered account.
            if (accountName != null && accountNumber != null) {
                ytdEarnedItems.add(
                    InterestAndTaxItem(
                        accountName,
                        accountNumber,
                        interestDetails?.getInterestYearToDateAmount()
                    )
                )
                ytdPaidItems.add(
                    InterestAndTaxItem(
                        accountName,
                        accountNumber,
                        interestDetails?.getDebitInterestYearToDateAmount().negateIfPositive()
                    )
                )
                ytdTaxItems.add(
                    InterestAndTaxItem(
                        accountName,
                        accountNumber,
                        interestDetails?.getWithholdingTaxYearToDateAmount().negateIfPositive()
                    )
                )
                lastYearEarnedItems.add(
                    InterestAndTaxItem(
                        accountName,
                        accountNumber,
                        interestDetails?.getInterestPaidLastYearAmount()
                    )
                )
                lastYearPaidItems.add(
                    InterestAndTaxItem(
                        accountName,
                        accountNumber,
                        interestDetails?.getDebitInterestChargedLastYearAmount().negateIfPositive()
                    )
                )
                lastYearTaxItems.add(
                    InterestAndTaxItem(
                        accountName,
                        accountNumber,
                        interestDetails?.getWithholdingTaxLastYearAmount().negateIfPositive()
                    )
                )
            }
        }

        // Each list ends with its TotalItem, so the list for any key holds the account rows
        // followed by one total.
        interestByKey = mutableMapOf<Pair<Period, IncomeType>, MutableList<InterestAndTaxAdapter.ListItem>>().apply {
            put(Period.YEAR_TO_DATE to IncomeType.EARNED, addTotal(ytdEarnedItems, IncomeType.EARNED))
            put(Period.YEAR_TO_DATE to IncomeType.PAID, addTotal(ytdPaidItems, IncomeType.PAID))
            put(Period.YEAR_TO_DATE to IncomeType.TAX, addTotal(ytdTaxItems, IncomeType.TAX))
            put(Period.PREVIOUS_YEAR to IncomeType.EARNED, addTotal(lastYearEarnedItems, IncomeType.EARNED))
            put(Period.PREVIOUS_YEAR to IncomeType.PAID, addTotal(lastYearPaidItems, IncomeType.PAID))
            put(Period.PREVIOUS_YEAR to IncomeType.TAX, addTotal(lastYearTaxItems, IncomeType.TAX))
        }
        view.refreshSummary()
    }

    private fun addTotal(
        list: MutableList<InterestAndTaxAdapter.ListItem>,
        incomeType: IncomeType
    ): MutableList<InterestAndTaxAdapter.ListItem> {
        // Mutates and returns the given list. The total adds only InterestAndTaxItem amounts and
        // counts null as zero: amounts 10.0, null and -2.5 give a total of 7.5.
        val totalText = view.getTypeLabel(incomeType)
        list.add(
            TotalItem(
                totalText,
                list.sumOf { when (it) {
                    is InterestAndTaxItem -> it.amount ?: 0.0
                    else -> 0.0
                } }
            )
        )
        return list
    }

    /**
     * Unknown keys, or any key before a load, give an empty list.
     */
    fun getItems(mapKey: Pair<Period, IncomeType>): List<InterestAndTaxAdapter.ListItem> =
        interestByKey.getOrElse(mapKey) { listOf() }

    // The financial year runs from July to June
    fun getPeriodLabel(period: Period): String {
        // In August, month 8 is above 6, so YEAR_TO_DATE runs from julyStart of today to today,
        // and PREVIOUS_YEAR runs from julyStart of a date one year back to juneEnd of today. In
        // March both ranges shift one year earlier. Any other period gives an empty label.
        val now = LocalDate.now()
        val June = Month.JUNE.value
        val (startDate, endDate) = when {
            now.month.value > June && period == Period.YEAR_TO_DATE ->
                FinancialYearDates.julyStart(now) to now

            now.month.value > June && period == Period.PREVIOUS_YEAR ->
                FinancialYearDates.julyStart(now.minusYears(1)) to FinancialYearDates.juneEnd(now)

            now.month.value <= June && period == Period.YEAR_TO_DATE ->
                FinancialYearDates.julyStart(now.minusYears(1)) to now

            now.month.value <= June && period == Period.PREVIOUS_YEAR ->
                FinancialYearDates.julyStart(now.minusYears(2)) to FinancialYearDates.juneEnd(now.minusYears(1))

            else ->
                null to null
        }
        return if (startDate != null && endDate != null) {
            view.formatDateRange(currencyFormat.format(startDate), currencyFormat.format(endDate))
        }
        else ""
    }

    fun showPeriodLabel(period: Period) {
        view.showPeriod(getPeriodLabel(period))
    }

    fun refreshView() {
        with(view) {
            showErrorDialog()
            shareSummary()
        }
    }

    /**
     * Unlike getItems, a missing key leaves the view untouched.
     */
    fun showItems(mapKey: Pair<Period, IncomeType>) {
        val items = interestByKey[mapKey]
        if (items != null) view.showItems(items)
    }

}
