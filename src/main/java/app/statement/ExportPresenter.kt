/*
 * Runs the statement-export screen. During construction it filters the StatementPeriod configs by
 * feature toggle and hands the period list and 24 month options to the view. loadAccount marks a
 * default period and styles the screen from the fetched account. exportTransactions fetches the
 * history for the chosen start month and period, turns it into ordered row maps with the newest
 * date first, and asks the view to write and open the file. Selection is shown only through copies
 * sent to the view, and exportPeriods itself never changes.
 */
package app.statement

import timber.log.Timber
import app.account.actions.AccountType
import app.data.FeatureToggles
import app.history.TransactionHistoryRepository
import app.util.formatDate
import com.valnonix.mobilebankingkit.api.request.transaction.TransactionHistoryRequest
import com.valnonix.mobilebankingkit.service.AccountService
import com.valnonix.mobilebankingkit.ui.bottomsheetselector.GenericViewModel
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.Locale
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import export.ExportView

class ExportPresenter(
    private val view: ExportView,
    private val configProvider: FeatureToggles,
    private val transactionHistoryService: TransactionHistoryRepository,
    private val accountService: AccountService
) {
    /**
     * Holds the account number, start date and capped end date of the most recent export request.
     */
    private var lastExport: Triple<String, LocalDate, LocalDate>? = null
    /**
     * These are the enabled periods as copied in init, all unselected unless the config says
     * otherwise, and they serve as the base for every selection update.
     */
    private val exportPeriods: List<ExportPeriod>
    private val monthOptions = mutableListOf<MonthOption>()
    /**
     * This is the first day of the current month, and the month options count back from it.
     */
    private val today: LocalDate = LocalDate.now().withDayOfMonth(1)
    private val monthFormatter: DateTimeFormatter
    private val detailDateFormatter: DateTimeFormatter
    private val fileDateFormatter: DateTimeFormatter

    /**
     * The view is called from inside the constructor, so it must be ready to accept items when the
     * presenter is created.
     */
    init {
        val config = StatementPeriod.values()

        val exportPeriodConfig = config
            .filter { configProvider.isEnabled(it.config.isEnabled) }
        // copy() gives the presenter its own instances, so it never shares the mutable isSelected
        // field with the enum's configs.
        val exportPeriods = exportPeriodConfig.map { it.config.copy()}

        this.exportPeriods = exportPeriods

        monthFormatter = DateTimeFormatter.ofPattern(configProvider.monthPattern, Locale.ENGLISH)
        detailDateFormatter = DateTimeFormatter.ofPattern(configProvider.detailDatePattern , Locale.ENGLISH)
        fileDateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.ENGLISH)

        view.setHistoryItems(exportPeriods)

        // This produces 24 consecutive months, newest first. For example, year 1 and month 3 give
        // an offset of 15, which is fifteen months before the current month's first day.
        repeat(2) { year ->
            repeat(12) { month ->
                val date = today.minusMonths((year * 12 + month).toLong())
                monthOptions.add(MonthOption(date))
            }
        }

        val items = mutableListOf<GenericViewModel>()
        monthOptions.forEach {
            items.add(
                GenericViewModel(
                    value = it,
                    label = monthFormatter.format(it.date)
                )
            )
        }

        view.showSelectorItems(items)
    }

    fun close() {
        view.finishScreen()
    }

    fun exportTransactions(
        accountNumber: String,
        exportPeriod: ExportPeriod?,
        customDate: LocalDate?
    ): Disposable? {
        // The account error is flagged exactly when no start month is given. If either the period
        // or the month is missing, nothing is fetched and null is returned.
        view.setAccountError(customDate == null)

        return if (exportPeriod == null || customDate == null) null
        else {
            view.showLoading()

            // For example, if the offset resolves to 3, a start on the first of a month ends on
            // the last day of the third month, because 3 months are added and 1 day is taken off.
            val monthOffset = configProvider.getStatementOffset(exportPeriod.calculatorMonths)
            val end = customDate.plusMonths(monthOffset).minusDays(1L)
            val start = LocalDate.now()
            // The export never ends after today.
            val effectiveEnd = minOf(end, start) as LocalDate

            // The start date and the capped end date both appear in the name in yyyy-MM-dd form.
            val fileName = "Transactions_" + customDate.format(fileDateFormatter) + "_" +
                    effectiveEnd.format(fileDateFormatter) + ".csv"

            lastExport = Triple(accountNumber, customDate, effectiveEnd)
            transactionHistoryService.fetchHistoryFiltered(
                TransactionHistoryRequest(accountNumber, customDate, endDate = effectiveEnd, isExport = true)
            ).map {
                // History groups are keyed by date. The reversed comparator puts the newest date's
                // group first, and the groups are then flattened into one list.
                it.toSortedMap(DateComparator()).flatMap { entry -> entry.value }
                    .map { item ->
                        val type = item.transactionType
                        val referenceNumnber = item.referenceNo ?: ""
                        val description = item.description ?: ""

                        // linkedMapOf keeps insertion order, so the columns follow this listing,
                        // and a null reference number or description becomes an empty string.
                        val reportItem = linkedMapOf<String, Any?>(
                            "Account number" to item.accountNumber,
                            "Transaction type" to type?.description,
                            "Effective date" to formatDate(item.effectiveDateTime, detailDateFormatter),
                            "Create date" to formatDate(item.createDateTime, detailDateFormatter),
                            "Reference no" to referenceNumnber,
                            "Debit amount" to item.debitAmount,
                            "Credit amount" to item.creditAmount,
                            "Balance after transfer" to item.balance,
                            "Description" to description,
                            "Long description" to item.longDescription,
                            "Cheque number" to item.chequeNumber
                        )

                        // Merchant columns are added after the base columns only when the toggle
                        // is on.
                        if(configProvider.isMerchantDetailsEnabled()) {
                            reportItem += "Merchant name" to (item.merchantName ?: "")
                            reportItem += "Category list" to (item.categoryList?.joinToString() ?: "")
                        }

                        reportItem
                    }
                    .let { report -> ArrayList(report) }
            }.flatMap { reportItems ->
                if (reportItems.isNotEmpty()) view.createExportFile(fileName, reportItems) ?: Single.just("")
                else {
                    // An empty result shows an error and yields an empty path. A null Single from
                    // createExportFile is also replaced by an empty path.
                    view.showErrorMessage()

                    Single.just("")
                }
            }
                .subscribe({

                    view.hideLoading()

                    // Only a non-empty path is opened, so empty results and missing files just
                    // hide the loading indicator.
                    if (it.length > 0) view.openFile(it)
                }, { error ->
                    view.hideLoading()

                    // Failures hide loading and are logged, and no message is shown to the user.
                    Timber.w(error)
                })
        }
    }

    fun loadAccount(accountNumber: String?, defaultSelected : ExportPeriod): Disposable? {
        // The default period is marked before the account is fetched, even when the account number
        // is null.
        selectExportPeriod(defaultSelected)

        // A missing account type, or a code that fromCode maps to null, falls back to Savings
        // styling, and a failed fetch closes the screen.
        return if (accountNumber != null) accountService.fetchBasicAccount(accountNumber)
                .subscribeBy(
                    onError = { exception ->
                        Timber.e(exception)

                        view.finishScreen()
                    },
                    onSuccess = { account ->
                        val style = account.accountType?.let { type -> AccountType.fromCode(type.code) }
                            ?: AccountType.Savings

                        view.applyTheme(style.actionBackgroundColor, style.iconColor, style.dieCutIcon)

                        account.name?.also { view.setAccountDescription(it) }
                    }
                ) else {
            // Without an account number the screen closes and no subscription is returned.
            view.finishScreen()

            null
        }
    }

    fun onMonthSelected(monthOption: LocalDate?) {
        view.resetSelector()
    }

    fun selectExportPeriod(exportPeriod: ExportPeriod) {
        // Each base entry is marked selected when it equals exportPeriod with isSelected ignored.
        // Only the new list reaches the view, so earlier selections never carry over.
        this.exportPeriods.map {
            val selected = exportPeriod.copy(isSelected = it.isSelected) == it
            it.copy(isSelected = selected)
        }.also {
            view.setHistoryItems(it)
        }
    }

    // Sorts dates newest first.
    private class DateComparator : java.util.Comparator<LocalDate> {
        override fun compare(d1: LocalDate, d2: LocalDate): Int {
            // Swapping the arguments reverses the natural date order.
            return compareValues(d2, d1)
        }
    }
}
