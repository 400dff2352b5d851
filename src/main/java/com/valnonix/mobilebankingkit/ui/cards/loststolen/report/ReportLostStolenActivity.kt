package com.valnonix.mobilebankingkit.ui.cards.loststolen.report

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.widget.Toast
import androidx.activity.result.ActivityResult
import app.ui.binding.CreditCardBinding2
import com.valnonix.mobilebankingkit.model.cards.Card
import com.valnonix.mobilebankingkit.service.ServiceRegistry
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.cards.loststolen.receipt.LostStolenReceiptActivity
import app.auth.ErrorResponse
import app.auth.StringUtils
import app.data.FeatureToggles
import app.deeplink.DeepLinkParser
import reportlost.ReportLostContract
import reportlost.ReportLostPresenter
import reportlost.ReportLostView
import resources.R
import app.util.DialogUtils
import app.util.IntentUtils
import util.applyWindowInsets
import util.htmlToSpannable
import util.joinNonBlank
import util.nullIfBlank
import util.setGone

class ReportLostStolenActivity : BaseActivity(), ReportLostView {

    private lateinit var viewBinding: CreditCardBinding2
    private lateinit var originCard: Card

    private var reasonText: String = ""
    private lateinit var presenter: ReportLostContract
    /**
     * This stays empty until showLostReason or showStolenReason sets it.
     */
    override fun getScreenName(): String = reasonText

    override fun bindCard(card: Card) {
        viewBinding.creditCardView.setCard(card)
    }

    override fun showLostDisclaimer() {
        val information = getString(R.string.lost_stolen_card_confirm_information)
        viewBinding.titleText.text =
            StringUtils.resolveFormat(
                R.string.lost_stolen_card_confirm_disclaimer_format,
                information,
                getString(R.string.cards_title)
            ).htmlToSpannable()
    }

    override fun showStolenDisclaimer() {
        val information = getString(R.string.lost_stolen_card_confirm_information)
        viewBinding.titleText.text =
            StringUtils.resolveFormat(
                R.string.cards_stolen_body,
                information,
                getString(R.string.cards_title)
            ).htmlToSpannable()
    }

    override fun showLostReason() {
        reasonText = getString(R.string.analytics_screen_cards_lost_reason)
    }

    override fun showStolenReason() {
        reasonText = getString(R.string.analytics_screen_cards_stolen_reason)
    }

    override fun setLostButtonText() {
        viewBinding.confirmButton.text = StringUtils.resolve(R.string.lost_card_confirm_button)
    }

    override fun setStolenButtonText() {
        viewBinding.confirmButton.text =
            StringUtils.resolve(R.string.stolen_card_confirm_button)
    }

    override fun openReceipt(card: Card, isLost: Boolean) {
        val intent = Intent(this, LostStolenReceiptActivity::class.java)
        intent.putExtra("card", card)
        intent.putExtra("isLost", isLost)
        startActivity(intent)
    }

    override fun setLoadingVisible(visible: Boolean) {
        viewBinding.loadingOverlay.setGone(visible)
    }

    override fun showError(throwable: Throwable) {
        Toast.makeText(
            this,
            ErrorResponse.ErrorMapper.map(throwable).localizedMessage,
            Toast.LENGTH_LONG
        ).show()
    }

    override fun openSecureMessaging() {
        // If the link does not resolve, nothing is opened.
        DeepLinkParser.resolve("mbk://contact/securemessaging")?.let { deepLink ->
            startActivity(IntentUtils.intentForDeepLink(this, deepLink))
        }
    }

    override fun showLostConfirmation(
        card: Card,
        isOpenedFromUnblock: Boolean,
        onConfirm: () -> Unit
    ) {
        showConfirmDialog(
            StringUtils.resolveFormat(R.string.lost_stolen_card_confirm_title, card.type),
            StringUtils.resolve(R.string.lost_stolen_card_confirm_message),
            isOpenedFromUnblock,
            StringUtils.resolve(R.string.lost_stolen_card_confirm_button),
            onConfirm
        )
    }

    override fun showStolenConfirmation(
        card: Card,
        isOpenedFromUnblock: Boolean,
        onConfirm: () -> Unit
    ) {
        showConfirmDialog(
            StringUtils.resolveFormat(R.string.lost_stolen_card_stolen_confirm_title, card.type),
            StringUtils.resolve(R.string.lost_stolen_card_stolen_confirm_message),
            isOpenedFromUnblock,
            StringUtils.resolve(R.string.lost_stolen_card_stolen_button),
            onConfirm
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        viewBinding = CreditCardBinding2.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setAutoLogoutAllowed(true)

        setSupportActionBar(viewBinding.detailsPanel.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewBinding.cardReportLostStolenRoot.applyWindowInsets()

        // Android 13 and later take the typed lookup. Older versions read the extra untyped, and a
        // non-Card value is treated as missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("card", Card::class.java)?.let { card ->
                originCard = card
            }
        } else {
            (intent.getParcelableExtra<Parcelable>("card") as? Card)?.let { card ->
                originCard = card
            }
        }
        // originCard is lateinit, and the presenter and every later step need it, so the screen
        // closes without a card instead of throwing later.
        if (!::originCard.isInitialized) {
            finish()
            return
        }

        // Both flags default to false. Only isStolen picks the stolen texts here, so a missing or
        // false flag falls back to the lost texts.
        val isStolen = intent.getBooleanExtra("isStolen", false)
        val isLost = intent.getBooleanExtra("isLost", false)

        setTitle(getString(if (isStolen) R.string.cards_stolen_title else R.string.cards_lost_title))

        // Presenter callbacks write to viewBinding, so the binding is inflated before the
        // presenter is built.
        presenter = ReportLostPresenter(
            this@ReportLostStolenActivity,
            coroutineContext,
            originCard,
            ServiceRegistry.cardService,
            FeatureToggles.getInstance()
        )

        presenter.updateStatus(isLost, isStolen)
        // get contact center string
        val contactString = getString(R.string.action_call_customer_care)

        val disclaimerRes =
            if (isStolen) R.string.cards_stolen_info_format_c else R.string.cards_lost_info_format_c
        val disclaimerStr =
            application.resources.getString(
                disclaimerRes,
                StringUtils.resolve(R.string.lost_stolen_card_confirm_information),
                StringUtils.resolve(R.string.cards_title),
                contactString
            )
        // Only the contact text inside the disclaimer becomes a link. Tapping it calls
        // presenter.onCancel(), which reads the presenter when tapped, after it has been assigned.
        viewBinding.subtitleText.text =
            StringUtils.linkify(disclaimerStr.htmlToSpannable(), contactString) { presenter.onCancel() }

        // Without LinkMovementMethod the spans show as links but ignore taps.
        viewBinding.titleText.movementMethod = LinkMovementMethod.getInstance()
        viewBinding.subtitleText.movementMethod = LinkMovementMethod.getInstance()

        // A transparent highlight keeps a tapped link from flashing a coloured background.
        viewBinding.subtitleText.highlightColor = Color.TRANSPARENT
        viewBinding.confirmButton.setOnClickListener {
            presenter.onReportClick()
        }

    }

    override fun handleAuthResult(activityRequestCode: Int, result: ActivityResult) {
        // The result is set and the activity finished before the base handling runs.
        setResult(RESULT_OK)
        finish()
        super.handleAuthResult(activityRequestCode, result)
    }

    private fun showConfirmDialog(
        title: String,
        body: String,
        compact: Boolean,
        positiveLabel: String,
        onConfirm: () -> Unit
    ) {
        val builder = DialogUtils.createBuilder(this@ReportLostStolenActivity)
        // When no builder is returned, no dialog appears and onConfirm is never called.
        if (builder != null) {
            // The compact form shows the title and body separately, and a blank body gives no
            // message line. The other form joins the non-blank parts into one message.
            if (compact) {
                builder.setTitle(title)
                builder.setMessage(body.nullIfBlank())
            } else {
                builder.setMessage(title.joinNonBlank(body))
            }
            // A null listener makes "no" just dismiss the dialog.
            builder.setNegativeButton(getString(R.string.no), null)
            builder.setPositiveButton(positiveLabel) { _, _ ->
                onConfirm()
            }
            builder.create().show()
        }
    }
}
