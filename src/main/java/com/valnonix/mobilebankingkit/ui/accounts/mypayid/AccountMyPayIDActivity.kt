/*
 * Lists the PayIDs linked to one account, which arrives as a parcelable AccountBasicData extra on
 * the launching Intent. The activity is the view for PayIdPresenter: each onResume asks it to load
 * with the feature toggles, a session manager and a bill service, and it answers through the
 * overridden view methods that toggle the loading overlay, bind the account header and fill the
 * list. Tapping a row opens the modify screen for that PayId, and the floating button opens the
 * manage screen. Because loading runs on every resume, coming back from either screen reloads the
 * list.
 */
package com.valnonix.mobilebankingkit.ui.accounts.mypayid

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.AccountOverviewBinding3
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.information.HelpInformation
import com.valnonix.mobilebankingkit.model.payid.PayId
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.payid.manage.PayIdManageActivity
import com.valnonix.mobilebankingkit.ui.payid.modify.PayIdModifyActivity
import app.data.FeatureToggles
import logging.Logger
import app.payid5.PayIdAdapter
import app.payid5.PayIdPresenter
import resources.StringResources
import unnamed.AccountMyPayIdView
import app.util.setTopBottomSystemBarPadding
import app.util.setVisible

class AccountMyPayIDActivity : BaseActivity(),
    AccountMyPayIdView {

    private lateinit var viewBinding: AccountOverviewBinding3
    /**
     * Built during field initialisation, before onCreate assigns viewBinding, so the view
     * callbacks below only work once onCreate has run.
     */
    private val presenter = PayIdPresenter(this)
    private lateinit var adapter: PayIdAdapter
    /**
     * Stays null when the Intent has no usable AccountBasicData; onResume then loads nothing and
     * the floating button gets no listener.
     */
    private var accountData: AccountBasicData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = AccountOverviewBinding3.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)
        setSupportActionBar(viewBinding.summarySection.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewBinding.contentLayout.setTopBottomSystemBarPadding()

        val layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.layoutManager = layoutManager
        // Each row tap passes its PayId straight to openPayIdModify.
        adapter = PayIdAdapter { payId ->
            openPayIdModify(payId)
        }
        val decoration = DividerItemDecoration(this, layoutManager.orientation)
        viewBinding.recyclerView.addItemDecoration(decoration)
        viewBinding.recyclerView.adapter = adapter

        // From API 33 (TIRAMISU) the typed getParcelableExtra is used; older versions use the
        // deprecated untyped call with a safe cast, so an extra of another type gives null instead
        // of throwing.
        val item = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("AccountBasicData", AccountBasicData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("AccountBasicData") as? AccountBasicData
        }

        accountData = item

        // The click listener is attached only when an account is present, so without one the
        // button does nothing.
        if(item != null) {
            viewBinding.fab.setOnClickListener { view ->
                onAccountClick(item, view)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val account = accountData
        if (account != null) {
            // Runs on every resume rather than once in onCreate, so edits made on the manage or
            // modify screens show up on return.
            presenter.loadPayIds(account, FeatureToggles.getInstance(), ServiceLocator.createSessionManager(), ServiceLocator.createBillService())
            Logger.log("account loaded")
        }
    }

    override fun getHelpInformation() = HelpInformation(StringResources.payIdHelpTitle, StringResources.payIdHelpMessage)
    override fun getScreenName() = getString(StringResources.myPayIdScreenName)

    private fun onAccountClick(account: AccountBasicData, view: View) {
        openPayIdManage(account)
    }

    fun openPayIdManage(account: AccountBasicData) {
        val intent = Intent(this, PayIdManageActivity::class.java)
        startActivity(intent)
    }

    override fun setLoadingOverlayVisible(visible: Boolean) {
        viewBinding.loadingOverlay.setVisible(visible)
    }

    override fun showAccountData(account: AccountBasicData, configProvider: FeatureToggles) {
        viewBinding.overviewView.bindAccount(account, configProvider)
    }

    /**
     * The footer becomes visible once any result arrives; an empty list shows the status text in
     * place of the RecyclerView, and a non-empty one the reverse.
     */
    override fun showPayIds(payIds: List<PayId>) {
        viewBinding.footerLayout.visibility = View.VISIBLE
        if(payIds.isNotEmpty()) {
            viewBinding.statusText.visibility = View.GONE
            viewBinding.recyclerView.visibility = View.VISIBLE
        } else {
            viewBinding.statusText.visibility = View.VISIBLE
            viewBinding.recyclerView.visibility = View.GONE
        }
        // The adapter receives the list in both cases, so an empty result also clears rows left
        // from an earlier load.
        adapter.submitList(payIds)
    }

    private fun openPayIdModify(payId: PayId) {
        val intent = Intent(this, PayIdModifyActivity::class.java)
        intent.putExtra("payid", payId)
        startActivity(intent)
    }

    fun finishScreen() {
        finish()
    }

    /**
     * Closing the screen from the view interface goes through finishScreen, which just finishes
     * the activity.
     */
    override fun closeScreen() {
        finishScreen()
    }
}
