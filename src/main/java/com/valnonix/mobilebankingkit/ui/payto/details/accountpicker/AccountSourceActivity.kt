/*
 * Lets the user choose which account or PayID funds an agreement. It reads the agreement from its
 * launch intent, hands it to a presenter, and shows whatever rows the presenter sends back. A tap
 * on a row goes to the presenter, which then drives the screen through the view methods: the
 * loading overlay, the empty placeholder, the error dialog, or one of three exits (open the
 * success screen, return a result, or just close). The presenter is built only when the intent
 * yields both an agreement and an identifier; otherwise the screen finishes at once.
 */
package com.valnonix.mobilebankingkit.ui.payto.details.accountpicker

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds
import app.ui.binding.LoadingRecyclerBinding
import app.ui.widgets.ToastDialog
import app.util.ViewInsets
import com.valnonix.mobilebankingkit.api.request.velnolix.AgreementDisplayStatus
import com.valnonix.mobilebankingkit.api.response.velnolix.AgreementDetails
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.payto.SuccessActivity

internal class AccountSourceActivity : BaseActivity(), AccountSourceView {

    private lateinit var binding: LoadingRecyclerBinding
    private lateinit var presenter: AccountSourcePresenter
    private lateinit var adapter: AccountAdapter
    /**
     * Both flags are copied from the agreement in onCreate and returned by finishWithResult. Each
     * stays false when the agreement leaves it null.
     */
    private var paymentSourceEligible = false
    private var migratedDirectDebit = false

    /**
     * Taps on both row types go to the presenter unchanged; the adapter does not decide anything.
     */
    private fun onClickCallBack(item: AccountSourceContract.ListItem) {
        presenter.updatePaymentSource(item)
    }

    override fun getScreenName(): String {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = LoadingRecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setAutoLogoutAllowed(true)

        ViewInsets.setTopSystemBarPadding(binding.root)
        ViewInsets.setBottomSystemBarPadding(binding.recyclerView)

        binding.iconImage.setOnClickListener { finish() }
        adapter = AccountAdapter(::onClickCallBack)

        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter

        val intent = intent
        // Android 13 (API 33) added the typed getParcelableExtra. Older releases need the
        // deprecated form, and the as? cast turns an extra of another type into null, so the
        // screen closes.
        val agreement = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("agreement", AgreementDetails::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("agreement") as? AgreementDetails
        }

        if (null != agreement) {
            // Use the account number for a described account, otherwise the PayID
            val payId = if (null != agreement.sourceAccountDescription && null != agreement.sourceAccountNumber) {
                agreement.sourceAccountNumber
            } else {
                agreement.sourcePayId
            }
            paymentSourceEligible = agreement.isPaymentSourceEligible ?: false
            migratedDirectDebit = agreement.isMigratedDirectDebit ?: false
            // A null identifier leaves nothing to look up, so the screen closes and no presenter
            // is built.
            if (payId != null) {
                presenter = AccountSourcePresenter(
                    this,
                    coroutineContext,
                    agreement,
                    payId,
                    ServiceLocator.getAccountService()
                )
                // init must run after construction; from then on the presenter calls back into the
                // view methods below.
                presenter.init()
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    override fun setLoadingOverlayVisible(isVisible: Boolean) {
        ViewInsets.setVisible(binding.loadingOverlay, isVisible)
    }

    override fun showAccounts(accounts: List<AccountSourceContract.ListItem>) {
        adapter.items = accounts
        refreshAdapter()
    }

    override fun setEmptyPlaceholderVisible(isVisible: Boolean) {
        ViewInsets.setVisible(binding.subtitleText, isVisible)
    }

    override fun navigateToSuccess(agreementDetails: AgreementDetails) {
        val mIntent = Intent(this, SuccessActivity::class.java)
        mIntent.putExtra("agreement_details", agreementDetails)
        // The checks run in order and the first true one wins. For example, an agreement with
        // isPaymentSourceEligible and isMigratedDirectDebit both true gets
        // auth_change_account_m2s_pending. The migrated key is also the fallback when no check
        // matches.
        val actionKey = if (agreementDetails.isPaymentSourceEligible == true) {
            "auth_change_account_m2s_pending"
        } else if (agreementDetails.isMigratedDirectDebit == true) {
            "auth_to_eligible_account_m2s_pending"
        } else if (agreementDetails.isM2SPaused()) {
            "auth_paused_to_eligible_account_m2s_pending"
        } else if (agreementDetails.displayStatus == AgreementDisplayStatus.ACTIVE) {
            "auth_active_to_eligible_account_m2s_pending"
        } else {
            "auth_to_eligible_account_m2s_pending"
        }
        mIntent.putExtra("action_key", actionKey)
        startActivity(mIntent)
        // Finishing takes this picker off the back stack, so pressing back on the success screen
        // does not return here.
        finish()
    }

    override fun finishWithResult() {
        val intent = Intent()
        // The caller reads these two keys from the result, and their values come from the
        // agreement this screen was opened with.
        intent.putExtra("IsPaymentSourceEligible", paymentSourceEligible)
        intent.putExtra("IsMigratedDirectDebit", migratedDirectDebit)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun showErrorDialog() {
        val toastDialog = ToastDialog.show(this, getString(ResourceIds.error_message))
        toastDialog?.show()
    }

    override fun refreshAdapter() {
        // A full refresh is needed because items is replaced as a whole list rather than diffed.
        adapter.notifyDataSetChanged()
    }

    override fun close() {
        finish()
    }
}
