/*
 * Shows the confirmation step of a card replacement: it reads a Card from the launching intent,
 * hands it to ReplaceCardConfirmPresenter, and renders what the presenter pushes back through the
 * ReplaceCardConfirmView methods. Taps on the confirm button and the edit icon go to the
 * presenter, and the presenter in turn asks this activity to open the terms page, the address web
 * view or the receipt. Each of those screens is started through its own result launcher. All three
 * launchers feed handleAuthResult with a fixed request code, so one switch decides whether to
 * report terms accepted or dismissed, reload with init, or finish with RESULT_OK.
 */
package com.valnonix.mobilebankingkit.ui.cards.replacecard.confirm

import features.AccountModel
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.valnonix.mobilebankingkit.R
import com.valnonix.mobilebankingkit.model.cards.Card
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.authenticatedwebview.bottomEntryOverlay.BottomEntryAuthWebViewActivity
import com.valnonix.mobilebankingkit.ui.cards.replacecard.receipt.ReplaceCardReceiptActivity
import com.valnonix.mobilebankingkit.ui.webview.InformationActivity
import app.data.FeatureToggles
import app.ui.binding.LabelFormBinding
import app.auth.ErrorResponse
import app.configchange.AuthWebViewHelper
import replacecard.confirm.ReplaceCardConfirmContract
import replacecard.confirm.ReplaceCardConfirmPresenter
import replacecard.confirm.ReplaceCardConfirmView
import app.util.ViewInsets
import app.util.htmlToSpannable

class ReplaceCardConfirmActivity : BaseActivity(), ReplaceCardConfirmView {
    private lateinit var viewBinding: LabelFormBinding
    private lateinit var presenter: ReplaceCardConfirmContract
    private lateinit var acceptTermsResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var updateAddressResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var cardReplaceResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var originCard: Card

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = LabelFormBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setAutoLogoutAllowed(true)

        setSupportActionBar(viewBinding.headerBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        ViewInsets.setBottomSystemBarPadding(viewBinding.summaryContainer)

        // Launchers have to be registered while the activity is being created, before it reaches
        // STARTED; registering them ahead of the card check means they exist even on the path that
        // finishes early.
        acceptTermsResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleAuthResult(REQUEST_TERMS_CONDITIONS, result)
        }

        cardReplaceResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleAuthResult(REQUEST_CARD_REPLACE, result)
        }

        updateAddressResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleAuthResult(REQUEST_UPDATE_ADDRESS, result)
        }

        // From API 33 on, the typed getParcelableExtra is used; older releases use the deprecated
        // untyped call with a safe cast, so an extra of the wrong type becomes null instead of
        // throwing.
        val card = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("card", Card::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("card") as? Card
        }

        // Without a card there is nothing to confirm, so the screen closes at once; the early
        // return leaves presenter, originCard and the click listeners unset.
        if (card != null) {
            originCard = card
        } else {
            finish()
            return
        }

        // The presenter receives this view, the activity's coroutine context, the card and the
        // crypto and document services; init runs right after construction and runs again whenever
        // the address screen returns.
        presenter = ReplaceCardConfirmPresenter(
            this,
            coroutineContext,
            originCard,
            ServiceLocator.getCryptoService(),
            ServiceLocator.getDocumentService(),
            FeatureToggles.getInstance()
        )

        presenter.init()

        // The confirm button does not replace the card directly; it starts the terms step, and the
        // replacement only follows once the terms result comes back OK.
        viewBinding.confirmButton.setOnClickListener {
            presenter.onTermsConditionsClicked()
        }

        // Tapping the edit icon on the card number label opens the address update through the presenter.
        viewBinding.amountLabel.setOnEditClickListener {
            presenter.onCancel()
        }

        // The disclaimer resource is formatted with the two link labels and their URLs and
        // converted from HTML to spannable text; LinkMovementMethod is what makes those links
        // respond to taps.
        viewBinding.messageText.text = getString(
            R.string.replace_card_disclaimer,
            getString(R.string.terms_conditions),
            getString(R.string.url_terms_replace_card),
            getString(R.string.privacy_policy),
            getString(R.string.url_privacy_policy)
        ).htmlToSpannable()
        viewBinding.messageText.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun setInteractive(visible: Boolean) {
        ViewInsets.setVisible(viewBinding.scrollView, visible)
    }

    override fun setLoading(visible: Boolean) {
        ViewInsets.setVisible(viewBinding.loadingOverlay, visible)
    }

    override fun showCardType(cardNumber: String?) {
        viewBinding.amountLabel.setValue(cardNumber)
    }

    override fun showAddress(accountName: String?) {
        viewBinding.feeLabel.setValue(accountName)
    }

    override fun setConfirmEnabled(enabled: Boolean) {
        viewBinding.confirmButton.isEnabled = enabled
    }

    /**
     * This only hides the edit icon on amountLabel and opens nothing, unlike openTerms.
     */
    override fun showTerms() {
        viewBinding.amountLabel.hideEditIcon()
    }

    /**
     * Loads the terms page bundled in the app's assets; the result of that screen drives the
     * REQUEST_TERMS_CONDITIONS branch of handleAuthResult.
     */
    override fun openTerms() {
        val intent = Intent(this, InformationActivity::class.java).apply {
            putExtra("Mandatory", true)
            putExtra("Title", getString(R.string.title_terms_card_replacement_screen))
            putExtra("URL", "file:///android_asset/terms_replace_card.html")
            putExtra("LocalTerms", true)
        }
        launchWithResult(intent, acceptTermsResultLauncher)
    }

    /**
     * Forwards the card given by the presenter to the receipt screen; whatever that screen
     * returns, this activity then finishes with RESULT_OK.
     */
    override fun onCardReplaced(cardStatus: Card) {
        val intent = Intent(this, ReplaceCardReceiptActivity::class.java).apply {
            putExtra("card", cardStatus)
        }
        launchWithResult(intent, cardReplaceResultLauncher)
    }

    /**
     * The URL and title come from the string resources of AccountModel.UPDATE_ADDRESS, and
     * navigateWithGuard with an AuthWebViewHelper starts the web view instead of launchWithResult.
     */
    override fun openUpdateAddress() {
        val intent = Intent(this, BottomEntryAuthWebViewActivity::class.java).apply {
            val model = AccountModel.UPDATE_ADDRESS
            putExtra("auth_webview_url", getString(model.urlRes))
            putExtra("auth_webview_title", getString(model.titleRes))
        }
        navigateWithGuard(intent, updateAddressResultLauncher,
            AuthWebViewHelper.create(this))
    }

    override fun showError(throwable: Throwable) {
        val error = ErrorResponse.fromThrowable(throwable)
        Toast.makeText(this, error.getLocalizedMessage(), Toast.LENGTH_LONG).show()
    }

    /**
     * Only RESULT_OK from the terms screen counts as acceptance; cancel or back makes the
     * presenter drop its loading state. The card-replace branch ignores the result code, and super
     * runs after the local handling for every code, including unknown ones.
     */
    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        when (requestCode) {
            REQUEST_TERMS_CONDITIONS -> {
                if (result.resultCode == RESULT_OK) {
                    presenter.termsConditionsAccepted()
                } else {
                    presenter.onDismissLoading()
                }
            }

            REQUEST_CARD_REPLACE -> {
                setResult(RESULT_OK)
                finish()
            }

            REQUEST_UPDATE_ADDRESS -> {
                presenter.init()
            }
        }

        super.handleAuthResult(requestCode, result)
    }

    override fun getScreenName(): String = getString(R.string.measurement_cards_replace_confirm_screen_name)

    companion object {
        // These codes only tag which launcher fired inside this class; they are never handed to
        // the system.
        private const val REQUEST_TERMS_CONDITIONS = 1341
        private const val REQUEST_CARD_REPLACE = 1987
        private const val REQUEST_UPDATE_ADDRESS = 1988
    }
}
