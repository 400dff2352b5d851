/*
 * Drives a credential-registration screen. On start it loads the user's credentials and shows the
 * first one as the device to replace; the user then either replaces it or registers as new.
 * Replacing fetches the credentials again, deregisters a single credential through
 * DeregisterMapper, clears the vault credentials and finishes, while registering as new finishes
 * straight away. Both paths end in completeRegistration, which clears the OTP requirement and then
 * closes with an OK result.
 */
package ui.vip

import analytics.AnalyticsTracker
import app.util.parseDate
import com.valnonix.mobilebankingkit.api.request.vip.DeregisterCredentialRequest
import com.valnonix.mobilebankingkit.model.vip.VipCredential
import com.valnonix.mobilebankingkit.service.DeviceService2
import com.valnonix.mobilebankingkit.service.UserService
import com.valnonix.mobilebankingkit.service.VipCredentialManager
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import app.logging.Logger2
import app.auth.ErrorResponse
import java.text.SimpleDateFormat
import java.util.Locale

class SymantecRegistrationPresenter(
    val view: VipConfirmationView,
    val symantecService: VipCredentialManager,
    private val userService: UserService,
    private val deviceService: DeviceService2,
    private val analyticsManager: AnalyticsTracker
) : VipConfirmationPresenter {

    override fun onCreate() {

        view.setLoadingVisible(true)

        // doFinally hides the loading indicator whether the fetch succeeds or fails. An empty list
        // shows nothing, and errors are only logged.
        symantecService
            .fetchUserCredentials()
            .doFinally { hideLoadingIndicator() }
            .subscribe(Consumer { credentials ->
                val credential = credentials.firstOrNull()

                credential?.let {
                    // The last authentication time is shown as weekday, day, short month and year
                    // in English. It falls back to "Not Available" when the time is missing or
                    // parseDate gives null.
                    val dateStr = it.lastAuthnTime?.let { expDate ->
                        val parsedDate = expDate.parseDate()
                        parsedDate?.let { date ->
                            SimpleDateFormat("EEE d MMM, yyyy", Locale.ENGLISH).format(date)
                        }
                    } ?: "Not Available"

                    view.showDeviceToReplace(it.credentialFriendlyName ?: "", dateStr)
                }

            }, LogErrorConsumer)
    }

    private fun hideLoadingIndicator() {
        view.setLoadingVisible(false)
    }

    override fun onReplaceDeviceSelected() {
        analyticsManager.trackEvent("Symantec Registration", "replace device", "option selected")

        // The first lambda starts the replace flow; the second does nothing.
        view.showReplaceDialog(
            { replaceDeviceFlow() },
            { noop() }
        )
    }

    private fun replaceDeviceFlow() {
        analyticsManager.trackEvent("Symantec Registration", "replace device", "confirm")

        view.setLoadingVisible(true)

        // The credentials are fetched afresh. On success the registration completes, on failure
        // the error is logged and shown as a toast, and loading is hidden either way.
        symantecService
            .fetchUserCredentials()
            .flatMapCompletable(DeregisterMapper(this))
            .doFinally { hideLoadingAfterReplace() }
            .subscribe(::onReplaceDeviceCompleted, RegisterErrorConsumer(this))
    }

    private fun hideLoadingAfterReplace() {
        view.setLoadingVisible(false)
    }

    private fun onReplaceDeviceCompleted() {
        completeRegistration()
    }

    private fun noop() {
    }

    override fun onRegisterAsNewSelected() {
        analyticsManager.trackEvent("Symantec Registration", "register as new", "option selected")

        view.setLoadingVisible(true)
        completeRegistration()
    }

    private fun completeRegistration() {
        deviceService.setRequiresOtp(false)
        view.finishWithResultOk()
    }

    private class DeregisterMapper(private val presenter: SymantecRegistrationPresenter) :
        Function<List<VipCredential>, CompletableSource> {

        private fun unregisterDevice() {
            presenter.symantecService.clearVaultCredentials()
        }

        /**
         * Exactly one credential is deregistered by its id and type, and the vault is cleared only
         * after that call completes. With no credentials or several, nothing is deregistered and
         * the chain completes at once.
         */
        override fun apply(credentials: List<VipCredential>): CompletableSource =
            if (credentials.size == 1) {
                credentials[0].let { credential ->

                    presenter.symantecService
                        .deregisterCredential(
                            DeregisterCredentialRequest(
                                credential.credentialId,
                                credential.credentialType
                            )
                        )
                        .doOnComplete { unregisterDevice() }
                }
            } else {
                Completable.complete()
            }
    }

    private object LogErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Logger2.logError(t)
        }
    }

    /**
     * Handles a failed replace by logging the error and then showing the user the message that
     * ErrorResponse builds from it.
     */
    private class RegisterErrorConsumer(private val presenter: SymantecRegistrationPresenter) :
        Consumer<Throwable> {

        override fun accept(error: Throwable) {
            onRegistrationError(error)
        }

        private fun onRegistrationError(error: Throwable) {
            Logger2.logError(error)
            val err = ErrorResponse.fromThrowable(error)
            presenter.view.showToast(err.message)
        }
    }
}
