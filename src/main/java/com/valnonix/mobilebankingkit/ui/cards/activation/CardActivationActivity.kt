/*
 * Runs the card activation screen for the Card passed in the launching intent. It hands the card
 * to a CardActivationPresenter and forwards expiry edits and submit taps to it. The presenter
 * calls back through the CardActivationView methods to show the card, toggle the button, field and
 * loading overlay, report errors and open the receipt screen. An authentication result closes the
 * screen with RESULT_OK.
 */
package com.valnonix.mobilebankingkit.ui.cards.activation

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import androidx.activity.result.ActivityResult
import app.cardactivation.CardActivationPresenter
import app.cardactivation.CardActivationActions
import app.cardactivation.CardActivationView
import com.valnonix.mobilebankingkit.model.cards.Card
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.cards.activation.receipt.ActivationReceiptActivity
import app.data.FeatureToggles
import app.ui.binding.CardEntryBinding
import app.auth.ErrorResponse
import app.util.setBottomInsetPadding
import app.util.setVisible
import inputfilters.ExpiryInputFilter
import app.resources.ResourceIds
import app.ui.widgets.ToastDialog

class CardActivationActivity : BaseActivity(), CardActivationView {

    private lateinit var presenter: CardActivationActions
    private lateinit var viewBinding: CardEntryBinding
    private lateinit var originCard: Card

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = CardEntryBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setAutoLogoutAllowed(true)

        setSupportActionBar(viewBinding.toolbarInclude.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewBinding.root.setBottomInsetPadding()

        // From API 33 the typed lookup is used; older releases read the untyped extra, and the
        // safe cast turns any non-Card value into null.
        val card = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("card", Card::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("card") as? Card
        }
        // A missing or wrong-typed card finishes the screen and returns from onCreate, so no
        // presenter or input listeners are set up.
        originCard = card
            ?: return run {
                finish()
            }

        // start() runs right after construction, before the listeners below can reach the
        // presenter.
        presenter = CardActivationPresenter(
            view = this,
            coroutineContext = this@CardActivationActivity.coroutineContext,
            card = originCard,
            configProvider = FeatureToggles.getInstance(),
            cardService = ServiceLocator.getCryptoService()
        ).also { it.start() }

        // Android applies input filters before text changes, so onExpiryChanged only ever sees
        // text the expiry filter let through.
        viewBinding.maskedEditText.filters = arrayOf<InputFilter>(ExpiryInputFilter())
        viewBinding.maskedEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) = presenter.onExpiryChanged(s.toString())
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
        })
        viewBinding.submitButton.setOnClickListener {
            // Sends the field's current text, not a value remembered from onExpiryChanged.
            presenter.activateButtonClicked(viewBinding.maskedEditText.text.toString())
        }
    }

    override fun getScreenName(): String = getString(ResourceIds.cardActivationScreenName)

    override fun showCard(card: Card) {
        viewBinding.cardView.setCard(card)
    }

    override fun setActivateEnabled(enabled: Boolean) {
        viewBinding.submitButton.setEnabled(enabled)
    }

    override fun setExpiryEnabled(visible: Boolean) {
        viewBinding.maskedEditText.setVisible(visible)
    }

    override fun setLoading(loading: Boolean) {
        viewBinding.loadingOverlay.setVisible(loading)
    }

    override fun showToast(message: String) {
        ToastDialog.show(this, message, ToastDialog.Duration.LONG)
            ?.show()
    }

    override fun showError(message: String) {
        showToast(message)
    }

    override fun showError(throwable: Throwable) {
        // Maps the throwable to an ErrorResponse so the user sees its localized message, not the
        // raw exception.
        showToast(ErrorResponse.fromThrowable(throwable).getLocalizedMessage())
    }

    override fun showActivatedCard(card: Card) {
        // Uses the same "card" key the receipt screen reads, and this activity is not finished
        // here.
        startActivity(Intent(this, ActivationReceiptActivity::class.java).apply {
            putExtra("card", card)
        })
    }

    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        super.handleAuthResult(requestCode, result)

        // Base handling runs first, then the auth result's data goes back to the caller with
        // RESULT_OK before the screen closes.
        setResult(RESULT_OK, result.data)
        finish()
    }
}
