/*
 * Screen for choosing where ZalveNix round-ups go. It reads the ZalveNix from the intent and hands
 * it to a ZalveNixPresenter, and it implements ZalveNixView so the presenter decides what is
 * shown, mostly by toggling the visibility of bound views. Picks in the bottom sheet go to the
 * presenter and are mirrored in selectedAccount, which the primary button passes back. When the
 * incoming ZalveNix already has a destination account, the screen runs in preset mode: the title
 * changes, and the cards and closeScreen finish the activity instead of opening or collapsing the
 * sheet. showZalveNix moves on to RoundUpAmountActivity.
 */
package com.valnonix.mobilebankingkit.ui.zalvenix.v2.destination

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import app.accounts.list.AccountItem
import app.data.FeatureToggles
import app.resources.ResourceIds
import app.ui.binding.AccountDetailsBinding
import app.util.setBottomSystemBarPadding
import app.util.setVisible
import analytics.AnalyticsTracker
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.zalvenix.ZalveNix
import com.valnonix.mobilebankingkit.model.zalvenix.ZalveNixV2SourceAccount
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.zalvenix.v2.amount.RoundUpAmountActivity
import zalvenix.AccountSelectionListener
import zalvenix.ZalveNixView
import zalvenix.ZalveNixPresenter

class DestinationAccountActivity : BaseActivity(), ZalveNixView {

    private lateinit var binding: AccountDetailsBinding
    private lateinit var presenter: AccountSelectionListener
    private lateinit var zalveNix: ZalveNix
    /**
     * Holds the preset account or the last bottom-sheet pick. It stays null when neither has
     * happened, and the primary button passes that null on as it is.
     */
    private var selectedAccount: AccountBasicData? = null
    /**
     * Set only in onCreate, and only when the incoming ZalveNix has a destination account. It
     * makes handleBackNavigation finish the screen and makes closeScreen skip the sheet check.
     */
    private var hasPresetAccount = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AccountDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        binding.summarySection.setBottomSystemBarPadding(
            binding.summarySection.paddingBottom,
        )

        // API 33 and later use the typed overload. Older versions use the untyped one with a safe
        // cast, so an extra of another type also ends up as null.
        val zalveNix = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("zalveNix", ZalveNix::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("zalveNix") as? ZalveNix
        }
        if (zalveNix != null) {
            this.zalveNix = zalveNix
        } else {
            // A missing or wrongly typed "zalveNix" extra closes the screen, and the return keeps
            // the rest of setup from running with zalveNix and presenter uninitialised.
            finish()
            return
        }

        // The preset account counts as the current selection, so the primary button has an account
        // even if the sheet is never opened.
        if (zalveNix.destinationAccount != null) {
            hasPresetAccount = true
            selectedAccount = zalveNix.destinationAccount
            title = getString(ResourceIds.presetDestinationTitle)
        }

        // Create presenter
        presenter = ZalveNixPresenter(
            this,
            zalveNix,
            ServiceLocator.createSessionManager(),
            FeatureToggles.getInstance(),
        )
        // Called once, before any listener below is wired, so whatever it pushes to the view
        // arrives before user input can reach the presenter.
        presenter.onCancel()

        // Setup bottom sheet
        binding.bottomSheet.setDestinationAccountListener = { account ->
            presenter.onAccountSelected(account)
            selectedAccount = account
        }

        // Click listeners
        binding.summaryCard.setOnClickListener { handleBackNavigation() }
        binding.secondaryCard.setOnClickListener { handleBackNavigation() }
        // Sends whatever selectedAccount holds at tap time, which is null when there was no preset
        // and nothing was picked.
        binding.primaryButton.setOnClickListener {
            presenter.onAccountDeselected(selectedAccount)
        }
        binding.closeButton.setOnClickListener {
            // Opens the call-us URI with ACTION_VIEW in whichever app handles it.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(ResourceIds.callUsUri))))
        }
    }

    override fun getScreenName(): String {
        return getString(ResourceIds.destinationAccountScreenName)
    }

    /**
     * The next screen gets the round-ups under the same "zalveNix" key this screen reads. This
     * activity is not finished, so back returns here.
     */
    override fun showZalveNix(zalveNix: ZalveNix) {
        val intent = Intent(this, RoundUpAmountActivity::class.java)
        intent.putExtra("zalveNix", zalveNix)
        startActivity(intent)
    }

    private fun handleBackNavigation() {
        // The event is logged before the preset check, so both branches record it.
        AnalyticsTracker.instance.trackScreen(this, getString(ResourceIds.destinationAccountChangeEvent))
        if (hasPresetAccount) {
            finish()
            return
        }
        binding.bottomSheet.show();
    }

    /**
     * From here on, each view callback maps one presenter flag to the visibility of one bound
     * view. For example, setBusy shows the close button and setLoadingVisible shows the primary
     * button.
     */
    override fun setAutoSaveEnabled(enabled: Boolean) {
        binding.detailsTitle.setVisible(enabled)
    }

    override fun setSwitchOn(isChecked: Boolean) {
        binding.detailsSection.setVisible(isChecked)
    }

    /**
     * Shares the card path, so it also logs the change event and, in preset mode, finishes instead
     * of opening the sheet.
     */
    override fun showSetupFlow() {
        handleBackNavigation()
    }

    override fun showSourceAccountPicker(
        account: AccountBasicData,
        configProvider: FeatureToggles,
    ) {
        binding.overview.bindAccount(account, configProvider)
    }

    override fun setZalveNixEnabled(enabled: Boolean) {
        binding.secondaryCard.setVisible(enabled)
    }

    override fun showV2SourceAccount(
        account: ZalveNixV2SourceAccount,
        configProvider: FeatureToggles,
    ) {
        binding.secondaryOverview.setAccount(account.number, configProvider)
    }

    override fun setBusy(isVisible: Boolean) {
        binding.closeButton.setVisible(isVisible)
    }

    override fun setToggleEnabled(enabled: Boolean) {
        binding.footerSection.setVisible(enabled)
    }

    override fun showEmptyAccounts() {
        binding.bottomSheet.clearAccounts();
    }

    override fun showAccounts(accounts: List<AccountItem>) {
        binding.bottomSheet.updateAccounts(accounts);
    }

    override fun closeScreen() {
        // Without a preset, a close request while the sheet is expanded only collapses it, and a
        // second request reaches the base close. With a preset, the first request closes at once.
        if (!hasPresetAccount) {
            if (binding.bottomSheet.isExpanded) {
                binding.bottomSheet.hide();
                return;
            }
        }
        super.closeScreen();
    }

    override fun setLoadingVisible(visible: Boolean) {
        binding.primaryButton.setVisible(visible)
    }

    override fun setLoadingOverlayVisible(visible: Boolean) {
        binding.loadingOverlay.setVisible(visible)
    }

    override fun setConfirmEnabled(enabled: Boolean) {
        binding.summaryCard.setVisible(enabled)
    }
}
