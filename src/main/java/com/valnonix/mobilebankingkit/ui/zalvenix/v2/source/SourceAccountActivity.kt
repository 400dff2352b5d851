/*
 * Shows the user's source accounts for the Round Ups v2 flow and routes to the onboarding,
 * destination or details screen, depending on which callback the Compose screen fires. The view
 * model supplies the UI state, which onCreate collects with lifecycle awareness and passes to
 * SourceAccountScreen along with the navigation callbacks. A Compose state flag, reread from the
 * current intent on every resume, tells the screen whether setup was requested. onNewIntent stores
 * the new intent first, so a relaunch of an existing instance carries its new extra into that
 * flag.
 */
package com.valnonix.mobilebankingkit.ui.zalvenix.v2.source

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.resources.ResourceIds
import app.zalvenix.source.SourceAccountScreen
import app.zalvenix.source.SourceAccountViewModel
import com.valnonix.mobilebankingkit.model.AmountOption
import com.valnonix.mobilebankingkit.model.information.HelpInformation
import com.valnonix.mobilebankingkit.model.zalvenix.ZalveNix
import com.valnonix.mobilebankingkit.model.zalvenix.ZalveNixV2SourceAccount
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.zalvenix.v2.destination.DestinationAccountActivity
import com.valnonix.mobilebankingkit.ui.zalvenix.v2.onboarding.OnboardingActivity
import com.valnonix.mobilebankingkit.ui.zalvenix.v2.settings.DetailsActivity

/**
 * Round Ups v2 landing screen which shows the user's accounts via [SourceAccountScreen].
 */
class SourceAccountActivity : BaseActivity() {

    private val viewModel: SourceAccountViewModel by viewModels()
    /**
     * This is held as Compose state so that assigning it in onResume recomposes the screen with
     * the new isReady value.
     */
    private var startSetupRequested by mutableStateOf(false)

    /**
     * Opens the onboarding screen with a valid key and closes this screen.
     */
    private fun startOnboardingAccepted() {
        val intent = Intent(this, OnboardingActivity::class.java)
        intent.putExtra("is_valid_key", true)
        startActivity(intent)
        // Finishing after the start takes this screen out of the back stack, so going back from
        // onboarding does not return here; the declined path does the same.
        finish()
    }

    /**
     * Opens the onboarding screen without a valid key and closes this screen.
     */
    private fun startOnboardingDeclined() {
        val intent = Intent(this, OnboardingActivity::class.java)
        intent.putExtra("is_valid_key", false)
        startActivity(intent)
        finish()
        //remove from back stack
    }

    /**
     * Opens the destination account screen for the selected source account.
     */
    private fun openDestinationAccount(source: ZalveNixV2SourceAccount) {
        val zalveNixIntent = Intent(this@SourceAccountActivity, DestinationAccountActivity::class.java)
        val zalveNix = ZalveNix(sourceAccount = source)
        zalveNixIntent.putExtra("zalveNix", zalveNix)
        startActivity(zalveNixIntent)
    }

    /**
     * Opens the Round Ups details screen for the account, passing its amount if it has one.
     */
    private fun openDetailsScreen(accountInfo: ZalveNixV2SourceAccount) {
        val zalveNixIntent = Intent(this@SourceAccountActivity, DetailsActivity::class.java)
        // A missing amount stays null; otherwise it is converted, so an amount of 5 becomes
        // AmountOption(5.0).
        val amount = accountInfo.amount?.let { AmountOption(it.toDouble()) }
        val zalveNix = ZalveNix(sourceAccount = accountInfo, amount = amount)
        zalveNixIntent.putExtra("zalveNix", zalveNix)
        startActivity(zalveNixIntent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        setContent {
            val uiState by viewModel.getUiState().collectAsStateWithLifecycle()

            // onAccountSelected leads to details and onAccountUnselected to the destination
            // choice; both keep this screen on the back stack, unlike the two onboarding paths,
            // which finish it.
            SourceAccountScreen(
                state = uiState,
                isReady = startSetupRequested,
                sourceTitle = title.toString(),
                onNoSavedAccount = { startOnboardingAccepted() },
                onNavToNoValidAccounts = { startOnboardingDeclined() },
                onAccountSelected = { openDetailsScreen(it) },
                onAccountUnselected = { openDestinationAccount(it) },
                onError = { handleError(it) }
            )
        }

        // Registers the view model as an observer of this activity's lifecycle, so it receives the
        // activity's lifecycle events.
        lifecycle.addObserver(viewModel)
    }

    /**
     * Records a failed account load for analytics; the screen itself shows the no-accounts text.
     */
    private fun handleError(throwable: Throwable) {
        // Only the exception's simple class name is sent, for example "IOException", not its
        // message.
        onEvent("round_ups_accounts_error", throwable.javaClass.simpleName, null)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent matters because onResume, which runs after onNewIntent,
        // reads start_setup_key from intent.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // This defaults to false when the extra is absent and is reread on every resume, not only
        // on create.
        startSetupRequested = intent.getBooleanExtra("start_setup_key", false)
    }

    override fun getHelpInformation(): HelpInformation {
        return HelpInformation(
            ResourceIds.zalveNixHelpTitle,
            ResourceIds.zalveNixHelpMessage
        )
    }

    override fun getScreenName(): String = getString(ResourceIds.zalveNixTitle)

    companion object
}
