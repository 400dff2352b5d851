/*
 * Shows a Compose receipt after a card is activated, built from the Card in the launching intent
 * and the view model's UI state. The screen's callbacks ask the view model to fetch card controls
 * or reset its state, open CardControlsActivity for a given card, or close with RESULT_OK. The
 * controls screen's result returns through the launcher to handleAuthResult, which also closes
 * this screen with RESULT_OK.
 */
package com.valnonix.mobilebankingkit.ui.cards.activation.receipt

import cards.activation.receipt.ActivationReceiptViewModel
import cards.activation.receipt.ActivationReceiptScreen
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valnonix.mobilebankingkit.model.cards.Card
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.cards.controls.CardControlsActivity
import app.resources.ResourceIds

class ActivationReceiptActivity : BaseActivity() {

    private val viewModel: ActivationReceiptViewModel by viewModels()
    override fun getScreenName(): String = getString(ResourceIds.activationReceiptScreenName)

    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAutoLogoutAllowed(true)
        // Result launchers must be registered before the activity is started. Any result from the
        // controls screen is passed on with this fixed request code, whatever its outcome.
        resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                // request code reported for the card controls result
                handleAuthResult(1985, result)
            }

        // A missing or non-Card extra finishes the screen before the view model or content are set
        // up.
        val card = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("card", Card::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("card") as? Card
        })
            ?: return run {
                finish()
            }

        // The card reaches the view model before the content starts collecting state.
        viewModel.onCardLoaded(card)

        setContent {
            // State is collected only while the activity is at least started.
            val uiState by viewModel.observeUiState().collectAsStateWithLifecycle()
            ActivationReceiptScreen(
                uiState = uiState,
                title = title.toString(),
                heading = stringResource(ResourceIds.activationReceiptTitle),
                body = stringResource(ResourceIds.activationReceiptBackText),
                footer = stringResource(ResourceIds.activationReceiptLinkText),
                onActionButtonClick = { viewModel.fetchCardControls() },
                onBackToCardCallback = { card -> navigateToControls(card) },
                onBackClick = { finishWithResult() },
                onRetryClick = { viewModel.resetUiState() }
            )
        }
    }

    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        // This sets the result and calls finish before the base handling runs.
        setResult(RESULT_OK)
        finish()
        super.handleAuthResult(requestCode, result)
    }

    private fun navigateToControls(card: Card) {
        this.launchWithResult(
            Intent(this, CardControlsActivity::class.java).apply {
                putExtra("card", card)
            },
            resultLauncher
        )
    }

    private fun finishWithResult() {
        setResult(RESULT_OK)
        finish()
    }

    override fun closeScreen() {
        setResult(RESULT_OK)
        finish()
    }
}
