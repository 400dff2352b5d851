/*
 * Shows a confirmation screen for cancelling the card passed in the intent. It also serves as the
 * view that CancelCardPresenter calls back to toggle loading, report errors or the cancellation,
 * and open the success screen. The button tap goes to the presenter, and the dialog's positive
 * button asks it to cancel the card. A RESULT_OK that comes back from the success screen is passed
 * on to this activity's caller.
 */
package com.valnonix.mobilebankingkit.ui.cards.cancel

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.auth.ErrorResponse
import app.ui.binding.LoadingOverlayBinding
import cancelcard.CancelCardPresenter
import cancelcard.CancelCardView
import com.valnonix.mobilebankingkit.model.cards.Card
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import app.resources.ResourceIds
import app.util.DialogUtils
import app.util.htmlToSpannable
import app.util.setBottomSystemBarPadding
import app.util.setVisible

class CancelCardActivity : BaseActivity(), CancelCardView {

    /**
     * Registered in onCreate, because result launchers must be registered before the activity is
     * started; its callback forwards every result to handleAuthResult.
     */
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    private lateinit var binding: LoadingOverlayBinding
    private lateinit var presenter: CancelCardPresenter
    private lateinit var card: Card

    override fun openSuccessScreen() {
        val intent = Intent(this, CancelCardSuccessActivity::class.java)
        // CancelCardSuccessActivity reads this key and uses its own fallback text when the value
        // is missing or blank.
        intent.putExtra("cardName", card.type)
        launchWithResult(intent, resultLauncher)
    }

    override fun showError(throwable: Throwable) {
        Toast.makeText(this, ErrorResponse.fromThrowable(throwable).getLocalizedMessage(), Toast.LENGTH_SHORT).show()
    }

    override fun setLoading(isLoading: Boolean) {
        binding.loadingOverlay.setVisible(isLoading)
        // Disabling the button while the overlay shows keeps the cancel flow from being started
        // again during a request.
        binding.button.isEnabled = !isLoading
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = LoadingOverlayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.footer.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setAutoLogoutAllowed(true)

        val container = binding.container
        container.setBottomSystemBarPadding(container.paddingBottom)

        // The success screen reports back under request code 1500
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleAuthResult(1500, it)
        }

        // On API 33 and later the typed overload is used. Older versions fetch a Parcelable and
        // cast it with as?, so an extra of another type becomes null.
        val cardExtra = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("card", Card::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("card") as? Card
        }
        // Without a card the activity finishes here, before the presenter and the texts are set
        // up.
        card = cardExtra ?: return finish()
        presenter = CancelCardPresenter(
            this,
            coroutineContext,
            ServiceLocator.getCryptoService()
        )

        binding.titleText.text = getString(ResourceIds.cancel_card_title, card.type)
        val htmlSubtitle = getString(ResourceIds.cancel_card_subtitle, card.type)
        binding.subtitleText.text = htmlSubtitle.htmlToSpannable()
        // LinkMovementMethod makes links in the spanned subtitle respond to taps.
        binding.subtitleText.movementMethod = LinkMovementMethod.getInstance()

        binding.button.setOnClickListener {
            presenter.onCancelClicked()
        }
    }

    override fun showConfirmDialog() {
        // If the builder returns null, the safe calls skip the dialog and nothing is cancelled;
        // only the positive button reaches presenter.cancelCard.
        DialogUtils.builder(this)
            ?.setMessage(getString(ResourceIds.cancel_card_confirm_message, card.type))
            ?.setPositiveButton(ResourceIds.cancel_card_confirm_positive) { _, _ ->
                presenter.cancelCard(card)
            }
            ?.setNegativeButton(ResourceIds.cancel_card_confirm_negative, null)
            ?.show()
    }

    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        // Example: the success screen closing with RESULT_OK arrives here as (1500, RESULT_OK), so
        // this activity reports RESULT_OK and finishes; super still runs for every result.
        if (result.resultCode == Activity.RESULT_OK && requestCode == 1500) {
            setResult(Activity.RESULT_OK)
            finish()
        }
        super.handleAuthResult(requestCode, result)
    }

    override fun getScreenName(): String {
        return getString(ResourceIds.cancel_card_screen_name)
    }

    override fun showCancelledMessage() {
        Toast.makeText(this, getString(ResourceIds.card_cancelled_message), Toast.LENGTH_SHORT).show()
    }
}
