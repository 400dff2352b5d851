/*
 * Shows the receipt after a card replacement: it reads the replaced Card from the intent, gives it
 * to ReplaceCardReceiptPresenter, and fills three labels, the toolbar icon and a bottom section
 * from the presenter's callbacks. Tapping the value text or the action button asks the presenter
 * for card details. Those details come back through showCardDetails, which opens card controls on
 * the single result launcher. Any result from that screen finishes this one with RESULT_OK, which
 * the confirm screen answers by finishing too. closeScreen hands control to the presenter, while
 * the onFinish callback sets the result and closes through the base class.
 */
package com.valnonix.mobilebankingkit.ui.cards.replacecard.receipt

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.valnonix.mobilebankingkit.R
import com.valnonix.mobilebankingkit.model.cards.Card
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.cards.controls.CardControlsActivity
import app.data.FeatureToggles
import app.ui.binding.DetailScreenBinding
import app.deeplink.DeepLink
import app.deeplink.DeepLinkParser
import app.auth.ErrorResponse
import app.cards.replace.ReceiptPresenter
import app.cards.replace.ReceiptView
import app.cards.replace.ReplaceCardReceiptPresenter
import app.util.ViewInsets
import app.util.intentForDeepLink
import app.util.setHtmlText

class ReplaceCardReceiptActivity : BaseActivity(), ReceiptView {
    private lateinit var viewBinding: DetailScreenBinding
    private lateinit var presenter: ReceiptPresenter
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    private lateinit var originCard: Card

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = DetailScreenBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setAutoLogoutAllowed(true)
        setSupportActionBar(viewBinding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The app bar and toolbar are painted with the primary color and given a white title,
        // overriding the layout's own toolbar colors.
        val primaryColor = ContextCompat.getColor(this, R.color.primary)

        viewBinding.toolbar.appBar.setBackgroundColor(primaryColor)
        viewBinding.toolbar.toolbar.setBackgroundColor(primaryColor)
        viewBinding.toolbar.toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white))

        // There is only one launcher here, so the request code passed along is always
        // REQUEST_CARD_CONTROLS.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleAuthResult(REQUEST_CARD_CONTROLS, result)
        }

        val card = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("card", Card::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("card") as? Card
        }

        // A missing or wrongly typed card extra closes the receipt immediately, before any
        // presenter exists.
        if (card != null) {
            originCard = card
        } else {
            finish()
            return
        }

        // The argument order differs from the confirm presenter: the feature toggles come before
        // the card, and no crypto service is passed.
        presenter = ReplaceCardReceiptPresenter(
            this,
            coroutineContext,
            FeatureToggles.getInstance(),
            originCard,
            ServiceLocator.getDocumentService()
        )
        presenter.init()

        // The success header comes from an HTML string resource, rendered through setHtmlText.
        viewBinding.headerText.setHtmlText(this, getString(R.string.replace_card_success))

        // Both the value text and the action button lead to the same presenter call, so either one
        // opens the card details.
        viewBinding.valueText.setOnClickListener {
            presenter.showCardDetails()
        }

        viewBinding.actionButton.setOnClickListener {
            presenter.showCardDetails()
        }
    }

    /**
     * Adds the receipt menu items and then returns whatever the base class decides about showing
     * the menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_receipt, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * This calls super.closeScreen rather than this class's override, because the override routes
     * back into presenter.onFinish.
     */
    override fun onFinish() {
        setResult(RESULT_OK)
        super.closeScreen()
    }

    override fun setLoading(visible: Boolean) {
        ViewInsets.setVisible(viewBinding.progressBar, visible)
    }

    /**
     * A close icon replaces the back arrow in the compact layout; showFullLayout restores the
     * arrow.
     */
    override fun showSmallLayout() {
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
    }

    override fun showFullLayout() {
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
    }

    override fun showCardType(cardType: String?) {
        viewBinding.labelOne.setValue(cardType)
    }

    override fun showMaskedNumber(cardNumber: String?) {
        viewBinding.labelTwo.setValue(cardNumber)
    }

    override fun showAddress(address: String?) {
        viewBinding.labelThree.setValue(address)
    }

    /**
     * Which section becomes visible depends on the receipt-actions toggle, and only that section
     * gets bottom system-bar padding; the other section's visibility is left untouched.
     */
    override fun showLoading() {
        if (FeatureToggles.getInstance().isReceiptActionsEnabled()) {
            ViewInsets.setVisible(viewBinding.bottomLayout, true)
            ViewInsets.setBottomSystemBarPadding(viewBinding.bottomLayout)
        } else {
            ViewInsets.setVisible(viewBinding.sectionLayout, true)
            ViewInsets.setBottomSystemBarPadding(viewBinding.sectionLayout)
        }
    }

    override fun showCardDetails(card: Card) {
        val intent = Intent(this, CardControlsActivity::class.java).apply {
            putExtra("card", card)
        }
        launchWithResult(intent, resultLauncher)
    }

    /**
     * Resolves a fixed dashboard deep link and does nothing if the parser returns null;
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing instance forward and clears the activities above
     * it in the task.
     */
    override fun showSmallDone() {
        val deepLink = "mbk://dashboard"
        DeepLinkParser.resolve(deepLink)?.let { deepLinkIntent: DeepLink ->
            startActivity(intentForDeepLink(deepLinkIntent).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            })
        }
    }

    /**
     * Passes the receipt and dashboard screen names to onEvent as the source and target of a
     * measurement, with null as the third argument.
     */
    override fun showSmallFinish() {
        onEvent(
            getString(R.string.measurement_cards_replace_receipt_screen_name),
            getString(R.string.measurement_dashboard_screen_name),
            null
        )
    }

    override fun closeScreen() {
        presenter.onFinish()
    }

    override fun showError(throwable: Throwable) {
        val error = ErrorResponse.fromThrowable(throwable)
        Toast.makeText(this, error.getLocalizedMessage(), Toast.LENGTH_LONG).show()
    }

    /**
     * The request code and result are ignored: any return from card controls sets RESULT_OK and
     * finishes this screen before the base handler runs.
     */
    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        setResult(RESULT_OK)
        finish()

        super.handleAuthResult(requestCode, result)
    }

    override fun getScreenName(): String = getString(R.string.measurement_cards_replace_receipt_screen_name)

    companion object {
        // This uses the same value as the confirm screen's REQUEST_CARD_REPLACE, but both are
        // private and only tag results inside their own class.
        private const val REQUEST_CARD_CONTROLS = 1987
    }
}
