/*
 * Lets the user pick a destination account for round-ups from a given source account, or cancel
 * round-ups, with RoundUpPresenter making the decisions and this activity acting as its
 * ZalveNixDestinationView. onCreate reads the source account from the intent and closes at once if
 * it is absent. It then builds the presenter, wires the buttons and the account selector to it,
 * and asks it to show the source account. A pick from the selector is stored in selectedAccount
 * and later turned into a register request, while the delete dialog turns the source account into
 * a cancel request. Either success opens the same success screen with a flag saying which outcome
 * happened, then finishes this one.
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
import app.ui.binding.RoundUpAccountBinding
import app.resources.DrawableIds
import app.resources.StringIds
import resources.StringResources
import app.roundup.RoundUpPresenter
import app.roundup.ZalveNixDestinationPresenter
import app.roundup.ZalveNixDestinationView
import app.util.DialogUtils
import app.util.setBottomInsetPadding
import app.util.formatCurrencySpanned
import app.util.setHtmlText
import app.util.setVisible

class ZalveNixDestinationActivity : BaseActivity(), ZalveNixDestinationView {
    /**
     * Null until the user picks an item in accountSelector; getScreenName and showAccountSelected
     * both read it.
     */
    private var selectedAccount: AccountBasicData? = null

    private lateinit var viewBinding: RoundUpAccountBinding
    private lateinit var presenter: ZalveNixDestinationPresenter
    /**
     * Assigned in onCreate before the presenter is created; when the extra is absent, onCreate
     * finishes early and no presenter is ever built.
     */
    private lateinit var sourceAccount: RoundUpSourceAccount

    override fun showEmptyMessage() {
        viewBinding.messageText.text = getString(StringResources.round_ups_destination_hint)
    }

    override fun openLink() {
        viewBinding.accountSelector.show()
    }

    override fun showRegisterSuccess() {
        onEvent("activated_round_ups","","")
        val intent = Intent(this, ZalveNixSuccessActivity::class.java)
        // false marks the registration outcome; showCancelSuccess sends true to the same screen
        // for the deletion outcome.
        intent.putExtra("roundUpDeletionConfirmation", false)
        startActivity(intent)
        finish()
    }

    override fun showCancelSuccess() {
        onEvent("cancelled_round_ups","","")
        val intent = Intent(this, ZalveNixSuccessActivity::class.java)
        intent.putExtra("roundUpDeletionConfirmation", true)
        startActivity(intent)
        finish()
    }

    override fun showAccountCleared() {
        viewBinding.messageText.text = getString(StringResources.round_ups_destination_error)
        viewBinding.messageText.setTextColor(ContextCompat.getColor(this, StringIds.error_text))
        // Short horizontal shake to draw attention to the missing selection.
        val animation = TranslateAnimation(0f, 20f, 0f, 0f).apply {
            // CycleInterpolator(3f) produces a sine with three full periods over the 300 ms, so
            // the layout swings between +20 and -20 px roughly every 100 ms and ends where it
            // started.
            duration = 300L
            interpolator = CycleInterpolator(3f)
        }
        viewBinding.summaryLayout.startAnimation(animation)
    }

    override fun setListVisible(visible: Boolean) {
        viewBinding.confirmButton.setVisible(visible)
    }

    override fun setDeleteButtonVisible(visible: Boolean) {
        viewBinding.cancelButton.setVisible(visible)
    }

    override fun setEmptyVisible(visible: Boolean) {
        viewBinding.actionButton.setVisible(visible)
    }

    override fun showSourceAccountDetails(sourceAccount: RoundUpSourceAccount) {
        viewBinding.roundUpSourceAccount.setAccount(sourceAccount)
    }

    override fun formatAccountNumber(accountNumber: String): String {
        // Fills account_label_format with the bank name from FeatureToggles and the given number,
        // in that order.
        return getString(
            StringResources.account_label_format,
            FeatureToggles.getInstance().bankName,
            accountNumber
        )
    }

    override fun setInputEnabled(clickable: Boolean) {
        viewBinding.accountCard.setClickable(clickable)
    }

    override fun showProgress(loading: Boolean) {
        viewBinding.loadingOverlay.setVisible(loading)
    }

    override fun setNewDestinationNumber(accountNumber: String) {
        // Switches the summary to its external-account state: an error background, a title naming
        // the number, help text rendered as HTML from the link and its label, and the plain
        // message hidden.
        viewBinding.summaryLayout.setBackgroundResource(DrawableIds.external_account_error_background)

        viewBinding.titleText.text = getString(StringResources.round_ups_external_account_title, accountNumber)
        viewBinding.titleText.visibility = View.VISIBLE

        viewBinding.subtitleText.setHtmlText(
            this, resources.getString(
                StringResources.round_ups_external_account_help,
                getString(StringResources.round_ups_external_account_help_link),
                getString(StringResources.round_ups_external_account_help_label)
            )
        )
        viewBinding.subtitleText.visibility = View.VISIBLE

        viewBinding.messageText.visibility = View.GONE

        // A disabled view consumes taps without firing its click listener, so the summary stops
        // calling onLinkClicked; setDestinationNumber does the same.
        viewBinding.summaryLayout.setEnabled(false)
    }

    override fun setDestinationNumber(accountNumber: String) {
        viewBinding.accountCard.setAccount(accountNumber)
        viewBinding.accountCard.visibility = View.VISIBLE

        viewBinding.summaryLayout.setEnabled(false)
    }

    override fun formatAmount(amount: Double): CharSequence {
        return formatCurrencySpanned(amount)
    }

    override fun showSourceBalances(
        currentBalance: String,
        availableBalance: String,
        configProvider: FeatureToggles,
        subTotal: Int
    ) {
        viewBinding.roundUpSourceAccount.setBalances(
            currentBalance,
            availableBalance,
            configProvider,
            subTotal
        )
    }

    override fun showAccountOptions(destinationAccounts: List<AccountBottomSheetViewModel>) {
        viewBinding.accountSelector.setAccounts(destinationAccounts)
    }

    override fun showInitialState() {
        // DialogUtils.builder may return null, in which case the safe calls skip the dialog and
        // nothing is cancelled.
        DialogUtils.builder(this)
            ?.setMessage(getString(StringResources.round_ups_delete_confirmation_message))
            ?.setPositiveButton(StringResources.round_ups_delete_confirm) { _, _ ->
                val account = sourceAccount
                // The cancel request carries only the source account's number and type; no
                // destination is involved.
                presenter.cancelRoundUp(
                    CancelRoundUpRequest(account.number, account.type)
                )
            }
            ?.setNegativeButton(StringResources.round_ups_delete_cancel, null)
            ?.show()
    }

    override fun setSelectionEnabled(enabled: Boolean) {
        viewBinding.summaryLayout.setEnabled(enabled)
    }

    override fun showAccountSelected() {
        // Requires a selected account with a non-null number and type; if any of these is null, a
        // !! operator throws NullPointerException.
        presenter.registerRoundUp(
            RegisterRoundUpRequest(
                sourceAccount.number,
                sourceAccount.type,
                selectedAccount!!.accountNumber!!,
                selectedAccount!!.accountType!!
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = RoundUpAccountBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setSupportActionBar(viewBinding.includedToolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)
        viewBinding.sheetContent.setBottomInsetPadding()

        // On API 33 (TIRAMISU) and later the typed getParcelableExtra overload is used; older
        // versions use the untyped one with a safe cast, so a value of the wrong type also becomes
        // null.
        val sourceAccount = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("sourceAccount", RoundUpSourceAccount::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("sourceAccount") as? RoundUpSourceAccount
        }
        if (sourceAccount != null) {
            this.sourceAccount = sourceAccount
        } else {
            finish()
            // Returning right after finish leaves the presenter uninitialized, which is why
            // onDestroy checks isInitialized before disposing it.
            return
        }

        presenter = RoundUpPresenter(
            view = this,
            accountService = ServiceLocator.createSessionManager(),
            configProvider = FeatureToggles.getInstance()
        )

        viewBinding.accountCard.setOnClickListener { presenter.onLinkClicked() }
        viewBinding.summaryLayout.setOnClickListener { presenter.onLinkClicked() }
        // Passes the current selection, which is still null if nothing has been picked yet.
        viewBinding.confirmButton.setOnClickListener { presenter.onAccountChecked(selectedAccount) }
        viewBinding.cancelButton.setOnClickListener { presenter.onViewAttached() }
        viewBinding.actionButton.text = getString(StringResources.round_ups_cta_format, getString(StringResources.round_ups_cta_label))
        viewBinding.actionButton.setOnClickListener { presenter.onDetailsClicked() }

        // Called only after the presenter exists and the buttons are wired; both labels are
        // resolved here so the presenter receives plain strings.
        presenter.showSourceAccount(
            this.sourceAccount,
            getString(StringResources.source_account_label_primary),
            getString(StringResources.source_account_label_secondary)
        )

        viewBinding.accountSelector.setOnItemClickListener { selectedAccount: AccountBasicData ->
            presenter.onAccountSelected(selectedAccount)
            this.selectedAccount = selectedAccount
        }
    }

    override fun openDetails() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(StringResources.round_ups_help_url))))
    }

    override fun onDestroy() {
        // Presenter work is released at destroy, not at stop: onCreate does not run again on
        // restart, so a presenter disposed at stop would drop every later request.
        if (::presenter.isInitialized) {
            presenter.dispose()
        }
        super.onDestroy()
    }

    override fun getScreenName(): String {
        // The reported name changes once an account has been picked, because it is chosen from
        // selectedAccount each time it is requested.
        return if (selectedAccount == null)
            getString(StringResources.round_ups_screen_name_no_selection)
        else
            getString(StringResources.round_ups_screen_name_selected)
    }

    override fun getHelpInformation(): HelpInformation {
        return HelpInformation(
            titleId = StringResources.round_ups_help_title,
            contentId = StringResources.round_ups_help_content
        )
    }
}
