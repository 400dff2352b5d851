/*
 * Lets the user choose the destination account for round-ups from a source account that arrives in
 * the launching intent. Clicks on the screen are forwarded to the presenter, and the presenter
 * calls back through the view methods to update widgets, ask for confirmation and open the success
 * screen. Two fields carry state across these calls: sourceAccount, which is set once in onCreate,
 * and selectedDestinationAccount, which the selector listener updates and which the primary
 * button, showAccountSelected and getScreenName read. sourceAccount must be assigned before the
 * presenter is built, so onCreate finishes early when the extra is absent.
 */
package com.valnonix.mobilebankingkit.ui.zalvenix.destinationaccount

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import androidx.core.content.ContextCompat
import accountlist.AccountBottomSheetViewModel
import com.valnonix.mobilebankingkit.api.request.account.CancelRoundUpRequest
import com.valnonix.mobilebankingkit.api.request.account.RegisterRoundUpRequest
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.information.HelpInformation
import com.valnonix.mobilebankingkit.model.zalvenix.RoundUpSourceAccount
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.zalvenix.success.ZalveNixSuccessActivity
import app.data.FeatureToggles
import app.ui.binding.AccountOverviewBinding
import resources.R
import app.roundup.RoundUpPresenter
import app.roundup.ZalveNixDestinationPresenter
import app.roundup.ZalveNixDestinationView
import app.util.DialogUtils
import app.util.formatCurrencySpanned
import app.util.setBottomSystemBarPadding
import app.util.setHtmlText
import app.util.setVisible

class ZalveNixDestinationRedesignActivity : BaseActivity(), ZalveNixDestinationView {
    private lateinit var presenter: ZalveNixDestinationPresenter
    private lateinit var viewBinding: AccountOverviewBinding
    private lateinit var sourceAccount: RoundUpSourceAccount
    /**
     * Stays null until an item is picked in the account selector. A null value changes the
     * reported screen name and is passed as is to presenter.onAccountChecked.
     */
    private var selectedDestinationAccount: AccountBasicData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = AccountOverviewBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.summaryBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)
        viewBinding.overlayContainer.setBottomSystemBarPadding(viewBinding.overlayContainer.paddingBottom)
        // On API 33 and above the typed overload is used. Older versions read the extra untyped
        // and cast it safely, so an extra of another type also becomes null.
        val account =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    "sourceAccount",
                    RoundUpSourceAccount::class.java,
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("sourceAccount")
                    as? RoundUpSourceAccount
            }
        // With no usable source account, the screen closes before the presenter exists, which is
        // why onDestroy checks whether the presenter has been initialized.
        if (account != null) {
            sourceAccount = account
        } else {
            finish()
            return
        }
        // The presenter is created only after sourceAccount is set, because showSourceAccount and
        // the request builders below read it.
        presenter =
            RoundUpPresenter(
                view = this,
                accountService = ServiceLocator.createSessionManager(),
                configProvider = FeatureToggles.getInstance(),
            )
        // The summary card and the header both route to the same presenter call. Their ability to
        // respond is limited separately by setInputEnabled and by the header's enabled state.
        viewBinding.summaryCard.setOnClickListener { presenter.onLinkClicked() }
        viewBinding.headerLayout.setOnClickListener { presenter.onLinkClicked() }
        // Passes the current selection, which may still be null, and leaves the presenter to
        // decide what happens next.
        viewBinding.primaryButton.setOnClickListener {
            presenter.onAccountChecked(selectedDestinationAccount)
        }
        viewBinding.secondaryButton.setOnClickListener {
            presenter.onViewAttached()
        }
        // The title string is substituted into the details label, and the visibility of this
        // button is toggled through setEmptyVisible.
        viewBinding.actionButton.text = getString(R.string.round_ups_details, getString(R.string.rounding_ups_title))
        viewBinding.actionButton.setOnClickListener { presenter.onDetailsClicked() }
        presenter.showSourceAccount(
            accountInfo = sourceAccount,
            title = getString(R.string.wallet_text),
            subtitle = getString(R.string.myaccountswallettext),
        )
        // The presenter is told about the new account before the field changes, so any view
        // callback made during onAccountSelected still sees the previous selection.
        viewBinding.accountSelector.setOnItemClickListener { selectedAccount ->
            presenter.onAccountSelected(selectedAccount)
            selectedDestinationAccount = selectedAccount
        }
    }

    override fun formatAccountNumber(accountNumber: String): String {
        return getString(
            R.string.account_number_last_four_digits,
            FeatureToggles.getInstance().accountNumberPrefix,
            accountNumber,
        )
    }

    /**
     * The header is disabled once a destination is shown, so only the summary card, while
     * clickable, can reopen the selector.
     */
    override fun setDestinationNumber(accountNumber: String) {
        viewBinding.accountOverview.setAccount(accountNumber, FeatureToggles.getInstance())
        viewBinding.summaryCard.visibility = View.VISIBLE
        viewBinding.headerLayout.isEnabled = false
    }

    /**
     * The message and the subtitle both take formatted strings. The status line is hidden, and the
     * header is disabled just as it is in setDestinationNumber.
     */
    override fun setNewDestinationNumber(accountNumber: String) {
        viewBinding.titleText.text =
            getString(
                R.string.round_up_account_no_longer_available_with_number,
                accountNumber,
            )
        viewBinding.contentLayout.visibility = View.VISIBLE
        viewBinding.subtitleText.setHtmlText(
            this,
            resources.getString(
                R.string.select_another_account_to_continue_or_visit_agent_or_branch,
                getString(R.string.round_ups_not_available_online),
                getString(R.string.round_ups_not_available_in_branch),
            ),
        )

        viewBinding.statusText.visibility = View.GONE
        viewBinding.headerLayout.isEnabled = false
    }

    override fun showAccountCleared() {
        viewBinding.statusText.text = getString(R.string.select_a_bank_account)
        viewBinding.statusText.setTextColor(ContextCompat.getColor(this, R.color.red))

        // The view moves from 0 to 20 pixels along X over 300 ms. CycleInterpolator(3f) turns this
        // into three back-and-forth swings, so the header shakes three times.
        val shake =
            TranslateAnimation(0f, 20f, 0f, 0f).apply {
                duration = 300
                interpolator = CycleInterpolator(3f)
            }
        viewBinding.headerLayout.startAnimation(shake)
    }

    override fun showAccountOptions(destinationAccounts: List<AccountBottomSheetViewModel>) {
        viewBinding.accountSelector.setAccounts(destinationAccounts)
    }

    override fun openLink() {
        viewBinding.accountSelector.show()
    }

    /**
     * The builder call can return null, and the safe calls then skip the whole dialog. Only the
     * positive button sends a cancel request, built from the source account's number and type.
     */
    override fun showInitialState() {
        DialogUtils.builder(this)
            ?.setMessage(getString(R.string.round_ups_delete_cofirm_msg))
            ?.setPositiveButton(R.string.round_ups_activate_remove) { _, _ ->
                presenter.cancelRoundUp(CancelRoundUpRequest(sourceAccount.number, sourceAccount.type))
            }
            ?.setNegativeButton(R.string.cancel, null)
            ?.show()
    }

    /**
     * This controls the details action button, not a list or an empty view.
     */
    override fun setEmptyVisible(visible: Boolean) {
        viewBinding.actionButton.setVisible(visible)
    }

    override fun setDeleteButtonVisible(visible: Boolean) {
        viewBinding.secondaryButton.setVisible(visible)
    }

    override fun showProgress(visible: Boolean) {
        viewBinding.loadingOverlay.setVisible(visible)
    }

    /**
     * The primary button, which checks the selection, is what gets shown or hidden here.
     */
    override fun setListVisible(visible: Boolean) {
        viewBinding.primaryButton.setVisible(visible)
    }

    /**
     * Only the summary card's clickability changes here. The header's enabled state is managed on
     * its own by setSelectionEnabled.
     */
    override fun setInputEnabled(clickable: Boolean) {
        viewBinding.summaryCard.isClickable = clickable
    }

    override fun showSourceAccountDetails(sourceAccount: RoundUpSourceAccount) {
        viewBinding.roundUpSourceAccount.setAccount(sourceAccount)
    }

    override fun showEmptyMessage() {
        viewBinding.headerLayout.setBackgroundResource(R.drawable.round_ups_activate_bar)
        viewBinding.amountText.visibility = View.VISIBLE
        viewBinding.statusText.visibility = View.GONE
    }

    /**
     * The request combines the source account with the selected destination. A selection whose
     * account number and type are both non-null must exist at this point, or the non-null
     * assertions throw.
     */
    override fun showAccountSelected() {
        presenter.registerRoundUp(
            RegisterRoundUpRequest(
                sourceAccount.number,
                sourceAccount.type,
                selectedDestinationAccount!!.accountNumber!!,
                selectedDestinationAccount!!.accountType!!,
            ),
        )
    }

    /**
     * Passing false tells the success screen that this was an activation. finish removes this
     * screen so that Back does not return to it.
     */
    override fun showRegisterSuccess() {
        onEvent("activated_round_ups", "", "")
        val intent = Intent(this, ZalveNixSuccessActivity::class.java)
        intent.putExtra("roundUpDeletionConfirmation", false)
        startActivity(intent)
        finish()
    }

    /**
     * Passing true marks the success screen as a deletion confirmation, and the screen then closes
     * itself in the same way as after registration.
     */
    override fun showCancelSuccess() {
        onEvent("cancelled_round_ups", "", "")
        val intent = Intent(this, ZalveNixSuccessActivity::class.java)
        intent.putExtra("roundUpDeletionConfirmation", true)
        startActivity(intent)
        finish()
    }

    override fun setSelectionEnabled(enabled: Boolean) {
        viewBinding.headerLayout.isEnabled = enabled
    }

    override fun getHelpInformation(): HelpInformation {
        return HelpInformation(
            R.string.account_selection_help,
            R.string.account_selection_text,
        )
    }

    /**
     * The screen name depends only on whether a destination has been picked in this session.
     */
    override fun getScreenName(): String =
        if (selectedDestinationAccount == null) {
            getString(R.string.account_selection)
        } else {
            getString(R.string.account_selection_existing)
        }

    override fun formatAmount(amount: Double): CharSequence {
        return amount.formatCurrencySpanned()
    }

    override fun openDetails() {
        // Opens the help URL string through ACTION_VIEW, leaving it to whichever app handles the
        // link.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.round_ups_help_url))))
    }

    /**
     * The presenter is disposed at destroy, not at stop, as onCreate does not run again on
     * restart; a screen closed in onCreate has no presenter.
     */
    override fun onDestroy() {
        if (::presenter.isInitialized) {
            presenter.dispose()
        }
        super.onDestroy()
    }

    /**
     * The balance strings, the config and the message id are all ignored here, and the component
     * displays its balances on its own.
     */
    @Suppress("UNUSED_PARAMETER")
    override fun showSourceBalances(
        currentBalance: String,
        availableBalance: String,
        configProvider: FeatureToggles,
        useBeforeBalanceMessage: Int,
    ) {
        viewBinding.roundUpSourceAccount.showBalances()
    }
}
