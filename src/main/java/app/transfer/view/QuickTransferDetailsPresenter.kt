/*
 * Loads a quick transfer's details from the service, keeps them as a QuickTransfer and pushes the
 * field state to the view; the delete, edit and intent actions then work from that stored
 * transfer. Both async flows show the loading overlay, launch on the injected context, and hide
 * the overlay on the main dispatcher in a finally block. navigateToEdit and openWithIntent read
 * the lateinit field, so they need a load that has received a non-empty list first.
 */
package app.transfer.view

import kotlinx.coroutines.Dispatchers
import android.content.Intent
import app.data.FeatureToggles
import com.valnonix.mobilebankingkit.model.AmountOption
import com.valnonix.mobilebankingkit.model.quicktransfer.QuickTransfer
import com.valnonix.mobilebankingkit.service.QuickTransferService
import com.valnonix.mobilebankingkit.service.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

internal class QuickTransferDetailsPresenter(
    private val view: QuickTransferView2,
    private val coroutineContext: CoroutineContext,
    private val quickTransferService: QuickTransferService,
    private val configProvider: FeatureToggles
) {

    /**
     * After a successful delete the view shows a confirmation.
     */
    fun deleteQuickTransfer() {
        deleteQuickTransferThen {
            view.showConfirmation()
        }
    }

    /**
     * Runs the same delete, but after success it clears the inputs instead of confirming.
     */
    fun deleteQuickTransferOnError() {
        deleteQuickTransferThen {
            view.clearInputs()
        }
    }

    /**
     * The action runs only if the delete and any toggle-driven resets finish without throwing; any
     * exception goes to showError and skips the action.
     */
    private fun deleteQuickTransferThen(action: () -> Unit) {
        view.setLoadingOverlayVisible(true)
        CoroutineScope(coroutineContext).launch {
            try {
                quickTransferService.deleteQuickTransfer()
                if (configProvider.isQuickTransferOnNonAuthEnabled()) {
                    // Reset the stored non-auth quick transfer setup state
                    ServiceLocator.createTimeProvider().putBoolean(
                        "qtOnNonAuthAvailable",
                        false
                    )
                    ServiceLocator.createTimeProvider().putInt(
                        "qtSetupOnNonAUthViewCount",
                        0
                    )
                }
                // This runs on coroutineContext, which may not be the main thread, unlike the
                // overlay hide below.
                action()
            } catch (e: Exception) {
                view.showError(e)
            } finally {
                // Switching to Main lets the overlay update run on the UI thread whatever
                // coroutineContext is, and finally also runs it after errors.
                withContext(Dispatchers.Main) {
                    view.setLoadingOverlayVisible(false)
                }
            }
        }
    }

    fun navigateToEdit() {
        view.showQuickTransferDetails(quickTransfer)
    }

    fun openWithIntent(intent: Intent) {
        // Throws if quickTransfer was never set by loadQuickTransfer.
        intent.putExtra("quickTransfer", quickTransfer)
        view.launchIntent(intent)
    }

    fun loadQuickTransfer() {
        view.setLoadingOverlayVisible(true)
        CoroutineScope(coroutineContext).launch {
            try {
                // Each emitted list is handled in turn, so a later emission rebuilds quickTransfer
                // from its first element.
                quickTransferService.getFullDetails().collect(
                    onDetailsLoaded@ { fullDetailList ->
                        if (fullDetailList.isEmpty()) {
                            // With an empty list the screen closes and quickTransfer keeps its
                            // earlier value, or stays unset on a first emission.
                            view.goBack()
                            return@onDetailsLoaded
                        } else {
                            val fullDetail = fullDetailList.first()
                            quickTransfer = QuickTransfer(
                                fullDetail.fromAccount,
                                fullDetail.toAccount,
                                AmountOption(fullDetail.amount)
                            )
                            quickTransfer.amount?.let { amount ->
                                view.showTransferFee(amount.amount)
                            }
                            view.validateTransferSource(
                                quickTransfer.sourceAccount,
                                configProvider
                            )
                            // Example: with a source but no destination, the recipient is visible,
                            // refreshing is off and the amount field is disabled, while submit is
                            // still enabled.
                            view.setRecipientVisible(quickTransfer.sourceAccount != null)
                            view.loadAccountDetails(
                                quickTransfer.destinationAccount,
                                configProvider
                            )
                            view.setRefreshing(quickTransfer.destinationAccount != null)
                            view.setAmountFieldEnabled(
                                quickTransfer.sourceAccount != null &&
                                        quickTransfer.destinationAccount != null
                            )
                            view.setSubmitEnabled(true)
                        }
                    }
                )
            } catch (e: Exception) {
                // Submit is disabled before the error is shown, because quickTransfer may be
                // missing or stale.
                view.setSubmitEnabled(false)
                view.showError(e)
            } finally {
                withContext(Dispatchers.Main) {
                    view.setLoadingOverlayVisible(false)
                }
            }
        }
    }

    /**
     * Set only inside loadQuickTransfer's collector.
     */
    private lateinit var quickTransfer: QuickTransfer
}
