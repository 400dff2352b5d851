/*
 * Lets the user enter a new limit for the card passed in the intent and confirm it, with
 * CardLimitPresenter deciding each step and calling back into this activity through CardLimitView.
 * Each typed amount is sent to the presenter along with the card's current limit. The presenter
 * reports the chosen amount through setCurrentLimit, flags out-of-range input through
 * setRangeInvalid and asks for the confirmation dialog through dismissDialog. Confirming sends the
 * card and the stored amount back to the presenter, and showSuccess opens
 * CardLimitSuccessActivity, whose OK result makes this screen finish with OK too.
 */
package com.valnonix.mobilebankingkit.ui.cards.limits

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.mirelix.CardLimitActions
import app.mirelix.CardLimitPresenter
import app.mirelix.CardLimitView
import com.valnonix.mobilebankingkit.model.cards.Card
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import app.ui.binding.AsterInputBinding
import app.auth.ErrorResponse
import res.R
import app.util.DialogUtils
import app.util.bindAmountInput
import app.util.formatCurrency
import app.util.setBottomSystemBarPadding
import app.util.setVisible

class CardLimitActivity : BaseActivity(),
  CardLimitView {

  private lateinit var binding: AsterInputBinding
  private lateinit var presenter: CardLimitActions
  private lateinit var card: Card
  /**
   * Amount last reported by the presenter. It stays 0.0 until setCurrentLimit is called, and it is
   * what both the confirmation dialog and the success screen show.
   */
  private var requestedLimit: Double = 0.0

  private lateinit var resultLauncher: ActivityResultLauncher<Intent>

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = AsterInputBinding.inflate(layoutInflater)
    setContentView(binding.root)

    setSupportActionBar(binding.toolbar.toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    setAutoLogoutAllowed(true)
    binding.form.setBottomSystemBarPadding()

    // Registered in onCreate because AndroidX requires result launchers to be registered before
    // the activity is started.
    resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
      // 1510: request code of the success screen
      handleAuthResult(1510, it)
    }

    presenter = CardLimitPresenter(
        view = this,
        coroutineContext = coroutineContext,
        cardService = ServiceLocator.getCryptoService()
    )

    // From API 33 the typed overload is used; older versions cast instead, so an extra that is
    // missing or not a Card yields null.
    val parcelableCard = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      intent.getParcelableExtra("card", Card::class.java)
    } else {
      intent.getParcelableExtra<Parcelable>("card") as? Card
    }
    // Without a card the activity finishes and leaves onCreate, so the lateinit card is never read
    // by the calls below.
    parcelableCard?.let {
      card = it
    } ?: return finish()

    presenter.showCardLimit(card)
    binding.input.bindAmountInput {
      // A card with no limit is checked against 0.0.
      presenter.updateLimitRange(it, card.cardLimit ?: 0.0)
    }

    binding.submitButton.setOnClickListener {
      presenter.onDialogDismissed()
    }
  }

  override fun getScreenName(): String {
    return getString(R.string.cl_title)
  }

  override fun setLimitText(cardLimitText: String?) {
    binding.label.text = cardLimitText?.let {
      getString(
          R.string.cl_card_limit,
          it
      )
    } ?: ""
  }

  override fun setSliderEnabled(isEnabled: Boolean) {
    binding.submitButton.isEnabled = isEnabled
  }

  override fun setRangeInvalid(showError: Boolean) {
    val errorText = if (showError) {
      getString(
          R.string.cl_card_limit_error_must_be_under,
          formatCurrency(card.cardLimit ?: 0.0)
      )
    } else {
      null
    }
    binding.input.setError(errorText)
  }

  override fun showException(throwable: Throwable) {
    Toast.makeText(
        this,
        ErrorResponse.fromThrowable(throwable).getLocalizedMessage(),
        Toast.LENGTH_SHORT
                  ).show()
  }

  override fun showError() {
    Toast.makeText(
        this,
        getString(R.string.cl_error_dialog_title),
        Toast.LENGTH_SHORT
                  ).show()
  }

  override fun dismissDialog() {
    // If DialogUtils.builder returns null, the safe-call chain skips every step and no dialog is
    // shown.
    DialogUtils.builder(this)
        ?.setMessage(
            getString(
                R.string.cl_card_limit_confirm_warning,
                formatCurrency(requestedLimit)
            )
        )
        ?.setPositiveButton(R.string.cl_confirm_button) { _, _ ->
          presenter.confirmDialogOptionClicked(card, requestedLimit)
        }
        ?.setNegativeButton(R.string.cl_cancel_button, null)
        ?.show()
  }

  override fun setCurrentLimit(requestedLimit: Double) {
    this.requestedLimit = requestedLimit
  }

  override fun showSuccess() {
    // These extra keys must match the ones CardLimitSuccessActivity reads.
    val intent = Intent(this, CardLimitSuccessActivity::class.java).apply {
      putExtra("card", card)
      putExtra("requestedLimit", requestedLimit)
    }
    launchWithResult(intent, resultLauncher)
  }

  override fun setLoading(isLoading: Boolean) {
    binding.loadingOverlay.setVisible(isLoading)
    // setSliderEnabled writes the same button state, so whichever of the two is called last
    // decides it.
    binding.submitButton.isEnabled = !isLoading
  }

  override fun handleAuthResult(
    requestCode: Int,
    activityResult: ActivityResult
  ) {
    // Only an OK result for the success screen's request code ends this screen with OK; every
    // result is still passed on to the base class.
    if (activityResult.resultCode == RESULT_OK &&
        requestCode == 1510
    ) {
      setResult(RESULT_OK)
      finish()
    }
    super.handleAuthResult(requestCode, activityResult)
  }


}
