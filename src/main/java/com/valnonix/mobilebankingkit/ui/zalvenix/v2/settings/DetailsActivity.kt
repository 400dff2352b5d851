/*
 * Shows the settings screen for a ZalveNix taken from the launching intent and hands its logic to
 * a ZalveNixSettingsPresenter. onCreate reads the extra, wires three buttons to presenter calls,
 * builds the presenter with this activity as its ZalveNixContract view, and asks it to load the
 * source account. The override methods form the view side: they switch pairs of containers, bind
 * source accounts, format an amount, open follow-up screens, or show a discard dialog whose
 * confirm button leads back to presenter.cancelRoundUp.
 */
package com.valnonix.mobilebankingkit.ui.zalvenix.v2.settings

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.information.HelpInformation
import com.valnonix.mobilebankingkit.model.zalvenix.ZalveNix
import com.valnonix.mobilebankingkit.model.zalvenix.ZalveNixV2SourceAccount
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.zalvenix.v2.SuccessActivity
import com.valnonix.mobilebankingkit.ui.zalvenix.v2.settings.destination.AccountListActivity
import app.data.FeatureToggles
import app.ui.binding.AccountOverviewBinding2
import resources.R
import roundupssettings.ZalveNixSettingsPresenter
import zalvenix.ui.ZalveNixContract
import app.util.DialogUtils
import app.util.nullIfBlank
import app.util.setBottomInsetPadding
import app.util.setVisible

class DetailsActivity : BaseActivity(), ZalveNixContract {

    /**
     * Assigned only in onCreate when the extra is present, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: ZalveNixSettingsPresenter
    private lateinit var viewBinding: AccountOverviewBinding2

    override fun setLoadingOverlayVisible(visible: Boolean) {
        viewBinding.accountLoadingOverlay.setVisible(visible)
    }

    override fun setZalveNixEnabled(enabled: Boolean) {
        viewBinding.detailsLayout.setVisible(enabled)
    }

    /**
     * firstContainer and transferButton get opposite visibility, so the two swap on each call.
     */
    override fun setSwitchEnabled(enabled: Boolean) {
        viewBinding.firstContainer.setVisible(enabled)
        viewBinding.transferButton.setVisible(!enabled)
    }

    /**
     * Same swap as above, between secondContainer and thirdContainer.
     */
    override fun setSaveEnabled(enabled: Boolean) {
        viewBinding.secondContainer.setVisible(enabled)
        viewBinding.thirdContainer.setVisible(!enabled)
    }

    /**
     * A null account leaves the current view content as it is rather than clearing it.
     */
    override fun showSourceAccount(account: AccountBasicData?, configProvider: FeatureToggles) {
        if(account != null) {
            viewBinding.firstAccountView.bindAccount(account, configProvider)
        }
    }

    override fun showV2SourceAccount(account: ZalveNixV2SourceAccount?, configProvider: FeatureToggles) {
        if (account != null) {
            // Only the account number of the V2 source account reaches the view.
            viewBinding.secondAccountView.setAccount(account.number, configProvider)
        }
    }

    /**
     * Starts SuccessActivity with the integer 2 under "action_key". This activity is not finished,
     * so it stays on the back stack.
     */
    override fun onRefresh() {
        Intent(this, SuccessActivity::class.java)
            .apply { putExtra("action_key", 2) }
            .let { startActivity(it) }
    }

    /**
     * toInt truncates toward zero, so 12.75 shows as "$12" and -0.5 as "$0". ${'$'} yields a
     * literal dollar sign inside the template.
     */
    override fun showRoundUpAmount(amount: Double) {
        viewBinding.labelText.text = "${'$'}${amount.toInt()}"
    }

    /**
     * Passes the ZalveNix on under the same "zalveNix" key that onCreate reads, so the next screen
     * can unpack it the same way.
     */
    override fun showZalveNix(zalveNix: ZalveNix) {
        Intent(this, AccountListActivity::class.java)
            .apply { putExtra("zalveNix", zalveNix) }
            .let { startActivity(it) }
    }

    /**
     * Shows a cancel/discard confirmation dialog. If DialogUtils.builder returns null, the safe
     * calls skip everything and no dialog appears. Confirming calls onDiscardConfirmed, and
     * dismissing does nothing.
     */
    override fun showZalveNixDetails(zalveNix: ZalveNix) {
        DialogUtils.builder(this)
            ?.setTitle(getString(R.string.zalvenix_cancel_discard_dialog_title))
            ?.setMessage(getString(R.string.zalvenix_cancel_discard_dialog_message).nullIfBlank())
            ?.setPositiveButton(R.string.zalvenix_cancel_discard_dialog_button_confirm) { _, _ -> onDiscardConfirmed() }
            ?.setNegativeButton(R.string.zalvenix_cancel_discard_dialog_button_dismiss, null)
            ?.show()
    }

    override fun getHelpInformation(): HelpInformation {
        return HelpInformation(R.string.title_guide_zalvenix_settings, R.string.guide_zalvenix_settings)
    }

    override fun getScreenName(): String {
        return getString(R.string.screen_name_zalvenix_summary)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set before any view callback runs, because every override dereferences
        // viewBinding.
        viewBinding = AccountOverviewBinding2.inflate(layoutInflater).also { setContentView(it.root) }
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)
        setSupportActionBar(viewBinding.includedLayout.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewBinding.buttonsLayout.setBottomInsetPadding()

        // The typed getParcelableExtra overload exists from Android 13 (TIRAMISU). Older versions
        // use the deprecated untyped call, where the as? cast turns a value of another type into
        // null and so leads to finish().
        val zalveNix = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("zalveNix", ZalveNix::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("zalveNix") as? ZalveNix
        }

        // Listeners are attached only in this branch, so no click can reach an uninitialized
        // presenter.
        if (zalveNix != null) {
            viewBinding.transferButton.setOnClickListener { onAccountSelected() }
            viewBinding.detailsButton.setOnClickListener { onDestinationSelected() }
            viewBinding.payButton.setOnClickListener { onConfirmClicked() }
            // Passing this hands the presenter the activity itself as its ZalveNixContract view.
            presenter = ZalveNixSettingsPresenter(this, zalveNix, ServiceLocator.getLoginService(), ServiceLocator.createSessionManager(), FeatureToggles.getInstance())
            presenter.loadSourceAccount()
        } else {
            // With no ZalveNix extra, the screen closes without creating a presenter.
            finish()
        }
    }

    private fun onAccountSelected() {
        presenter.showZalveNix()
    }

    /**
     * This and onAccountSelected both end in presenter.showZalveNix().
     */
    private fun onDestinationSelected() {
        presenter.showZalveNix()
    }

    private fun onConfirmClicked() {
        presenter.showRoundUpDetails()
    }

    /**
     * Reached only from the positive button of the dialog built in showZalveNixDetails.
     */
    private fun onDiscardConfirmed() {
        presenter.cancelRoundUp()
    }
}
