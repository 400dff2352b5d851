/*
 * Drives the destination step of a quick transfer. It reads a QuickTransfer from the launching
 * intent's "quickTransfer" extra, hands it to QuickTransferDestinationPresenter and calls init. It
 * then shows whatever the presenter pushes back through the AccountsView callbacks. Tapping either
 * card reopens the destination bottom sheet, and picking an account there goes back to the
 * presenter. The main button gives the presenter an intent aimed at QuickTransferAmountActivity.
 */
package com.valnonix.mobilebankingkit.ui.quicktransfer.setup.destination

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.quicktransfer.QuickTransfer
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.quicktransfer.setup.amount.QuickTransferAmountActivity
import app.accounts.list.AccountItem
import app.accounts.view.AccountsView
import app.accounts.view.QuickTransferDestinationPresenter
import app.data.FeatureToggles
import resources.StringResources
import app.ui.binding.AccountDetailBinding
import app.util.setBottomInsetPadding
import app.util.setVisible
import analytics.AnalyticsTracker

class QuickTransferDestinationActivity : BaseActivity(), AccountsView {
    private lateinit var viewBinding: AccountDetailBinding
    private lateinit var presenter: QuickTransferDestinationPresenter

    override fun getScreenName(): String = getString(StringResources.quickTransferDestinationTitle)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = AccountDetailBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)
        setSupportActionBar(viewBinding.header.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewBinding.scrollView.setBottomInsetPadding()

        // Opens the call-us URI with ACTION_VIEW. If no installed app handles it, the
        // ActivityNotFoundException is caught so the tap does nothing instead of crashing.
        viewBinding.closeButton.setOnClickListener {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(StringResources.quickTransferCallUsUri))))
            } catch (e: ActivityNotFoundException) {
                // No app can handle the link; the tap is ignored.
            }
        }

        // Built after the binding is set, because the presenter's view callbacks below all touch
        // viewBinding.
        presenter = QuickTransferDestinationPresenter(
            this,
            coroutineContext,
            ServiceLocator.createContactService(),
            FeatureToggles.getInstance()
        )

        // When the extra is absent or not a QuickTransfer, the presenter is never given data or
        // initialised. The card, sheet and button listeners are also never attached, so only the
        // close button and up navigation respond.
        getTransferData()?.let {
            presenter.setQuickTransfer(it)
            presenter.init()
            viewBinding.card.setOnClickListener {
                reloadAccounts()
            }
            viewBinding.secondaryCard.setOnClickListener {
                reloadAccounts()
            }
            viewBinding.bottomSheet.setDestinationAccountListener = {
                presenter.selectAccount(it)
            }
            viewBinding.button.setOnClickListener {
                presenter.passTransferToIntent(Intent(this, QuickTransferAmountActivity::class.java))
            }
        }
    }

    /**
     * Shared by both cards and by showAccountsError. It logs the change-destination screen, asks
     * the presenter to refresh destinations, and shows the sheet so the refreshed list appears in
     * it.
     */
    private fun reloadAccounts() {
        AnalyticsTracker.instance.trackScreen(
            this,
            getString(StringResources.quickTransferChangeDestinationScreen)
        )
        presenter.refreshDestinations()
        viewBinding.bottomSheet.show()
    }

    override fun setLoadingOverlayVisible(isVisible: Boolean) {
        viewBinding.loadingOverlay.setVisible(isVisible)
    }

    /**
     * Each setter from here down maps one presenter flag onto exactly one view's visibility. Here
     * the retry flag controls the first card.
     */
    override fun setRetryVisible(isVisible: Boolean) {
        viewBinding.card.setVisible(isVisible)
    }

    override fun setAccountsRefreshing(isVisible: Boolean) {
        viewBinding.label.setVisible(isVisible)
    }

    override fun setEmptyVisible(isVisible: Boolean) {
        viewBinding.section.setVisible(isVisible)
    }

    override fun setListEnabled(isVisible: Boolean) {
        viewBinding.secondaryCard.setVisible(isVisible)
    }

    override fun setSwipeRefresh(isVisible: Boolean) {
        viewBinding.button.setVisible(isVisible)
    }

    override fun setLoading(isVisible: Boolean) {
        viewBinding.closeButton.setVisible(isVisible)
    }

    override fun setOverlayEnabled(isVisible: Boolean) {
        viewBinding.actions.setVisible(isVisible)
    }

    /**
     * An empty result is shown by clearing the sheet's items, not by toggling a separate view.
     */
    override fun showAccountsEmpty() {
        viewBinding.bottomSheet.clearAccounts()
    }

    /**
     * A load error reuses the card-tap path, so the sheet is shown and another refresh is
     * requested.
     */
    override fun showAccountsError() {
        reloadAccounts()
    }

    override fun showAccountDetails(
        account: AccountBasicData,
        configProvider: FeatureToggles
    ) {
        viewBinding.accountOverview.bindAccount(
            account,
            configProvider
        )
    }

    override fun showAccountOptions(
        account: AccountBasicData,
        configProvider: FeatureToggles
    ) {
        viewBinding.secondaryOverview.bindAccount(
            account,
            configProvider,
        )
    }

    override fun showAccounts(accounts: List<AccountItem>) {
        viewBinding.bottomSheet.updateAccounts(accounts)
    }

    /**
     * Close or back first collapses an expanded sheet. Only a call made while the sheet is not
     * expanded leaves the screen through the base class.
     */
    override fun closeScreen() {
        if (viewBinding.bottomSheet.isExpanded) {
            viewBinding.bottomSheet.hide()
        } else {
            super.closeScreen()
        }
    }

    override fun launchIntent(intent: Intent) {
        startActivity(intent)
    }

    /**
     * On API 33 and above the typed overload is used. Older versions use the deprecated untyped
     * call with a safe cast, so a wrong type gives null rather than an exception.
     */
    private fun getTransferData(): QuickTransfer? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("quickTransfer", QuickTransfer::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("quickTransfer") as? QuickTransfer
        }
}
