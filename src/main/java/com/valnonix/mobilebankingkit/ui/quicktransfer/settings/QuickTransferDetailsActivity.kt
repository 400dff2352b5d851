/*
 * Renders a quick transfer's details as the view half of QuickTransferDetailsPresenter. onCreate
 * inflates the layout and wires the three buttons to presenter calls, then builds the presenter
 * and asks it to load the transfer. The presenter answers through the QuickTransferView2 overrides
 * below. Several overrides toggle pairs of containers in opposite directions, and the navigation
 * ones start another screen and finish this one.
 */
package com.valnonix.mobilebankingkit.ui.quicktransfer.settings

import android.content.Intent
import android.os.Bundle
import app.resources.ResourceIds
import app.ui.binding.AccountOverviewBinding7
import app.util.DialogUtils
import app.util.htmlToSpannable
import app.util.ViewInsets
import app.data.FeatureToggles
import app.transfer.view.QuickTransferDetailsPresenter
import app.transfer.view.QuickTransferView2
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.information.HelpInformation
import com.valnonix.mobilebankingkit.model.quicktransfer.QuickTransfer
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.quicktransfer.setup.QuickTransferOnboardActivity
import com.valnonix.mobilebankingkit.ui.quicktransfer.setup.amount.QuickTransferAmountActivity
import java.text.DecimalFormat

class QuickTransferDetailsActivity : BaseActivity(), QuickTransferView2 {

  private lateinit var viewBinding: AccountOverviewBinding7
  private lateinit var presenter: QuickTransferDetailsPresenter
  /**
   * Built in onCreate from a pattern string resource before the presenter is created, so
   * showTransferFee can use it in any presenter callback.
   */
  private lateinit var amountFormat: DecimalFormat

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    viewBinding = AccountOverviewBinding7.inflate(layoutInflater)
    setContentView(viewBinding.root)

    setAutoLogoutAllowed(true)
    setLogoutMenuEnabled(false)

    setSupportActionBar(viewBinding.toolbarInclude.toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    ViewInsets.setBottomInsetPadding(viewBinding.footerContainer)
    amountFormat = DecimalFormat(getString(ResourceIds.quick_transfer_amount_format))

    // These lambdas read presenter only when a button is clicked, so registering them before
    // presenter is assigned below is allowed.
    viewBinding.transferButton.setOnClickListener {
      presenter.deleteQuickTransfer()
    }
    viewBinding.refreshButton.setOnClickListener {
      presenter.navigateToEdit()
    }
    viewBinding.payButton.setOnClickListener {
      // The amount-screen intent goes to the presenter instead of being started here; launchIntent
      // starts whatever intent it is given.
      val i = Intent(this, QuickTransferAmountActivity::class.java)
      presenter.openWithIntent(i)
    }

    presenter = QuickTransferDetailsPresenter(
      view = this,
      coroutineContext = coroutineContext,
      quickTransferService = ServiceLocator.createContactService(),
      configProvider = FeatureToggles.getInstance()
    )
    // Must follow the presenter assignment; callbacks it triggers rely on viewBinding and
    // amountFormat, which are already set.
    presenter.loadQuickTransfer()
  }

  override fun showQuickTransferDetails(quickTransfer: QuickTransfer) {
    // Builds a delete confirmation dialog with an HTML-converted message. Confirming calls
    // deleteQuickTransferOnError, and cancelling only dismisses because its listener is null. If
    // the builder is null, the safe-call chain shows nothing.
    DialogUtils.builder(this)
      ?.setTitle(getString(ResourceIds.quick_transfer_delete_title))
      ?.setMessage(getString(ResourceIds.quick_transfer_delete_message).htmlToSpannable())
      ?.setPositiveButton(ResourceIds.quick_transfer_delete_confirm) { _, _ ->
        presenter.deleteQuickTransferOnError()
      }
      ?.setNegativeButton(ResourceIds.quick_transfer_delete_cancel, null)
      ?.show()
  }

  override fun loadAccountDetails(account: AccountBasicData?, configProvider: FeatureToggles) {
    // A null account leaves the primary account view as it was.
    if (account != null) viewBinding.primaryAccount.bindAccount(account, configProvider)
  }

  override fun clearInputs() {
    // Opens the delete success screen and finishes, so Back from there skips these details.
    startActivity(Intent(this, QuickTransferDeleteSuccessActivity::class.java))
    finish()
  }

  override fun validateTransferSource(account: AccountBasicData?, configProvider: FeatureToggles) {
    if (account != null) viewBinding.secondaryAccount.bindAccount(account, configProvider)
  }

  override fun setLoadingOverlayVisible(visible: Boolean) {
    ViewInsets.setVisible(viewBinding.loadingOverlay, visible)
  }

  override fun setAmountFieldEnabled(enabled: Boolean) {
    // Header and transfer button are mutually exclusive: enabled shows the header and hides the
    // button.
    ViewInsets.setVisible(viewBinding.headerContainer, enabled)
    ViewInsets.setVisible(viewBinding.transferButton, !enabled)
  }

  override fun setRecipientVisible(visible: Boolean) {
    ViewInsets.setVisible(viewBinding.balanceContainer, visible)
    ViewInsets.setVisible(viewBinding.promoContainer, !visible)
  }

  override fun showTransferFee(transferFee: Double) {
    // The fee is formatted with amountFormat, inserted into the quick_transfer_amount string, and
    // replaces the title text.
    viewBinding.title.text = getString(ResourceIds.quick_transfer_amount, amountFormat.format(transferFee))
  }

  override fun showConfirmation() {
    goBack()
  }

  override fun launchIntent(intent: Intent) {
    startActivity(intent)
  }

  override fun getHelpInformation(): HelpInformation {
    return HelpInformation(ResourceIds.quick_transfer_details_help_title, ResourceIds.quick_transfer_details_help_message)
  }

  override fun getScreenName(): String {
    return getString(ResourceIds.quick_transfer_details_screen)
  }

  override fun goBack() {
    startActivity(Intent(this, QuickTransferOnboardActivity::class.java))
    finish()
  }

  override fun setSubmitEnabled(enabled: Boolean) {
    ViewInsets.setVisible(viewBinding.summaryContainer, enabled)
  }

  override fun setRefreshing(refreshing: Boolean) {
    ViewInsets.setVisible(viewBinding.listContainer, refreshing)
    // After this call, exactly one of the list and empty containers is visible.
    ViewInsets.setVisible(viewBinding.emptyContainer, !refreshing)
  }
}
