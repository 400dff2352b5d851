/*
 * Displays one transfer request, chosen by intent extras, and lets the user approve, reject,
 * cancel or close it. onCreate inflates the binding, registers two result launchers, builds the
 * presenter, wires the three bottom buttons to presenter calls and then asks the presenter to load
 * the request. The presenter then drives the screen back through the M2sTransferDetailsView
 * methods, which recolour the status area, toggle button visibility, fill the item list and swap a
 * Compose banner. Approving and rejecting each pass through another activity first, and their OK
 * results come back through handleAuthResult to the presenter. Text resources reach the presenter
 * through the nested ResourceTextProvider.
 */
package com.valnonix.mobilebankingkit.ui.m2stransferrequests.details

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import banners.NotificationBanner
import app.ui.binding.MainScreenBinding
import ui.buttons.keyLineButton
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.payment.fraudandscam.FraudAndScamWarningConfirmActivity
import app.data.FeatureToggles
import app.raltavo.PaymentType
import model.status.PayeeType
import labels.StringProvider
import app.theme.typography.TextStyles
import app.util.ViewInsets
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.resources.ResourceIdsSecondary
import app.resources.ResourceIdsTertiary
import app.resources.StringIds
import app.ui.widgets.GroupedBackgroundDecoration

/**
 * The activity is also the view handed to the presenter, so presenter callbacks land on the
 * override methods below.
 */
class M2STransferRequestDetailsActivity : BaseActivity(), M2sTransferDetailsView {

    /**
     * Assigned first in onCreate, and every view method reads it, so none of them can run before
     * onCreate without a lateinit exception.
     */
    private lateinit var viewBinding: MainScreenBinding
    private lateinit var presenter: M2STransferRequestDetailsPresenter
    /**
     * Nullable, and showItems uses a safe call, so a list submitted while this is null is silently
     * dropped.
     */
    private var adapter: RequestDetailsAdapter? = null
    /**
     * Both launchers are registered inside onCreate because result registration has to happen
     * before the activity is started; launching later only uses them.
     */
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    private lateinit var raltaVoConfirmLauncher: ActivityResultLauncher<Intent>
    /**
     * Returns an empty screen name to the base activity.
     */
    override fun getScreenName(): String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = MainScreenBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)
        setSupportActionBar(viewBinding.includedFooter.toolbar)

        val actionBar = supportActionBar
        actionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            // The up button shows a close icon rather than a back arrow.
            setHomeAsUpIndicator(DrawableIds.ic_close_thin)
        }

        // Starting toolbar colours; showRetry, hideProgress and showRetryPrompt later replace them
        // with status colours.
        applyToolbarColors(StringIds.toolbar_background, StringIds.toolbar_title)
        ViewInsets.setBottomSystemBarPadding(viewBinding.footerLayout)

        // Request codes: 1221 for the reject reason screen, 3142 for the fraud and scam warning confirmation
        resultLauncher =
            registerForActivityResult(contract = ActivityResultContracts.StartActivityForResult())
            { result: ActivityResult ->
                handleAuthResult(1221, result)
            }
        raltaVoConfirmLauncher =
            registerForActivityResult(contract = ActivityResultContracts.StartActivityForResult())
            { result: ActivityResult ->
                handleAuthResult(3142, result)
            }
        // A missing extra yields -1.0, which is passed to the presenter unchanged.
        val requestID = intent.getDoubleExtra("transferRequestId", -1.0)
        // A missing type yields PayeeType(-1), which ResourceTextProvider treats as non-member.
        val requestType = PayeeType(intent.getIntExtra("transferRequestType", -1))
        // Created before the click listeners and loadRequest so the lambdas and the load find it
        // initialised; the activity fills two argument positions.
        presenter = M2STransferRequestDetailsPresenter(
            this,
            coroutineContext,
            requestID,
            requestType,
            FeatureToggles.getInstance(),
            this,
            ResourceTextProvider(resources),
            ServiceLocator.createProfileService()
        )

        // One dp in pixels, truncated by toInt: density 2.75 gives 2 px, density 1.5 gives 1 px.
        val height = (resources.displayMetrics.density * 1).toInt()
        val divider = GroupedBackgroundDecoration(ContextCompat.getColor(this, StringIds.list_divider), 0, height, 0)
        viewBinding.itemList.addItemDecoration(divider)

        adapter = RequestDetailsAdapter()
        viewBinding.itemList.adapter = adapter

        // Secondary cancels, action closes and primary approves, each only forwarding to the
        // presenter.
        viewBinding.secondaryButton.setOnClickListener { presenter.cancel() }
        viewBinding.actionButton.setOnClickListener { presenter.onClose() }
        viewBinding.primaryButton.setOnClickListener { presenter.onApprove() }

        // Loading runs last, after the adapter and listeners exist, so presenter callbacks have
        // views and a list to update.
        presenter.loadRequest()
    }

    /**
     * Both the app bar and the toolbar get the same background so no band of the old colour shows
     * between them; the title gets the content colour.
     */
    private fun applyToolbarColors(@ColorRes backgroundColorRes: Int, @ColorRes contentColorRes: Int) {
        viewBinding.includedFooter.appBar.setBackgroundColor(
            ContextCompat.getColor(
                this,
                backgroundColorRes
            )
        )
        viewBinding.includedFooter.toolbar.setBackgroundColor(
            ContextCompat.getColor(
                this,
                backgroundColorRes
            )
        )
        viewBinding.includedFooter.toolbar.setTitleTextColor(
            ContextCompat.getColor(
                this,
                contentColorRes
            )
        )
    }

    /**
     * Shows or hides the Compose banner area, not a button.
     */
    override fun setButtonEnabled(visible: Boolean) {
        ViewInsets.setVisible(viewBinding.composeView, visible)
    }

    /**
     * Switches the body, toolbar and icon to the declined palette.
     */
    override fun showRetry() {
        viewBinding.bodyLayout.setBackgroundColor(ContextCompat.getColor(this, StringIds.status_background_declined))
        applyToolbarColors(StringIds.status_background_declined, StringIds.status_toolbar_title)
        viewBinding.iconImage.setImageResource(DrawableIds.ic_x_green)
    }

    /**
     * Reveals the action button, spacer and primary button; the secondary button is left as it is,
     * since showNoData hides it and dismissDialog shows it.
     */
    override fun showDetailsLoaded() {
        viewBinding.actionButton.visibility = View.VISIBLE
        viewBinding.spacer.visibility = View.VISIBLE
        viewBinding.primaryButton.visibility = View.VISIBLE
    }

    /**
     * Only scrolls the content back to the top.
     */
    override fun showCancelled() {
        viewBinding.scrollView.scrollTo(0, 0)
    }

    override fun setActionLabel(title: String) {
        viewBinding.titleText.text = title
    }

    /**
     * Switches the body, toolbar and icon to the success palette with a checkmark.
     */
    override fun hideProgress() {
        viewBinding.bodyLayout.setBackgroundColor(ContextCompat.getColor(this, StringIds.status_background_success))
        applyToolbarColors(StringIds.status_background_success, StringIds.status_toolbar_title)
        viewBinding.iconImage.setImageResource(DrawableIds.ic_checkmark_green)
    }

    /**
     * Hides all four bottom views, including the secondary button that showDetailsLoaded leaves
     * untouched.
     */
    override fun showNoData() {
        viewBinding.secondaryButton.visibility = View.GONE
        viewBinding.actionButton.visibility = View.GONE
        viewBinding.spacer.visibility = View.GONE
        viewBinding.primaryButton.visibility = View.GONE
    }

    override fun showMessage(message: String) {
        viewBinding.subtitleText.text = message
    }

    /**
     * Switches the body, toolbar and icon to the error palette.
     */
    override fun showRetryPrompt() {
        viewBinding.bodyLayout.setBackgroundColor(ContextCompat.getColor(this, StringIds.status_background_error))
        applyToolbarColors(StringIds.status_background_error, StringIds.status_toolbar_title)
        viewBinding.iconImage.setImageResource(DrawableIds.ic_generic_error)
    }

    /**
     * Finishes without setting a result, unlike showConfirmation, which reports RESULT_OK to the
     * caller.
     */
    override fun close() {
        finish()
    }

    override fun showItems(viewModels: List<RequestDetailsAdapter.ListItem>) {
        adapter?.submitList(viewModels)
    }

    override fun showConfirmation() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Replaces whatever banner is showing; the flag only picks which of the two banner texts
     * appears.
     */
    override fun setSubmitEnabled(enabled: Boolean) {

        viewBinding.composeView.setContent {
            NotificationBanner(
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(
                    id = if (enabled) ResourceIds.fraud_scam_warning_banner_text_enabled
                    else ResourceIds.fraud_scam_warning_banner_text_disabled
                ),
                icon = DrawableIds.ic_banner_logo
            )
        }
        viewBinding.primaryButton.isEnabled = true
    }

    /**
     * Goes through presenter.onClose, the same call the action button makes.
     */
    override fun closeScreen() {
        presenter.onClose()
    }

    /**
     * Replaces the banner with an error text and a retry button, and disables the primary button
     * while it shows.
     */
    override fun showPending() {
        viewBinding.composeView.setContent {
            NotificationBanner(
                modifier = Modifier.fillMaxWidth(),
                textModifier = Modifier.padding(0.dp),
                label = stringResource(id = ResourceIds.fraud_scam_warning_error),
                gravity = Gravity.CENTER,
                content = {
                    keyLineButton(
                        modifier = Modifier.padding(top = 10.dp)
                            .width(26.dp)
                            .align(Alignment.CenterHorizontally),
                        text = stringResource(id = ResourceIds.fraud_scam_warning_retry),
                        textStyle = TextStyles.buttonStyle,
                        horizontalPadding = 10.dp,
                        verticalPadding = 3.dp
                    ) {
                        // recreate rebuilds the activity, so onCreate runs again with a new
                        // presenter and reloads the request from the same intent extras.
                        recreate()
                    }
                }
            )
        }
        viewBinding.primaryButton.isEnabled = false
    }

    /**
     * Toggles the footer layout's visibility.
     */
    override fun setSwipeRefreshing(active: Boolean) {
        ViewInsets.setVisible(viewBinding.footerLayout, active)
    }

    /**
     * Opens the reject reason screen; an OK result returns under 1221 and its rejectReason extra
     * goes to presenter.reject.
     */
    override fun showSuccess() {
        val intent = Intent(this, RejectReasonActivity::class.java)
        launchWithResult(intent, resultLauncher)
    }

    /**
     * Shows or hides the loading overlay view.
     */
    override fun setLoadingOverlayVisible(loading: Boolean) {
        ViewInsets.setVisible(viewBinding.loadingOverlay, loading)

    }

    /**
     * Both values may be null and are put as extras as given; an OK result from this screen
     * returns under 3142 and triggers presenter.onReceiptAction.
     */
    override fun showAmount(isNewPayee: Boolean?, transferAmount: Double?) {
        val i = Intent(this,  FraudAndScamWarningConfirmActivity::class.java)
        i.putExtra("fraud_scram_warning_navigation_entry", PaymentType.M2S_PAYMENT_REVIEW)
        i.putExtra("fraud_scram_warning_m2s_review_is_new_payee", isNewPayee)
        i.putExtra("fraud_scram_warning_m2s_review_transfer_amount", transferAmount)
        launchWithResult(i, raltaVoConfirmLauncher)
    }

    /**
     * Only makes the secondary button visible again.
     */
    override fun dismissDialog() {
        viewBinding.secondaryButton.visibility = View.VISIBLE
    }

    /**
     * Cancelled or other non-OK results and unknown codes skip the presenter, but the base
     * implementation is called in every case, after any presenter call.
     */
    public override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                3142 -> presenter.onReceiptAction()
                1221 -> {
                    // Null when the result carries no intent or no such extra, and reject then
                    // receives null.
                    val rejectReason = result.data?.getStringExtra("rejectReason")
                    presenter.reject(rejectReason)
                }
            }
        }
        super.handleAuthResult(requestCode, result)
    }


    /**
     * Each call resolves its string from resources at the moment it is called, so the text follows
     * the current configuration.
     */
    class ResourceTextProvider(private val resources: Resources) : StringProvider {
        override fun getTitle(): String = resources.getString(ResourceIds.m2s_details_title)
        override fun getSubtitle(): String = resources.getString(ResourceIds.m2s_details_subtitle)
        override fun getDateLabel(): String = resources.getString(ResourceIds.date_label)
        override fun getAmountLabel(): String = resources.getString(ResourceIds.amount_label)
        override fun getStatusLabel(): String = resources.getString(ResourceIds.m2s_details_status_label)
        override fun getFrequencyLabel(): String = resources.getString(ResourceIds.m2s_details_frequency_label)
        override fun getCancelLabel(): String = resources.getString(ResourceIds.m2s_details_cancel_label)
        override fun getConfirmLabel(): String = resources.getString(ResourceIds.confirm_label)
        override fun getSuccessMessage(): String = resources.getString(ResourceIds.success_message)
        override fun getErrorMessage(): String = resources.getString(ResourceIds.m2s_details_error_message)
        override fun getAppName(): String = resources.getString(ResourceIds.m2s_details_app_name)
        override fun getHint(): String = resources.getString(ResourceIds.m2s_details_hint)
        override fun getEmptyText(): String = resources.getString(ResourceIds.m2s_details_empty_text)
        override fun getNextLabel(): String = resources.getString(ResourceIds.m2s_details_next_label)
        override fun getPayOnLabel(): String = resources.getString(ResourceIds.m2s_details_pay_on_label)
        override fun getDefaultLabel(): String = resources.getString(ResourceIds.m2s_details_default_label)
        /**
         * Only MEMBER gets member text; every other type, including one built from the -1 default,
         * gets non-member text.
         */
        override fun getLabelFor(payeeType: PayeeType): String = resources.getString(if (payeeType == PayeeType.MEMBER) ResourceIds.m2s_details_member_label else ResourceIds.m2s_details_non_member_label)
        override fun getDescriptionFor(payeeType: PayeeType): String = resources.getString(if (payeeType == PayeeType.MEMBER) ResourceIds.m2s_details_member_description else ResourceIds.m2s_details_non_member_description)
        /**
         * count picks the plural form, for example 1 against 3, and that text and
         * numberOfResponders fill the message's two placeholders.
         */
        override fun getFormattedMessage(count: Int, numberOfResponders: String): String =
            resources.getString(ResourceIds.m2s_details_responders_message, resources.getQuantityString(ResourceIdsTertiary.responders_count, count), numberOfResponders)

        /**
         * With the flag false the input comes back unchanged; otherwise it is formatted with the
         * prefix read from FeatureToggles on each call.
         */
        override fun formatAmount(accountNumber: String, includeCurrencySymbol: Boolean): String {
            var formattedAmount = accountNumber
            if (includeCurrencySymbol) {
                formattedAmount = resources.getString(ResourceIds.account_number_format,
                    FeatureToggles.getInstance().accountNumberPrefix,
                    formattedAmount)
            }
            return formattedAmount
        }
        override fun getButtonLabel(): String = resources.getString(ResourceIds.m2s_details_button_label)
        override fun getFooter(): String {
           return resources.getString(ResourceIds.footer_text)
        }
    }

    /**
     * Inflates this screen's menu, then returns the base class's answer about showing it.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(ResourceIdsSecondary.menu_m2s_transfer_request_details, menu)
        return super.onCreateOptionsMenu(menu)
    }
}
