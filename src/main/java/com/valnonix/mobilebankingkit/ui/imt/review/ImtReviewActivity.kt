/*
 * Shows an international transfer for review and, once it completes, a receipt. The transfer comes
 * from the launching intent. onCreate builds the views and registers a result launcher. It then
 * hands the transfer to TransferReviewPresenter, which drives the screen through the
 * InternationalTransferView callbacks below. Button clicks and the disclaimer link go to the
 * presenter, whose callbacks update views, show dialogs, start other screens or finish this one.
 * The receiptShown and loading flags are shared by the menu, close handling and submit state. A
 * transfer edited in the quote screen comes back through handleAuthResult and replaces the held
 * one before the review is refreshed.
 */
package com.valnonix.mobilebankingkit.ui.imt.review

import analytics.AnalyticsTracker
import app.banking.ReviewItem
import app.data.FeatureToggles
import app.deeplink.DeepLinkParser
import app.imt.InternationalTransferView
import app.imt.ReviewAdapter
import app.imt.TransferReviewPresenter
import app.resources.DrawableIds
import resources.R
import app.ui.binding.DashboardBinding5
import app.util.DialogUtils
import app.util.IntentUtils
import app.util.ViewInsets
import strings.linkify
import app.util.htmlToSpannable
import app.util.nullIfBlank
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valnonix.mobilebankingkit.model.imt.InternationalTransfer
import com.valnonix.mobilebankingkit.model.imt.Quote
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.imt.quote.ImtQuoteActivity
import com.valnonix.mobilebankingkit.ui.webview.InformationActivity

class ImtReviewActivity : BaseActivity(), InternationalTransferView {
    private lateinit var viewBinding: DashboardBinding5
    private lateinit var reviewAdapter: ReviewAdapter

    private lateinit var presenter: TransferReviewPresenter
    private lateinit var internationalTransfer: InternationalTransfer
    /**
     * Set by showCurrencyCode and never cleared here; it gates the receipt menu and makes
     * closeScreen defer to the presenter.
     */
    private var receiptShown: Boolean = false
    /**
     * Holds the last value given to setSubmitEnabled; while it is true, closeScreen does nothing.
     */
    private var loading: Boolean = false
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    /**
     * Latest list from showCurrencies, kept so the share button sends what is on screen; it stays
     * empty until the presenter first delivers items.
     */
    private var reviewItems: List<ReviewItem> = ArrayList()
    /**
     * Supplies the URL opened by both navigateBack and showRetry.
     */
    private val urlProvider = FeatureToggles.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = DashboardBinding5.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.mylayPassport.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setAutoLogoutAllowed(true)
        applyHeaderColor(R.color.imt_header)

        ViewInsets.setTopBottomInsetPadding(viewBinding.balterioSection)
        // Registered during onCreate because the Activity Result API requires registration before
        // the activity starts; every result is routed to handleAuthResult under code 1350, the
        // only code that method acts on.
        resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                handleAuthResult(1350, result)
            }
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        viewBinding.headText.layoutManager = linearLayoutManager
        reviewAdapter = ReviewAdapter()
        viewBinding.headText.adapter = reviewAdapter
        // Nested scrolling is turned off so the list does not scroll on its own.
        viewBinding.headText.isNestedScrollingEnabled = false

        val extras = intent
        // API 33 added the typed getParcelableExtra; older releases use the deprecated untyped
        // call with a safe cast, so a wrong type gives null instead of an exception.
        val transfer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelableExtra("internationalTransfer", InternationalTransfer::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelableExtra<Parcelable>("internationalTransfer") as? InternationalTransfer
        }
        if (transfer != null) {
            internationalTransfer = transfer
        } else {
            // Without a transfer the screen cannot work, so it closes; returning here leaves
            // presenter uninitialised, so nothing below may run.
            finish()
            return
        }
        // The title is replaced only when a recipient name exists; otherwise the layout's own text
        // stays.
        if (internationalTransfer.beneficiaryDetails.recipientName != null) {
            viewBinding.titleText.text = getString(
                R.string.imt_review_title_format,
                internationalTransfer.beneficiaryDetails.recipientName,
            )
        }
        presenter = TransferReviewPresenter(
            view = this,
            imtService = ServiceLocator.getStatementsService(),
            configProvider = FeatureToggles.getInstance(),
            accountService = ServiceLocator.createSessionManager(),
            threatMetrixService = ServiceLocator.createVipTokenService(),
        )
        // Loading starts right after construction; the presenter answers through the view methods
        // below.
        presenter.loadReview(internationalTransfer)

        viewBinding.oKText.setOnClickListener {
            presenter.submitTransfer(internationalTransfer)
        }
        viewBinding.activityCodeText.setOnClickListener {
            presenter.onCloseClicked()
        }
        viewBinding.iconImage.setOnClickListener {
            presenter.shareReceipt(reviewItems)
        }
        val disclaimerLabel = getString(R.string.imt_review_disclaimer_link)
        viewBinding.guidelineText.text = linkify(
            getString(R.string.imt_review_disclaimer, disclaimerLabel).htmlToSpannable(),
            disclaimerLabel,
        ) {
            // Only a tap on the linked label inside the disclaimer reaches the presenter, not a
            // tap elsewhere in the text.
            presenter.onConfirmationRequired()
        }
        viewBinding.guidelineText.movementMethod = LinkMovementMethod.getInstance()
        // A zero colour is fully transparent, so no highlight appears when the link is pressed.
        viewBinding.guidelineText.highlightColor = 0
    }

    /**
     * Paints both the app bar and the toolbar so they match; onCreate uses the review colour, and
     * the receipt colour comes later.
     */
    private fun applyHeaderColor(colorRes: Int) {
        val color = ContextCompat.getColor(this, colorRes)
        viewBinding.mylayPassport.appBar.setBackgroundColor(color)
        viewBinding.mylayPassport.toolbar.setBackgroundColor(color)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Receipt actions exist only after showCurrencyCode has switched the screen to receipt
        // mode.
        if (receiptShown) {
            menuInflater.inflate(R.menu.imtmenu, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun getScreenName(): String =
        getString(R.string.screen_name_international_transfer_receipt)

    /**
     * Ends the screen and reports RESULT_OK to the caller.
     */
    override fun showLoading() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Ends the screen with result code 110 instead of RESULT_OK, so the caller can tell this
     * outcome apart.
     */
    override fun hideLoading() {
        setResult(110)
        finish()
    }

    /**
     * When enabled is true, dayDepositText is shown, activityTitleText is hidden and the submit
     * button is disabled; false reverses all three. The value is also stored in loading, which
     * blocks closeScreen.
     */
    override fun setSubmitEnabled(enabled: Boolean) {
        ViewInsets.setVisible(viewBinding.dayDepositText, enabled)
        ViewInsets.setVisible(viewBinding.activityTitleText, !enabled)
        viewBinding.oKText.isEnabled = !enabled
        loading = enabled
    }

    override fun showCurrencies(reviewItems: List<ReviewItem>) {
        this.reviewItems = reviewItems
        reviewAdapter.submitList(reviewItems)
    }

    override fun showMessage(subHeaderText: String) {
        viewBinding.valueText.text = subHeaderText
    }

    /**
     * Offers the updated quote: the positive button sends it with the current transfer to the
     * presenter, and the negative one asks the presenter for details, which can lead to
     * showQuoteDetails. The builder calls are null-safe, so no dialog appears if DialogUtils
     * returns null.
     */
    override fun showQuote(quote: Quote, dialogMessage: String) {
        DialogUtils.builder(this)
            ?.setTitle(getString(R.string.info_title))
            ?.setMessage(dialogMessage.nullIfBlank())
            ?.setPositiveButton(R.string.imt_accept_quote) { _, _ ->
                presenter.acceptUpdatedQuote(quote, internationalTransfer)
            }
            ?.setNegativeButton(R.string.imt_review_quote) { _, _ ->
                presenter.showQuoteDetails(quote)
            }
            ?.show()
    }

    override fun showSuccess() {
        supportActionBar?.setIcon(DrawableIds.ic_action_bar_success)
    }

    override fun showEmptyState() {
        supportActionBar?.setIcon(DrawableIds.ic_action_bar_empty)
    }

    /**
     * Switches the screen to receipt mode. It requests a menu rebuild, which then reads
     * receiptShown. It also changes titles, colours and icon, hides the submit button, shows
     * vraeId and records the receipt screen view.
     */
    override fun showCurrencyCode(receiptText: String) {
        invalidateOptionsMenu()
        receiptShown = true
        viewBinding.titleText.text = getString(R.string.imt_receipt_title)
        viewBinding.valueText.text = receiptText
        supportActionBar?.title = getString(R.string.international_transfer_receipt_title)
        applyHeaderColor(R.color.imt_receipt_header)
        viewBinding.mylayPassport.toolbar.setTitleTextColor(
            ContextCompat.getColor(this, R.color.imt_receipt_status),
        )
        viewBinding.activityTitleText.setImageResource(DrawableIds.ic_payee_receipt)
        viewBinding.dayWithdrawText.setBackgroundColor(
            ContextCompat.getColor(this, R.color.imt_receipt_header),
        )
        viewBinding.titleText.setTextColor(ContextCompat.getColor(this, R.color.imt_background))
        viewBinding.valueText.setTextColor(ContextCompat.getColor(this, R.color.imt_background))
        ViewInsets.setVisible(viewBinding.oKText, false)
        ViewInsets.setVisible(viewBinding.vraeId, true)
        AnalyticsTracker.instance.trackScreen(this, getString(R.string.screen_name_international_transfer))
    }

    override fun showDatePicker() {
        // fullScroll moves to the top and scrollTo(0, 0) pins the scroll offset there.
        viewBinding.activityMoneyText.fullScroll(View.FOCUS_UP)
        viewBinding.activityMoneyText.scrollTo(0, 0)
    }

    override fun closeScreen() {
        // After the receipt is shown, closing is handed to the presenter instead of the base
        // class.
        if (receiptShown) {
            presenter.onViewReady()
            return
        }
        // While loading is set, the close request is ignored.
        if (!loading) {
            super.closeScreen()
        }
    }

    override fun finishScreen() {
        // If the dashboard link cannot be resolved, nothing happens and this screen stays open;
        // CLEAR_TOP removes activities above an existing dashboard instance in the task.
        val deepLink = DeepLinkParser.resolve("mbk://dashboard")
        if (deepLink != null) {
            val dashboard = IntentUtils.intentForDeepLink(this, deepLink)
            dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(dashboard)
        }
    }

    override fun dismissDialog() {
        viewBinding.guidelineText.visibility = View.VISIBLE
        viewBinding.oKText.text = getString(R.string.imt_submit_now)
    }

    override fun showConfirmation(subject: String, message: String) {
        // A plain-text send intent, wrapped in a chooser so the user picks the target app each
        // time.
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, message)
            putExtra(Intent.EXTRA_SUBJECT, subject)
            type = "text/plain"
        }
        startActivity(Intent.createChooser(shareIntent, "Share receipt with..."))
    }

    override fun clearForm() {
        val title = getString(R.string.screen_name_international_transfer)
        val message = getString(R.string.transfer_requires_next_step)
        DialogUtils.builder(this)?.setTitle(title)?.setMessage(message)?.setPositiveButton(R.string.dialog_ok, null)?.show()
    }

    override fun showTransferDetails(transfer: InternationalTransfer) {
        // Only replaces the held transfer; the views are not redrawn here.
        internationalTransfer = transfer
    }

    override fun showSubmitted() {
        viewBinding.guidelineText.visibility = View.GONE
        viewBinding.oKText.text = getString(R.string.imt_receive_now)
    }

    override fun navigateBack() {
        // Opens InformationActivity with the URL from FeatureToggles, marked as not mandatory.
        val intent = Intent(this, InformationActivity::class.java)
        intent.putExtra("Title", getString(R.string.tc_title))
        intent.putExtra("gaScreenTrackingLabel", getString(R.string.tc_text))
        intent.putExtra("URL", urlProvider.getUrl())
        intent.putExtra("Mandatory", false)
        startActivity(intent)
    }

    override fun showReview() {
        DialogUtils.builder(this)
            ?.setMessage(R.string.gr_error_game_not_ready_message)
            ?.setCancelable(true)
            ?.setPositiveButton(R.string.dialog_ok) { _, _ -> }
            ?.show()
    }

    override fun showQuoteDetails(quote: Quote) {
        val intent = Intent(this, ImtQuoteActivity::class.java)
        // A copy carrying the new quote is sent, so the held transfer stays unchanged until the
        // quote screen returns one through handleAuthResult.
        intent.putExtra(
            "internationalTransfer",
            internationalTransfer.copy(quote = quote),
        )
        launchWithResult(intent, resultLauncher)
    }

    override fun showLockedError(message: String) {
        DialogUtils.builder(this)?.setMessage(message)?.setPositiveButton(R.string.dialog_ok, null)?.show()
    }

    override fun showErrorMessage(message: String) {
        DialogUtils.builder(this)?.setMessage(message)?.setPositiveButton(R.string.dialog_ok, null)?.show()
    }

    override fun showRetry() {
        // Opens the same FeatureToggles URL as navigateBack, but in whatever app handles
        // ACTION_VIEW for it.
        val i = Intent().apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse(urlProvider.getUrl())
        }
        startActivity(i)
    }

    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        // Only an OK result under 1350 that carries a transfer extra is used; anything else leaves
        // the held transfer as it was. For example, a cancelled quote screen gives RESULT_CANCELED
        // and goes straight to the base call.
        if (requestCode == 1350 && result.resultCode == Activity.RESULT_OK) {
            result.data?.let { data ->
                val transfer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getParcelableExtra(
                        "internationalTransfer",
                        InternationalTransfer::class.java,
                    )
                } else {
                    @Suppress("DEPRECATION")
                    data.getParcelableExtra<Parcelable>("internationalTransfer") as? InternationalTransfer
                }
                transfer?.let {
                    internationalTransfer = it
                    presenter.refreshReview(internationalTransfer)
                }
            }
        }
        // The base class sees every result, whether or not it was used above.
        super.handleAuthResult(requestCode, result)
    }
}
