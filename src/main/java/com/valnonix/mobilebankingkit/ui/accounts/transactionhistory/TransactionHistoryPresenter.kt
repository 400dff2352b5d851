package com.valnonix.mobilebankingkit.ui.accounts.transactionhistory

import app.data.FeatureToggles
import app.history.TransactionHistoryRepository
import org.threeten.bp.LocalDate
import app.util.formatCurrency
import com.valnonix.mobilebankingkit.R
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.schedule.ScheduledTransfer
import com.valnonix.mobilebankingkit.model.transaction.history.TransactionDetail
import com.valnonix.mobilebankingkit.service.AccountService
import com.valnonix.mobilebankingkit.service.PaymentConfigService
import com.valnonix.mobilebankingkit.service.PelsaRioService
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.TransactionHistoryAdapter.TransactionHistoryItem
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.threeten.bp.LocalDateTime
import timber.log.Timber

/**
 * One account's page of the transaction history: the account header, then the account's failed
 * payments, its scheduled transfers due within a week, its pending funds and its transactions by
 * day, newest first, a page at a time. [enhancedEnabled] reads the enhanced (merchant) history.
 */
class TransactionHistoryPresenter(
    private val view: TransactionHistoryView,
    private val features: FeatureToggles,
    private val enhancedEnabled: Boolean,
    private val sessionManager: AccountService,
    private val paymentService: PaymentConfigService,
    private val deviceRegistrationService: PelsaRioService,
    private val settingsService: TransactionHistoryRepository
) {

    private var account: AccountBasicData? = null

    /** The account number that the transaction details open with, as their source account. */
    fun getSourceAccount(): String? = account?.accountNumber

    /** Shows the account: its name in the header, and its current balance where the spend tracker is on. */
    fun loadInitialData(accountNumber: String): Disposable? {
        return sessionManager.fetchBasicAccount(accountNumber).subscribe({ account ->
            this.account = account
            view.showAccountDetails(account)
            view.showTitle(account.name ?: accountNumber, android.R.color.white)
            view.setHeaderColor(R.color.colorPrimary)
            val balance = account.currentBalance
            if (balance != null && features.isPelviBexEnabled) {
                view.showBalance(
                    formatCurrency(balance),
                    if (balance < 0) R.color.debitAmountColor else R.color.creditAmountColor,
                    0
                )
            } else {
                view.hideBalance()
            }
        }, { error ->
            Timber.e(error)
            view.showError(error)
        })
    }

    /** The first page, read again each time the page shows so that a payment made meanwhile is in it. */
    fun loadOnResume(accountNumber: String): Disposable? {
        view.showLoading(true)
        return loadPage(accountNumber, false)
    }

    fun loadMoreTransactions(accountNumber: String?): Disposable? {
        if (accountNumber == null || !hasMore(accountNumber)) {
            return null
        }
        return loadPage(accountNumber, true)
    }

    /** Reloads the first page after a reset, for pull-to-refresh or a completed payment. */
    fun reloadTransactions(accountNumber: String?): Disposable? {
        accountNumber ?: return null
        return loadPage(accountNumber, false)
    }

    /** Forgets this account's loaded history. */
    fun resetTransactions(accountNumber: String?) {
        settingsService.clearDateCaches(accountNumber)
        settingsService.clearAllCaches(accountNumber)
        accountNumber?.let { sessionManager.removeUncollectedFunds(it) }
    }

    /** Forgets every account's history, pending funds and scheduled transfers. */
    fun resetAllTransactions() {
        TransactionHistoryRepository.clearCaches()
        sessionManager.clearUncollectedFundsCache()
        deviceRegistrationService.refreshCache()
    }

    fun onBalanceClicked() {
        if (features.isPelviBexEnabled) {
            view.openPelviBex()
        }
    }

    private fun hasMore(accountNumber: String): Boolean =
        if (enhancedEnabled) {
            settingsService.getContinuationFlag(accountNumber) != false && settingsService.getReachedEnd(accountNumber) != true
        } else {
            settingsService.hasPageLimit(accountNumber)
        }

    /**
     * Each page returns the whole history loaded so far, so the list is built again from it. The
     * rows above the history fall back to none when their own request fails.
     */
    private fun loadPage(accountNumber: String, next: Boolean): Disposable {
        val history = if (enhancedEnabled) {
            settingsService.fetchLwcPage(accountNumber, next)
        } else {
            settingsService.fetchRecent(accountNumber, if (next) settingsService.getLastDate(accountNumber) else null)
        }
        val failed = paymentService.getFailedTransactionsByAccount(accountNumber)
            .map { it.size }
            .onErrorReturnItem(0)
        val scheduled = deviceRegistrationService.loadPelsaRio()
            .map { transfers -> transfers.filter { deviceRegistrationService.isTransferForAccount(it, accountNumber) } }
            .onErrorReturnItem(emptyList())
        val pending = sessionManager.fetchUncollectedFunds(accountNumber)
            .map { it.uncollectedFunds ?: emptyList() }
            .onErrorReturnItem(emptyList())
        return Single.zip(failed, scheduled, pending, history) { failedCount, transfers, funds, days ->
            val items = mutableListOf<TransactionHistoryItem>()
            if (failedCount > 0) {
                items.add(FailedTransactionItem(failedCount))
            }
            if (transfers.isNotEmpty()) {
                items.addAll(scheduledItems(accountNumber, transfers))
            }
            funds.forEachIndexed { i, fund -> items.add(PendingTransactionItem(fund, i == funds.size - 1)) }
            items.addAll(historyItems(accountNumber, days))
            items
        }.observeOn(AndroidSchedulers.mainThread()).subscribe({ items ->
            val more = hasMore(accountNumber)
            view.showLoading(false)
            view.showTransactions(items)
            view.updateLoadingIndicator(more)
            // A further page keeps the list where it was scrolled to.
            if (!next) {
                view.onDataRefreshed()
            }
        }, { error ->
            Timber.e(error)
            view.showLoading(false)
            view.updateLoadingIndicator(false)
            if (!next) {
                view.onDataRefreshed()
            }
            view.showError(error)
        })
    }

    /** The header counts all the account's transfers; the rows show those due within a week. */
    private fun scheduledItems(accountNumber: String, transfers: List<ScheduledTransfer>): List<TransactionHistoryItem> {
        val now = LocalDateTime.now()
        val due = transfers.filter { deviceRegistrationService.isDueWithinWeek(it, accountNumber, now) }
        val items = mutableListOf<TransactionHistoryItem>(ScheduledHeaderItem(transfers.size))
        due.forEachIndexed { i, transfer ->
            items.add(ScheduledTransactionItem(transfer, transfer.getPayerAccountNumber() == accountNumber, i == due.size - 1))
        }
        items.add(ScheduledFooterItem())
        return items
    }

    /**
     * A day's net amount heads its transactions; the last transaction of each day but the final
     * one draws the day's closing divider. Once no more can be loaded, the footer says how far
     * back the list goes.
     */
    private fun historyItems(accountNumber: String, days: Map<LocalDate, List<TransactionDetail>>): List<TransactionHistoryItem> {
        val items = mutableListOf<TransactionHistoryItem>()
        val dates = days.keys.sortedDescending()
        dates.forEachIndexed { index, date ->
            val details = days[date].orEmpty().sortedByDescending { it.createDateTime }
            items.add(SummaryItem(date, details.sumOf { (it.creditAmount ?: 0.0) - (it.debitAmount ?: 0.0) }))
            details.forEachIndexed { i, detail ->
                items.add(TransactionItem2(detail, index != dates.size - 1 && i == details.size - 1))
            }
        }
        if (!hasMore(accountNumber)) {
            val since = if (enhancedEnabled) settingsService.getContinuationDate(accountNumber) else settingsService.getLastDate(accountNumber)
            items.add(TransactionItem(R.string.transaction_history_end, since ?: dates.lastOrNull()))
        }
        return items
    }
}
