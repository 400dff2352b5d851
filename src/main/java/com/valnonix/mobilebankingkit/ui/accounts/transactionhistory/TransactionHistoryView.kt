package com.valnonix.mobilebankingkit.ui.accounts.transactionhistory

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import io.reactivex.disposables.Disposable

/**
 * Display contract for one account's transaction history page: the account header (title, colour,
 * balance), the list with its loading indicators, and the spend tracker it opens.
 */
interface TransactionHistoryView {

    val layoutResId: Int

    fun showTitle(title: String, @ColorRes titleColorId: Int)

    fun setHeaderColor(@ColorRes colorResId: Int)

    fun showBalance(balanceText: String, @ColorRes amountTextColor: Int, @DrawableRes indicator: Int)

    fun hideBalance()

    fun showAccountDetails(account: AccountBasicData)

    fun addSubscription(subscription: Disposable?)

    fun showTransactions(transactions: List<TransactionHistoryAdapter.TransactionHistoryItem>)

    fun updateLoadingIndicator(hasMoreTransactions: Boolean)

    fun showLoading(loading: Boolean)

    fun onDataRefreshed()

    fun openPelviBex()

    fun showError(throwable: Throwable)

    fun finish()
}
