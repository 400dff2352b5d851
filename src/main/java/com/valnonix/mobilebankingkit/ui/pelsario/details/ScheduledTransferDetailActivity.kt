/*
 * Shows the details of one scheduled transfer passed in the launching intent, and closes at once
 * if that extra is missing or of the wrong type. The StateListener overrides are how a
 * ScheduledTransferDetailPresenter, built with this activity, drives the screen: the header, the
 * schedule list, the banner and the loading overlay. Buttons hand edit and retry requests back to
 * the presenter. Editing opens a payment screen through a deep link, and its OK result sends the
 * user to the dashboard.
 */
package com.valnonix.mobilebankingkit.ui.pelsario.details

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import banners.NotificationBanner
import ui.buttons.keyLineButton
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.model.schedule.ScheduledTransfer
import com.valnonix.mobilebankingkit.ui.BaseActivity
import app.ui.binding.DetailScreenBinding2
import app.deeplink.DeepLinkParser
import resources.ColorIds
import app.resources.DrawableIds
import app.resources.StringIds
import schedule.ScheduleAdapter
import schedule.ScheduleItem
import app.listener.BpayReviewItem
import app.listener.GeneralReviewItem
import app.listener.ScheduledTransferDetailPresenter
import app.listener.StateListener
import app.theme.typography.TextStyles
import app.util.DialogUtils
import app.util.IntentUtils
import app.util.htmlToSpannable
import app.util.setBottomSystemBarPadding
import app.util.setVisible
import app.ui.widgets.ToastDialog

class ScheduledTransferDetailActivity
    : BaseActivity(), StateListener {

    private lateinit var viewBinding: DetailScreenBinding2

    // Same list instance the adapter is built with, so setItems changes it in place and the
    // adapter sees the new rows.
    private val items = ArrayList<ScheduleItem>()

    // The presenter and adapter are only assigned when the intent carries a transfer; otherwise
    // the activity finishes without assigning them.
    private lateinit var presenter: ScheduledTransferDetailPresenter
    private lateinit var adapter: ScheduleAdapter
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    override fun refreshList() {
        showMessage(getString(StringIds.generic_error_message))
    }

    override fun setEnabled(enabled: Boolean) {
        viewBinding.composeView.setVisible(enabled)
    }

    // Replaces the whole list and redraws every row, even if only part of it changed.
    override fun setItems(items: List<ScheduleItem>) {
        this.items.clear()
        this.items.addAll(items)
        adapter.notifyDataSetChanged()
    }

    override fun showEmptyState() {
        // The dialog's own show is only called when ToastDialog.show returns non-null.
        ToastDialog.show(this, getString(StringIds.scheduled_payment_no_payments),
            ToastDialog.Duration.LONG)?.show()
    }

    // A true flag picks the alternate warning text; either way the secondary button is turned back
    // on, undoing refresh.
    override fun setLoading(loading: Boolean) {
        viewBinding.composeView.setContent {
            RaltaVoBannerContent(loading).RenderContent()
        }
        viewBinding.secondaryButton.isEnabled = true
    }

    // Swaps the banner for one with a refresh button that recreates the activity, and disables the
    // secondary button until setLoading turns it on again.
    override fun refresh() {
        viewBinding.composeView.setContent {
            NotificationBanner(
                modifier = Modifier.fillMaxWidth(),
                textModifier = Modifier.padding(0.dp),
                label = stringResource(StringIds.scheduled_payment_edit),
                gravity = Gravity.CENTER
            ) {
                ErrorBannerContent(this@ScheduledTransferDetailActivity).renderBanner(this)
            }
        }
        viewBinding.secondaryButton.isEnabled = false
    }

    // Picks one of three headers: internal transfer with remaining count and payee in the tab
    // group, member payment with the payee number in the subtitle, or otherwise payee name plus a
    // joined account line.
    override fun addListener(item: GeneralReviewItem) {
        when {
            item.isInternalTransfer -> {
                viewBinding.subtitleText.text = getString(StringIds.scheduled_payment_edit_internal_transfer)
                viewBinding.labelOne.text = item.remaining?.toString()
                viewBinding.labelTwo.text = item.payeeName

                viewBinding.titleText.visibility = View.GONE
                viewBinding.tabGroup.visibility = View.VISIBLE

                viewBinding.imageView.setImageResource(DrawableIds.ic_internal_transfer)
            }
            item.isMemberPayment -> {
                viewBinding.subtitleText.text = getString(StringIds.scheduled_payment_edit_member_payment, item.payeeNumber)
                viewBinding.titleText.visibility = View.GONE
                viewBinding.tabGroup.visibility = View.GONE

                viewBinding.imageView.setImageResource(DrawableIds.ic_scheduled_accounts)
            }
            else -> {
                viewBinding.subtitleText.text = getString(StringIds.scheduled_payment_edit_single_payment, item.payeeName)
                // Blank parts are left out of the joined line
                viewBinding.titleText.text = arrayOf(item.payeeBsb, item.payeeNumber)
                    .filter { !it.isNullOrBlank() }
                    .joinToString(separator = " | ").htmlToSpannable()
                viewBinding.titleText.visibility = View.VISIBLE
                viewBinding.tabGroup.visibility = View.GONE

                viewBinding.imageView.setImageResource(DrawableIds.ic_scheduled_accounts)
            }
        }
    }

    // Biller code and number are joined as they are, with no blank filtering.
    override fun setCallback(item: BpayReviewItem) {
        viewBinding.imageView.setImageResource(DrawableIds.ic_scheduled_payments)
        viewBinding.subtitleText.text = getString(StringIds.scheduled_payment_edit_single_payment, item.billerName)
        viewBinding.titleText.text = "${item.billerCode} | ${item.billerNumber}"
        viewBinding.titleText.visibility = View.VISIBLE
        viewBinding.tabGroup.visibility = View.GONE
    }

    override fun getScreenName(): String {
        return getString(StringIds.PAGE_SIGN_IN)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = DetailScreenBinding2.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setAutoLogoutAllowed(true)

        setSupportActionBar(viewBinding.summaryBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewBinding.summaryBinding.appBar.setBackgroundColor(ContextCompat.getColor(this, ColorIds.WhiteColor))
        viewBinding.summaryBinding.toolbar.setBackgroundColor(ContextCompat.getColor(this, ColorIds.WhiteColor))

        viewBinding.actionGroup.setBottomSystemBarPadding(viewBinding.actionGroup.paddingBottom)
        viewBinding.recyclerList.setBottomSystemBarPadding(viewBinding.recyclerList.paddingBottom)

        // Must be registered during onCreate, before the activity is started. Every result it
        // receives reaches handleResult with the fixed code 3560.
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> handleResult(3560, result) }

        // API 33 and later use the typed lookup; older versions read a plain Parcelable and cast
        // it, where a value of another type becomes null.
        val transfer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                "scheduled_transfer",
                ScheduledTransfer::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(
                "scheduled_transfer"
            ) as? ScheduledTransfer
        }

        if (transfer != null) {
            presenter = ScheduledTransferDetailPresenter(this, this, coroutineContext, transfer)

            adapter = ScheduleAdapter(this, items)
            viewBinding.recyclerList.adapter = adapter
            viewBinding.recyclerList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            viewBinding.recyclerList.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

            // The edit button always passes the transfer read at creation, not any later state.
            viewBinding.actionButton.setOnClickListener {
                presenter.onTransferChanged(transfer)
            }
            viewBinding.secondaryButton.setOnClickListener {
                presenter.reload()
            }

            presenter.start()
        } else {
            finish()
        }
    }

    // Content and action buttons are hidden exactly while the overlay shows, and shown again when
    // it hides.
    override fun setLoadingOverlayVisible(visible: Boolean) {
        viewBinding.contentLayout.setVisible(!visible)
        viewBinding.actionGroup.setVisible(!visible)
        viewBinding.loadingOverlay.setVisible(visible)
    }

    // Asks for confirmation before deleting; the message names the lodgement reference, else the
    // description, else an empty string. If the builder is null no dialog appears.
    override fun showTransfer(scheduledTransfer: ScheduledTransfer) {
        DialogUtils.builder(this)
            ?.setMessage(getString(StringIds.scheduled_payment_delete_message,
                scheduledTransfer.getLodgementReference() ?: scheduledTransfer.getDescription() ?: ""))
            ?.setCancelable(true)
            ?.setPositiveButton(StringIds.scheduled_payment_delete) { _, _ ->
                presenter.deleteItem(scheduledTransfer) {
                    setResult(RESULT_OK)
                    finish()
                }
            }
            ?.setNegativeButton(StringIds.cancel, null)
            ?.show()
    }

    // If the create-payment link does not resolve, nothing is launched. Otherwise the payment
    // rides along as "existingscheduled".
    override fun showPayment(payment: Payment) {
        val deepLink = DeepLinkParser.resolve("mbk://pay/create")
        if (deepLink != null) {
            IntentUtils.intentForDeepLink(this, deepLink).apply {
                putExtra("existingscheduled", payment)
                launchWithResult(this, resultLauncher)
            }
        }
    }

    // The code check matches every call from resultLauncher, so only RESULT_OK decides. Cancelled
    // or failed edits leave the screen open.
    fun handleResult(requestCode: Int, result: ActivityResult) {
        if (result.resultCode == RESULT_OK && requestCode == 3560) {
            val deepLink = DeepLinkParser.resolve("mbk://dashboard")
            if (deepLink != null) {
                IntentUtils.intentForDeepLink(this, deepLink).apply {
                    // Clears activities above an existing dashboard instead of stacking a new one.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(this)
                }
            }
            // Finishes even when the dashboard link does not resolve.
            finish()
        }
    }

    // Compose content for the warning banner set by setLoading; the flag only chooses which text
    // is shown.
    class RaltaVoBannerContent(private val useAlternateText: Boolean) {

        @Composable
        fun RenderContent() {
            NotificationBanner(
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(
                    if (useAlternateText) {
                        StringIds.fraud_scam_warning_alternate
                    } else {
                        StringIds.fraud_scam_warning
                    }
                ),
                icon = DrawableIds.ic_lock
            )
        }
    }

    // Retry button placed inside the error banner's column.
    class ErrorBannerContent(private val activity: ScheduledTransferDetailActivity) {
        @Composable
        fun renderBanner(columnScope: ColumnScope) {
            // Keeps one lambda per activity across recompositions, so the button does not get a
            // new onClick each time.
            val onRetry = remember(activity) {
                { recreateActivity(activity) }
            }

            keyLineButton(
                modifier = with(columnScope) {
                    Modifier
                        .padding(top = 10.dp)
                        .height(26.dp)
                        .align(Alignment.CenterHorizontally)
                },
                text = stringResource(StringIds.generic_refresh),
                textStyle = TextStyles.buttonStyle,
                horizontalPadding = 10.dp,
                verticalPadding = 3.dp,
                onClick = onRetry,
            )
        }

        /**
         * Recreating rebuilds the activity from scratch, so onCreate reads the intent again and
         * restarts the presenter.
         */
        private fun recreateActivity(activity: ScheduledTransferDetailActivity) {
            activity.recreate()
        }
    }
}
