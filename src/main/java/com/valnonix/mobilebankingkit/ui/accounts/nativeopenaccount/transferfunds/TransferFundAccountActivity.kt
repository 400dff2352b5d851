/*
 * Lists the accounts a fund transfer can be made from, for a destination account passed in the
 * launching intent. onCreate reads that destination, builds the presenter and list adapter, then
 * asks the presenter to load accounts. The presenter updates the screen through the AccountsView
 * callbacks for loading, list contents and the empty message. A tapped row goes to the presenter,
 * and showAccount opens payment creation by deep link with both accounts attached.
 */
package com.valnonix.mobilebankingkit.ui.accounts.nativeopenaccount.transferfunds

import accounts2.TransferFundAccountPresenter
import accounts2.AccountsView
import app.payment.accountlist.PaymentAccountAdapter
import app.payment.accountlist.PaymentAccountItem
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListOverlayBinding3
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import app.deeplink.DeepLinkParser
import resources.StringResources
import app.util.intentForDeepLink
import app.util.setBottomSystemBarPadding
import app.util.setVisible

class TransferFundAccountActivity : BaseActivity(), AccountsView {
    private lateinit var viewBinding: ListOverlayBinding3
    private lateinit var presenter: TransferFundAccountPresenter
    private lateinit var accountAdapter: PaymentAccountAdapter
    /**
     * Destination account from the intent extra; stays null when the extra is missing or not an
     * AccountBasicData, and is passed on as is to the presenter and the payment intent.
     */
    private var toAccount: AccountBasicData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = ListOverlayBinding3.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        setSupportActionBar(viewBinding.includedPanel.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewBinding.recyclerView.setBottomSystemBarPadding()

        // From API 33 the typed overload is used; older releases use the deprecated untyped call
        // with a safe cast, so a wrong type gives null rather than a crash.
        toAccount = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.intent.getParcelableExtra("AccountBasicData", AccountBasicData::class.java)
        } else {
            @Suppress("DEPRECATION")
            this.intent.getParcelableExtra<Parcelable>("AccountBasicData") as? AccountBasicData
        }
        presenter = TransferFundAccountPresenter(
            this,
            coroutineContext,
            ServiceLocator.createSessionManager()
        )

        viewBinding.recyclerView.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Row taps are not handled here but forwarded to the presenter.
        accountAdapter = PaymentAccountAdapter{ account ->
            presenter.onAccountSelected(account)
        }
        viewBinding.recyclerView.adapter = accountAdapter

        presenter.loadTransferAccounts(toAccount)
    }


    override fun getScreenName(): String {
        return getString(
            StringResources.screenNameFormat,
            getString(StringResources.transferFundsScreenName)
        )
    }

    override fun setLoading(loading: Boolean) {
        viewBinding.loadingOverlay.setVisible(loading)
    }

    override fun showAccounts(accounts: List<PaymentAccountItem>) {
        accountAdapter.submitList(accounts)
    }

    override fun setNoAccountsMessageVisible(visible: Boolean) {
        viewBinding.emptyText.setVisible(visible)
    }

    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        if(result.resultCode == Activity.RESULT_OK){
            // On success this screen finishes with result code 10186 for its caller; the base
            // handler still runs afterwards in every case.
            setResult(10186)
            finish()
        }
        super.handleAuthResult(requestCode, result)
    }
    override fun showAccount(account: AccountBasicData) {
        // If the deep link does not resolve, nothing is started and this screen stays open.
        val deepLink = DeepLinkParser.resolve("mbk://pay/create") ?: return

        val intent = intentForDeepLink(deepLink).apply {
            // Marks the payment as a fund transfer, with the tapped account as source and
            // toAccount, possibly null, as destination.
            putExtra("payment_type", "TRANSFER_FUND")
            putExtra("fromAccount", account)
            putExtra("toaccount", toAccount)
            putExtra("description", getString(StringResources.transferFundDescription))
        }
        startActivity(intent)
    }
}
