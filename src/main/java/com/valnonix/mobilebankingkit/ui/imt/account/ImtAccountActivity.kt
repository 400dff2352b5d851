/*
 * Shows the user's payment accounts for an international transfer that arrives in the launching
 * intent, and passes the tapped account to the presenter. The presenter drives the screen through
 * the ImtTransferView callbacks: it toggles the loading overlay and the empty message, fills the
 * list, and opens either the fraud-and-scam warning screen or the review screen. Both screens
 * start through one result launcher. When either returns RESULT_OK or 110, that code goes back to
 * this screen's caller and this screen closes. Accounts are loaded on each start, and the
 * subscription is dropped on each stop.
 */
package com.valnonix.mobilebankingkit.ui.imt.account

import io.reactivex.disposables.CompositeDisposable
import app.payment.accountlist.PaymentAccountAdapter
import app.payment.accountlist.PaymentAccountItem
import app.raltavo.PaymentType
import app.resources.ResourceIds
import app.ui.binding.RecyclerOverlayBinding3
import app.util.setBottomSystemBarPadding
import app.util.setVisible
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.imt.InternationalTransfer
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.imt.review.ImtReviewActivity
import com.valnonix.mobilebankingkit.ui.payment.fraudandscam.FraudAndScamWarningConfirmActivity

import payment.intltransfer.ImtTransferView
import payment.intltransfer.InternationalTransferAccountPresenter

class ImtAccountActivity : BaseActivity(), ImtTransferView {

    private lateinit var viewBinding: RecyclerOverlayBinding3
    private lateinit var presenter: InternationalTransferAccountPresenter
    private lateinit var accountAdapter: PaymentAccountAdapter

    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    private val disposables = CompositeDisposable()

    /**
     * Set only from the intent extra in onCreate; if the extra is missing, the activity finishes
     * before this field or the presenter is assigned.
     */
    private lateinit var transfer: InternationalTransfer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = RecyclerOverlayBinding3.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.emptyState.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        viewBinding.list.setBottomSystemBarPadding()
        // Registered in onCreate because the Activity Result API rejects registration once the
        // activity has started.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onLauncherResult)

        // From API 33 the typed overload is used; older versions use the deprecated untyped call
        // with a safe cast, so an extra of the wrong type also gives null.
        val receivedTransfer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(KEY_INTERNATIONAL_TRANSFER, InternationalTransfer::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(KEY_INTERNATIONAL_TRANSFER) as? InternationalTransfer
        }

        // Returning here means no later line touches the unset lateinit fields, and Android skips
        // onStart after finish in onCreate, so loadAccounts never sees an unset transfer.
        if (receivedTransfer == null) {
            finish()
            return
        }

        transfer = receivedTransfer

        presenter = InternationalTransferAccountPresenter(this, ServiceLocator.createSessionManager())

        viewBinding.list.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        accountAdapter = PaymentAccountAdapter(::onAccountSelected)
        viewBinding.list.adapter = accountAdapter
    }

    override fun onStart() {
        super.onStart()
        // Subscribes again on every start, so the list reloads after coming back from a launched
        // screen; the disposable is kept so onStop can cancel it.
        disposables.add(presenter.loadAccounts(transfer))
    }

    override fun onStop() {
        // clear() disposes the current subscriptions but keeps the container usable for the next
        // onStart, which dispose() would not.
        disposables.clear()
        super.onStop()
    }

    override fun getScreenName(): String = getString(ResourceIds.imtAccountScreenName)

    override fun setLoadingVisible(visible: Boolean) {
        viewBinding.loadingOverlay.setVisible(visible)
    }

    /**
     * Every launcher result is reported under REQUEST_CODE, so it always reaches the override
     * below.
     */
    private fun onLauncherResult(result: ActivityResult) {
        handleAuthResult(REQUEST_CODE, result)
    }

    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        if (requestCode == REQUEST_CODE) {
            // Only RESULT_OK or 110 are forwarded with setResult and close this screen; any other
            // code, such as a cancel, leaves the user on the account list, and super is called in
            // every case.
            if (result.resultCode == Activity.RESULT_OK || result.resultCode == 110) {
                setResult(result.resultCode)
                finish()
            }
        }
        super.handleAuthResult(requestCode, result)
    }

    override fun showTransferSummary(transfer: InternationalTransfer) {
        val intent = Intent(this, FraudAndScamWarningConfirmActivity::class.java).apply {
            // Tells the warning screen it was entered from an international payment; the transfer
            // goes along under the same key this activity reads.
            putExtra("fraud_scram_warning_navigation_entry", PaymentType.IMT_PAYMENT)
            putExtra(KEY_INTERNATIONAL_TRANSFER, transfer)
        }
        launchWithResult(intent, resultLauncher)
    }

    override fun showTransferDetails(transfer: InternationalTransfer) {
        val intent = Intent(this, ImtReviewActivity::class.java).apply {
            putExtra(KEY_INTERNATIONAL_TRANSFER, transfer)
        }
        // Uses the same launcher, so the review screen's result also ends up in handleAuthResult.
        launchWithResult(intent, resultLauncher)
    }

    override fun showAccounts(accounts: List<PaymentAccountItem>) {
        accountAdapter.submitList(accounts)
    }

    override fun setNoAccountsMessageVisible(visible: Boolean) {
        viewBinding.message.setVisible(visible)
    }

    override fun showError(transferInfoText: CharSequence) {
        // Inserts the given text into the formatted title resource instead of showing it in a
        // separate view.
        title = getString(ResourceIds.imtAccountTitle, transferInfoText)
    }

    private fun onAccountSelected(account: AccountBasicData) {
        presenter.selectAccount(account, transfer)
    }

    companion object {
        private const val REQUEST_CODE = 1349
        /**
         * Used both to read the incoming extra and to pass the transfer to the next screens.
         */
        private const val KEY_INTERNATIONAL_TRANSFER = "internationalTransfer"
    }
}
