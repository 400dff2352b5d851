/*
 * Lists failed payment transactions, either for the one account named in the launching intent or
 * for all accounts, and opens a detail screen when a row is tapped. onCreate builds the list,
 * adapter and divider once. Each onResume calls loadTransactions, which subscribes to the service
 * and hands the result to showTransactions; that method refills the list the adapter shares.
 * onPause disposes the pending subscription, and the next onResume starts a new one.
 */
package com.valnonix.mobilebankingkit.ui.payment.failed

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import resources.StringResources
import app.status2.AccountTransactionRow
import app.ui.binding.RecyclerSpinnerBinding
import app.util.setBottomInsetPadding
import app.util.setVisible
import com.valnonix.mobilebankingkit.service.PaymentConfigService
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import p8.FailedTransactionAdapter
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class FailedTransactionsActivity : BaseActivity() {

    private val service: PaymentConfigService = ServiceLocator.createPaymentService()
    private lateinit var binding: RecyclerSpinnerBinding

    private var accountNumber: String? = null
    /**
     * The adapter is given this same list instance, so updates must clear and refill it in place
     * rather than replace it.
     */
    private val transactions: ArrayList<AccountTransactionRow> = arrayListOf()
    private lateinit var adapter: FailedTransactionAdapter
    /**
     * Kept so a reload or onPause can cancel the previous request before it delivers.
     */
    private var loadDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerSpinnerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setAutoLogoutAllowed(true)
        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.list.setBottomInsetPadding()

        adapter = FailedTransactionAdapter(transactions) { transaction -> openTransactionDetail(transaction)}
        // Null when the extra is absent; that null makes loadTransactions fetch the failed
        // transactions of every account.
        accountNumber = intent.getStringExtra("AccountNumber")
        // With an account, the spinner is preselected and disabled before being hidden; both
        // branches leave it gone.
        accountNumber?.let { accNum ->
            binding.spinner.isEnabled = false
            binding.spinner.selectAccount(accNum)
            binding.spinner.visibility = View.GONE
        } ?: run { // if no account number provided in intent, hide spinner
            binding.spinner.visibility = View.GONE
        }

        binding.list.adapter = adapter

        // divider
        val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val dividerItemDecoration: DividerItemDecoration = DividerItemDecoration(this, linearLayoutManager.orientation)
        binding.list.addItemDecoration(dividerItemDecoration)

        binding.list.layoutManager = linearLayoutManager
    }

    override fun onResume() {
        super.onResume()
        // Reload failed transaction data each time the screen is shown.
        loadTransactions()
    }

    override fun onPause() {
        // Disposing here stops a late result from updating views while paused; onResume reloads
        // anyway.
        loadDisposable?.dispose()
        loadDisposable = null
        super.onPause()
    }

    private fun loadTransactions() {
        // Shown before subscribing; doFinally hides it again whether the call succeeds, fails or
        // is disposed.
        binding.loadingOverlay.setVisible(true)

        // Cancels any earlier load so two responses cannot both refill the list.
        loadDisposable?.dispose()
        accountNumber?. let { accNum ->
            loadDisposable = service.getFailedTransactionsByAccount(accNum)
                .doFinally { hideOverlayAfterError() }
                .subscribe(Consumer { showTransactions(it) }, RefreshFailureIgnorer)
        } ?: run {
            loadDisposable = service.getFailedTransactions() // no account number provided in intent, fetch all
                .doFinally { hideOverlayAfterFetch() }
                .subscribe(Consumer { showTransactions(it)}, LoadFailureIgnorer)
        }
    }

    /**
     * Sends the row's own account number, so the detail screen gets a debtor account even when the
     * list covers all accounts.
     */
    private fun openTransactionDetail(transaction: AccountTransactionRow) {
        val transactionDetailIntent: Intent = Intent(this@FailedTransactionsActivity, FailedTransactionActivity::class.java).apply {
            putExtra("PaymentId", transaction.paymentId)
            putExtra("DebtorAccountNumber", transaction.accountNumber)
        }

        startActivity(transactionDetailIntent)
    }
    private fun hideOverlayAfterFetch() {
        binding.loadingOverlay.setVisible(false)
    }

    private fun hideOverlayAfterError() {
        binding.loadingOverlay.setVisible(false)
    }

    // Errors while loading all failed transactions are ignored.
    private object LoadFailureIgnorer : Consumer<Throwable> {
        /**
         * With an empty body, the previous list and empty-text state stay on screen and only the
         * overlay is hidden.
         */
        override fun accept(ignored: Throwable) {
        }
    }

    // Errors while loading the failed transactions of one account are ignored.
    private object RefreshFailureIgnorer : Consumer<Throwable> {
        override fun accept(ignored: Throwable) {
        }
    }

    override fun getScreenName(): String = getString(StringResources.failedTransactionsTitle)

    /**
     * Example: a result with zero rows clears the list and shows emptyText; three rows replace the
     * old ones and hide it.
     */
    private fun showTransactions(transactions: List<AccountTransactionRow>) {
        this.transactions.clear()
        this.transactions.addAll(transactions)
        adapter.notifyDataSetChanged()
        binding.emptyText.visibility = if (this.transactions.isEmpty()) View.VISIBLE else View.GONE
    }
}
