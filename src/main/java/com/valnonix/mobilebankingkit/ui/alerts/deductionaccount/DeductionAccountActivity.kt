/*
 * Shows the user's accounts and hands the one they tap back to the calling screen as an activity
 * result. The activity is the AccountsView for AccountSelectPresenter, so the presenter drives the
 * loading overlay, the list contents and the empty-list message through the overridden callbacks.
 * Row taps go to presenter.selectAccount, and showAccountDetails packs the chosen account into the
 * result. The load subscription lives in disposables: it is cleared in onStop and started again in
 * onRestart.
 */
package com.valnonix.mobilebankingkit.ui.alerts.deductionaccount

import io.reactivex.disposables.CompositeDisposable
import app.payment.accountlist.PaymentAccountAdapter
import app.payment.accountlist.PaymentAccountItem
import accountselect.AccountSelectPresenter
import accountselect.AccountsView
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListScreenBinding5
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import app.resources.ResourceIds
import app.util.setBottomInsetPadding
import app.util.setBottomSystemBarPadding
import app.util.setVisible

class DeductionAccountActivity : BaseActivity(), AccountsView {

    private lateinit var viewBinding: ListScreenBinding5
    private lateinit var presenter: AccountSelectPresenter
    private lateinit var accountAdapter: PaymentAccountAdapter
    /**
     * Holds the presenter's load subscription, so view callbacks stop while the screen is hidden.
     */
    private val disposables = CompositeDisposable()

    override fun setLoadingVisible(visible: Boolean) {
        viewBinding.overlay.setVisible(visible)
    }

    override fun showAccounts(accounts: List<PaymentAccountItem>) {
        accountAdapter.submitList(accounts)
    }

    override fun setNoAccountsMessageVisible(visible: Boolean) {
        viewBinding.titleText.setVisible(visible)
    }

    // Returns the picked account to the calling screen and closes this one.
    override fun showAccountDetails(account: AccountBasicData) {
        val result = Intent()
        // The key must match the one AlertsRegistrationActivity reads in handleAuthResult, where
        // the account is read back as a Parcelable.
        result.putExtra("smsDeductionAccount", account)
        setResult(RESULT_OK, result)
        closeScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ListScreenBinding5.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setLogoutMenuEnabled(false)
        setAutoLogoutAllowed(true)
        viewBinding.emptyStateBinding.label.text = getString(ResourceIds.deductionAccountTitle)

        viewBinding.contentPanel.setBottomSystemBarPadding()
        viewBinding.recyclerView.setBottomInsetPadding()

        presenter = AccountSelectPresenter(this, ServiceLocator.createSessionManager())

        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        accountAdapter = PaymentAccountAdapter { account -> presenter.selectAccount(account) }
        viewBinding.recyclerView.adapter = accountAdapter

        // Loading starts only after the adapter is attached, because showAccounts writes to
        // accountAdapter.
        disposables.add(presenter.load())

        // Finishing without setResult returns RESULT_CANCELED, which the caller ignores.
        viewBinding.emptyStateBinding.icon.setOnClickListener { finish() }
    }

    override fun onStop() {
        disposables.clear()
        super.onStop()
    }

    override fun onRestart() {
        super.onRestart()
        // Reloads here rather than in onStart, so the first launch does not load twice on top of
        // onCreate.
        disposables.add(presenter.load())
    }

    override fun getScreenName(): String = getString(ResourceIds.deductionAccountTitle)
}
