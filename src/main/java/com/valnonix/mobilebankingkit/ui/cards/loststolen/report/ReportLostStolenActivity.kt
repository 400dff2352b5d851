/*
 * Drives a screen for reporting a payment card as lost or stolen. onCreate reads the card and the
 * two flags from the launching intent, builds the presenter with this activity as its view, and
 * passes the flags on through updateStatus. The view callbacks set the title text, the button
 * label and the analytics screen name. confirmLost and confirmStolen show a yes/no dialog that
 * runs the given callback, and onCardUpdated opens the receipt screen. Every callback writes to
 * viewBinding, so none of them may run before onCreate has inflated it.
 */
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
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.cards.loststolen.receipt.LostStolenReceiptActivity
import app.auth.ErrorResponse
import app.data.FeatureToggles
import app.deeplink.DeepLinkParser
import app.cards.reportlost.ReportLostStolenContract
import app.cards.reportlost.ReportLostStolenPresenter
import app.cards.reportlost.ReportLostStolenView
import resources.R
import app.util.DialogUtils
import app.util.IntentUtils
import app.util.htmlToSpannable
import app.util.joinNonBlank
import app.util.nullIfBlank
import app.util.setBottomSystemBarPadding
import app.util.setVisible
import strings.format
import strings.linkify

class ReportLostStolenActivity : BaseActivity(), ReportLostStolenView {

    private lateinit var viewBinding: CreditCardBinding2
    private lateinit var originCard: Card

    /**
     * Stays empty until showLostDetails or showStolenDetails sets it, so getScreenName gives the
     * value from whichever of the two ran last.
     */
    private var reasonText: String = ""
    private lateinit var presenter: ReportLostStolenContract
    override fun getScreenName(): String = reasonText

    override fun showCard(card: Card) {
        viewBinding.creditCardView.setCard(card)
    }

    /**
     * Fills a format with the same two arguments as showStolenMessage; only the format resource
     * differs.
     */
    override fun showLostMessage() {
        val information = getString(R.string.lost_stolen_card_confirm_information)
        viewBinding.titleText.text =
            format(
                R.string.lost_stolen_card_confirm_disclaimer_format,
                information,
                getString(R.string.cards_title)
            ).htmlToSpannable()
    }

    override fun showStolenMessage() {
        val information = getString(R.string.lost_stolen_card_confirm_information)
        viewBinding.titleText.text =
            format(
                R.string.cards_stolen_body,
                information,
                getString(R.string.cards_title)
            ).htmlToSpannable()
    }

    override fun showLostDetails() {
        reasonText = getString(R.string.analytics_screen_cards_lost_reason)
    }

    override fun showStolenDetails() {
        reasonText = getString(R.string.analytics_screen_cards_stolen_reason)
    }

    override fun showLostActions() {
        viewBinding.confirmButton.text = getString(R.string.lost_card_confirm_button)
    }

    override fun showStolenActions() {
        viewBinding.confirmButton.text =
            getString(R.string.stolen_card_confirm_button)
    }

    /**
     * Hands the updated card and the lost flag to the receipt screen under the keys "card" and
     * "isLost". This activity stays on the back stack.
     */
    override fun onCardUpdated(card: Card, isLost: Boolean) {
        val intent = Intent(this, LostStolenReceiptActivity::class.java)
        intent.putExtra("card", card)
        intent.putExtra("isLost", isLost)
        startActivity(intent)
    }

    override fun setLoading(visible: Boolean) {
        viewBinding.loadingOverlay.setVisible(visible)
    }

    /**
     * Turns any throwable into an ErrorResponse and shows its localized message in a long toast.
     */
    override fun showError(throwable: Throwable) {
        Toast.makeText(
            this,
            ErrorResponse.fromThrowable(throwable).getLocalizedMessage(),
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Does not finish this activity; it only opens the secure messaging deep link, and does
     * nothing if resolve returns null.
     */
    override fun close() {
        DeepLinkParser.resolve("mbk://contact/securemessaging")?.let { deepLink ->
            startActivity(IntentUtils.intentForDeepLink(this, deepLink))
        }
    }

    /**
     * isOpenedFromUnblock is passed on as the compact flag of showConfirmDialog, which chooses how
     * the title and body are laid out.
     */
    override fun confirmLost(
        card: Card,
        isOpenedFromUnblock: Boolean,
        onConfirm: () -> Unit
    ) {
        showConfirmDialog(
            format(R.string.lost_stolen_card_confirm_title, card.type),
            getString(R.string.lost_stolen_card_confirm_message),
            isOpenedFromUnblock,
            getString(R.string.lost_stolen_card_confirm_button),
            onConfirm
        )
    }

    override fun confirmStolen(
        card: Card,
        isOpenedFromUnblock: Boolean,
        onConfirm: () -> Unit
    ) {
        showConfirmDialog(
            format(R.string.lost_stolen_card_stolen_confirm_title, card.type),
            getString(R.string.lost_stolen_card_stolen_confirm_message),
            isOpenedFromUnblock,
            getString(R.string.lost_stolen_card_stolen_button),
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
        viewBinding.containerLayout.setBottomSystemBarPadding()

        // From API 33 the typed getParcelableExtra overload is used; older versions use the
        // untyped call with a safe cast, so an extra of the wrong type leaves originCard unset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("card", Card::class.java)?.let { card ->
                originCard = card
            }
        } else {
            (intent.getParcelableExtra<Parcelable>("card") as? Card)?.let { card ->
                originCard = card
            }
        }
        // Without a Card extra the screen closes before the presenter is created. Any later use of
        // the uninitialized lateinit field would throw.
        if (!::originCard.isInitialized) {
            finish()
            return
        }

        // Both flags default to false. If isStolen is false, the lost title is used, even when
        // isLost is also false.
        val isStolen = intent.getBooleanExtra("isStolen", false)
        val isLost = intent.getBooleanExtra("isLost", false)

        setTitle(getString(if (isStolen) R.string.cards_stolen_title else R.string.cards_lost_title))

        presenter = ReportLostStolenPresenter(
            this@ReportLostStolenActivity,
            coroutineContext,
            originCard,
            ServiceLocator.getCryptoService(),
            FeatureToggles.getInstance()
        )

        presenter.updateStatus(isLost, isStolen)
        // get contact center string
        val contactString = getString(R.string.action_call_customer_care)

        val disclaimerRes =
            if (isStolen) R.string.cards_stolen_info_format_c else R.string.cards_lost_info_format_c
        // The disclaimer format takes three arguments: the information string, the cards title,
        // and the contact string that is linkified below.
        val disclaimerStr =
            application.resources.getString(
                disclaimerRes,
                getString(R.string.lost_stolen_card_confirm_information),
                getString(R.string.cards_title),
                contactString
            )
        // The text matching contactString becomes a clickable span, and tapping it calls
        // presenter.onCancel.
        viewBinding.subtitleText.text =
            linkify(disclaimerStr.htmlToSpannable(), contactString) { presenter.onCancel() }

        // Clickable spans react to taps only with LinkMovementMethod set. The title text also gets
        // it because its HTML-based text may contain links.
        viewBinding.titleText.movementMethod = LinkMovementMethod.getInstance()
        viewBinding.subtitleText.movementMethod = LinkMovementMethod.getInstance()

        // Hides the coloured background that would otherwise flash behind a tapped link.
        viewBinding.subtitleText.highlightColor = Color.TRANSPARENT
        viewBinding.confirmButton.setOnClickListener {
            presenter.onReportClick()
        }

    }

    override fun handleAuthResult(activityRequestCode: Int, result: ActivityResult) {
        // Reports RESULT_OK and finishes this screen before the base class handles the same auth
        // result.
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
        // If the builder is null, no dialog is shown and onConfirm never runs, so the report never
        // goes ahead.
        val builder = DialogUtils.builder(this@ReportLostStolenActivity)
        if (builder != null) {
            // In compact mode the title and body go in separate places, with a blank body passed
            // through nullIfBlank. Otherwise both are joined by joinNonBlank into a single
            // message.
            if (compact) {
                builder.setTitle(title)
                builder.setMessage(body.nullIfBlank())
            } else {
                builder.setMessage(title.joinNonBlank(body))
            }
            // The negative button has no listener, so it only closes the dialog and onConfirm is
            // not called.
            builder.setNegativeButton(getString(R.string.no), null)
            builder.setPositiveButton(positiveLabel) { _, _ ->
                onConfirm()
            }
            builder.create().show()
        }
    }
}
