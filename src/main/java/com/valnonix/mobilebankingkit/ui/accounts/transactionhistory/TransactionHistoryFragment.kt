/*
 * Shows one account's transaction history. The account number arrives as a fragment argument.
 * onViewCreated builds the presenter and starts the first load; later loads come from onResume,
 * paging, and pull-to-refresh. The presenter calls back through the TransactionHistoryView methods
 * to fill in the title, balance, list and loading state. The loadingInProgress flag is set
 * whenever a load starts and cleared only in showTransactions, which keeps page requests from
 * overlapping. Every subscription goes into one CompositeDisposable, which is cleared on finish,
 * on destroy and before a full reload.
 */
package com.valnonix.mobilebankingkit.ui.accounts.transactionhistory

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import analytics.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.lwc.transactiondetails.LwcTransactionDetailsActivity
import com.valnonix.mobilebankingkit.ui.payment.failed.FailedTransactionsActivity
import com.valnonix.mobilebankingkit.ui.pelsario.details.ScheduledTransferDetailActivity
import com.valnonix.mobilebankingkit.ui.pelvibex.PelviBexActivity
import app.data.FeatureToggles
import app.ui.binding.AccountOverviewBinding6
import app.deeplink.DeepLinkParser
import app.auth.ErrorResponse
import app.util.IntentUtils
import app.util.addDisposable
import app.util.setVisible
import kotlin.math.abs
import app.resources.ResourceIds
import app.resources.ResourceIdsPrimary

class TransactionHistoryFragment : Fragment(), TransactionHistoryView {

    /**
     * onViewCreated reads the account number back under the same key; without it, onResume
     * finishes the activity.
     */
    companion object Factory {
        private const val ARG_ACCOUNT_NUMBER = "accountnumber"
        fun newInstance(accountNumber: String):
                TransactionHistoryFragment = TransactionHistoryFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_ACCOUNT_NUMBER, accountNumber)
            }
        }
    }

    private lateinit var viewBinding: AccountOverviewBinding6
    private lateinit var presenter: TransactionHistoryPresenter
    private var accountNumber: String? = null
    private var accountDescription: String? = null
    private var loadingInProgress = false
    /**
     * This is the presenter's last reported value, kept so that showLoading and onDataRefreshed
     * can recompute the footer spinner without new data.
     */
    private var hasMoreTransactions = false
    private lateinit var adapter: TransactionHistoryAdapter
    private val disposables = CompositeDisposable()
    private lateinit var scheduledResultLauncher: ActivityResultLauncher<Intent>

    override val layoutResId: Int
        get() = ResourceIdsPrimary.account_overview

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = AccountOverviewBinding6.inflate(inflater, container, false)
        return viewBinding.root
    }

    /**
     * Clearing first disposes pending loads, so they stop calling back into this view while the
     * host closes.
     */
    override fun finish() {
        disposables.clear()
        activity?.finish()
    }

    fun getAccountNumber(): String? {
        return accountNumber
    }

    override fun showTitle(title: String, @ColorRes titleColorId: Int) {
        context?.let { context ->
            viewBinding.titleText.apply {
                text = title
                setTextColor(ContextCompat.getColor(context, titleColorId))
            }
        }
    }

    /**
     * One color is applied to the content, the footer and the collapsing-toolbar scrim, and the
     * app bar is only made visible once a color is set.
     */
    override fun setHeaderColor(@ColorRes colorResId: Int) {
        context?.let { context ->
            val headerColor = ContextCompat.getColor(context, colorResId)
            viewBinding.contentLayout.setBackgroundColor(headerColor)
            viewBinding.footerLayout.setBackgroundColor(headerColor)
            viewBinding.toolbarLayout.setContentScrimColor(headerColor)
            viewBinding.appBar.visibility = View.VISIBLE
        }
    }

    /**
     * balanceText fills the amountLabel format, and the indicator is drawn on the left; visibility
     * is restored here after hideBalance.
     */
    override fun showBalance(balanceText: String, @ColorRes amountTextColor: Int, @DrawableRes indicator: Int) {
        viewBinding.dateText.apply {
            text = resources.getString(ResourceIds.amountLabel, balanceText)
            setTextColor(ContextCompat.getColor(context, amountTextColor))
            setCompoundDrawablesWithIntrinsicBounds(indicator, 0, 0, 0)
            visibility = View.VISIBLE
        }
    }

    override fun hideBalance() {
        viewBinding.dateText.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Without an account number there is nothing to show, so the host activity closes; a
        // returned subscription is tracked so it is cancelled with the screen.
        accountNumber?.let { accountNumber ->
            loadingInProgress = true
            presenter.loadOnResume(accountNumber)?.also {
                disposables.addDisposable(it)
            }
        } ?: run {
            activity?.finish()
        }
    }

    override fun showAccountDetails(account: AccountBasicData) {
        // The name is kept for openPelviBex, which passes it on as an extra.
        accountDescription = account.name
        viewBinding.overview.bindAccount(
            account,
            FeatureToggles.getInstance()
        )
    }

    /**
     * Both the scroll listener and the layout hook call this, possibly back to back, and the flag
     * turns any repeat into a no-op until showTransactions clears it.
     */
    private fun loadNextPage() {
        if (!loadingInProgress) {
            loadingInProgress = true
            presenter.loadMoreTransactions(accountNumber)?.also {
                disposables.addDisposable(it)
            }
        }
    }

    /**
     * This lets the presenter register its own subscriptions so they are disposed with the
     * fragment; null is ignored.
     */
    override fun addSubscription(subscription: Disposable?) {
        subscription?.let {
            disposables.add(it)
        }
    }

    override fun updateLoadingIndicator(hasMoreTransactions: Boolean) {
        this.hasMoreTransactions = hasMoreTransactions

        // The footer spinner shows only when more pages exist, the header loader is GONE and no
        // pull-to-refresh is running; any other combination hides it.
        val progressBarVisibility = hasMoreTransactions
                && viewBinding.headerLayout.visibility == View.GONE
                && !viewBinding.refreshLayout.isRefreshing
        viewBinding.progressBar.setVisible(progressBarVisibility)
    }

    override fun showError(throwable: Throwable) {
        val error = ErrorResponse.fromThrowable(throwable)
        Toast.makeText(context, error.getLocalizedMessage(), Toast.LENGTH_LONG).show()
    }

    override fun showLoading(loading: Boolean) {
        // The footer's visibility depends on the header loader that was just changed, so it is
        // recomputed from the stored flag.
        viewBinding.headerLayout.setVisible(loading)
        updateLoadingIndicator(hasMoreTransactions)
    }

    override fun showTransactions(transactions: List<TransactionHistoryAdapter.TransactionHistoryItem>) {
        // Clearing the flag here re-enables paging for the next scroll or layout pass.
        loadingInProgress = false
        adapter.submitList(transactions)
    }

    override fun onDataRefreshed() {
        viewBinding.refreshLayout.setRefreshing(false)
        // Pull-to-refresh stays enabled only while the collapsed title is hidden, that is, while
        // the app bar is not fully collapsed.
        viewBinding.refreshLayout.isEnabled = viewBinding.titleText.visibility == View.GONE

        updateLoadingIndicator(hasMoreTransactions)

        // Posting delays the scroll until after pending layout work, so it applies to the newly
        // submitted list.
        viewBinding.transactionList.post {
            viewBinding.transactionList.scrollToPosition(0)
        }
    }

    /**
     * A full reload shows the refresh spinner, blocks paging, hides the footer, resets presenter
     * state and then replaces every running subscription.
     */
    fun loadTransactions(isPullToRefresh: Boolean = false) {
        viewBinding.refreshLayout.setRefreshing(true)
        loadingInProgress = true
        updateLoadingIndicator(false)

        // Pull-to-refresh calls the no-argument reset, while other reloads pass the account
        // number.
        if (isPullToRefresh) {
            presenter.resetAllTransactions()
        } else {
            presenter.resetTransactions(accountNumber)
        }
        presenter.reloadTransactions(accountNumber)?.also {
            // Clearing before adding cancels any in-flight initial, resume or paging load,
            // including subscriptions added through addSubscription, so late results cannot
            // overwrite the reload.
            disposables.clear()
            disposables.addDisposable(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The enhanced mode needs both the local toggle and the remote config flag, and a null
        // config value counts as off because of the == true comparison.
        val isEnhancedTransactionHistoryEnabled = FeatureToggles.getInstance()
            .isLwcEnabled && ServiceLocator.getNetworkMonitor().getConfig()
            .transactionHistoryEnhancedEnabled == true

        presenter = TransactionHistoryPresenter(
            view = this,
            features = FeatureToggles.getInstance(),
            enhancedEnabled = isEnhancedTransactionHistoryEnabled,
            sessionManager = ServiceLocator.createSessionManager(),
            paymentService = ServiceLocator.createPaymentService(),
            deviceRegistrationService = ServiceLocator.getDeviceRegistrationService(),
            settingsService = ServiceLocator.getSettingsService()
        )

        val arguments = arguments
        if (arguments != null && arguments.containsKey(ARG_ACCOUNT_NUMBER)) {
            accountNumber = arguments.getString(ARG_ACCOUNT_NUMBER)
        }
        // Registering during view creation means the launcher exists before any scheduled-transfer
        // tap uses it; results are handed to the host BaseActivity.
        scheduledResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            (requireActivity() as BaseActivity).handleAuthResult(
                requestCode = 1213,
                result = result
            )
        }
        // set up views and events
        viewBinding.dateText.setOnClickListener {
            presenter.onBalanceClicked()
        }

        // Each callback builds its own intent, and items that are not of the expected class are
        // ignored.
        adapter = TransactionHistoryAdapter(
            clickListener = {
                if (it is TransactionItem2) {
                    val intent = Intent(activity, LwcTransactionDetailsActivity::class.java).apply {
                        putExtra("transactionDetail", it.transactionDetail)
                        putExtra("SourceAccount", presenter.getSourceAccount())
                    }
                    startActivity(intent)
                }
            },
            failedClickListener = {
                AnalyticsTracker.instance.trackEvent("Accounts", "Failed Payments Banner Tapped", "")
                val intent = Intent(activity, FailedTransactionsActivity::class.java).apply {
                    putExtra("AccountNumber", accountNumber)
                }
                startActivity(intent)
            },
            scheduledTransferClickListener = {
                if (it is ScheduledTransactionItem) {
                    val intent = Intent(activity, ScheduledTransferDetailActivity::class.java).apply {
                        putExtra("scheduled_transfer", it.scheduledTransfer)
                    }
                    (requireActivity() as BaseActivity).launchWithResult(intent, scheduledResultLauncher)
                }
            },
            scheduledTransferHeaderClickListener = {
                DeepLinkParser.resolve("mbk://accounts/scheduled")?.let { deepLink ->
                    context?.let { ctx ->
                        IntentUtils.intentForDeepLink(ctx, deepLink)?.let { startActivity(it) }
                    }
                }
            }
        )

        val recyclerView = viewBinding.transactionList
        recyclerView.adapter = adapter
        recyclerView.layoutManager = object : LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) {
            // load the next page when the list does not fill the screen after layout
            override fun onLayoutCompleted(state: RecyclerView.State?) {
                super.onLayoutCompleted(state)
                if (!viewBinding.transactionList.canScrollVertically(1)) {
                    loadNextPage()
                }
            }
        }

        // configure event handlers
        viewBinding.appBar.addOnOffsetChangedListener { _, verticalOffset ->
            if (!viewBinding.refreshLayout.isRefreshing) {
                // Refresh is allowed only when the app bar is fully expanded (offset 0), and the
                // setting is left alone during a refresh; onDataRefreshed sets it afterwards.
                viewBinding.refreshLayout.isEnabled = verticalOffset == 0
            }
            // The title appears only when the app bar is fully collapsed, for example at an offset
            // of -300 with a scroll range of 300.
            viewBinding.titleText.setVisible(abs(verticalOffset) == viewBinding.appBar.totalScrollRange)
        }

        viewBinding.refreshLayout.setOnRefreshListener {
            loadTransactions(isPullToRefresh = true)
        }

        viewBinding.transactionList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls (dy > 0) that reach the bottom ask for a page, and
                // together with onLayoutCompleted this covers both long and short lists.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadNextPage()
                }
            }
        })

        // The flag is set only when the presenter returns a subscription.
        accountNumber?.let { accountId ->
            presenter.loadInitialData(accountId)?.also {
                loadingInProgress = true
                disposables.addDisposable(it)
            }
        }
    }

    override fun openPelviBex() {
        startActivity(Intent(activity, PelviBexActivity::class.java).apply {
            // This reuses the argument key for the account number; the description stays null
            // until showAccountDetails has run.
            putExtra(ARG_ACCOUNT_NUMBER, accountNumber)
            putExtra("accountDescription", accountDescription)
        })
    }

    override fun onDestroy() {
        // Any loads still running are disposed before the fragment goes away.
        disposables.clear()
        super.onDestroy()
    }

}
