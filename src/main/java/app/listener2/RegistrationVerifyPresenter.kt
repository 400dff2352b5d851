/*
 * Drives a registration verification step by reacting to lifecycle callbacks and pushing state to
 * a SettingsListener view. Codes go to ResendPushService for validation, and session data is
 * cleared through UserService. The single subscription field holds the validation request:
 * showError disposes it, and onStop checks it before cancelling. onCreate configures the view from
 * FeatureToggles and the session's registration type. onMessage auto-submits when SMS is enabled,
 * and onResume requests a fresh challenge.
 */
package app.listener2

import analytics.AnalyticsTracker
import app.auth.ErrorResponse
import app.data.FeatureToggles
import authentication.RegistrationType
import com.valnonix.mobilebankingkit.service.ResendPushService
import com.valnonix.mobilebankingkit.service.UserService
import app.util.hasDetailsId
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class RegistrationVerifyPresenter(private val view: SettingsListener,
                                         private val configProvider: FeatureToggles,
                                         private val analyticsManager: AnalyticsTracker,
                                         private val secondFactorService: ResendPushService,
                                         private val userService: UserService) :
    LifecycleListener {
    /**
     * This is null until the first validation starts. It is replaced on each send without
     * disposing the previous request.
     */
    private var subscription: Disposable? = null

    /**
     * Order matters here. The request is disposed first and the message shown next. Only then are
     * submit and visibility restored, and that happens even after the session was cleared and
     * onBack ran.
     */
    private fun showError(th: Throwable) {
        subscription?.dispose()
        val errorResponse = ErrorResponse.fromThrowable(th)
        view!!.onInfo(errorResponse.getLocalizedMessage())
        // The error code is compared case-insensitively by prefix, so "f00026..." also clears all
        // session data and leaves the screen.
        if (errorResponse!!.code.startsWith("F00026", ignoreCase = true)) {
            userService!!.clearSessionData(true)
            view!!.onBack()
        }
        view!!.setSubmitEnabled(true)
        view!!.setHidden(false)
    }

    private fun sendVerificationCode() {
        val identifier = view!!.getIdentifier().trim()
        // Whitespace-only input trims to empty, so it is reported as an empty code and no request
        // is made.
        if (identifier.isEmpty()) {
            view!!.onEmptyCode()
            return
        }
        // Input, submit and the view are disabled before the request, so a second submit cannot
        // start while one is pending.
        view!!.setCodeInputEnabled(false)
        view!!.setSubmitEnabled(false)
        view!!.setHidden(true)
        subscription =
            secondFactorService!!.validateRegistrationCode(identifier)
                .subscribe({
                    userService!!.clearSessionCredentials()
                    view!!.onVerified()
                }, object : Consumer<Throwable> {
                    override fun accept(it: Throwable) {
                        // Code input is re-enabled here because showError restores only submit and
                        // visibility.
                        view!!.setCodeInputEnabled(true)
                        this@RegistrationVerifyPresenter.showError(it)
                    }
                })
    }

    override fun onMessage(code: String) {
        // Only a code of exactly six characters enables submit. For example, "12345" or "1234567"
        // disables it. With SMS enabled, a six-character code is also sent at once.
        if (code.length == 6) {
            view!!.setSubmitEnabled(true)
            if (configProvider!!.isSmsEnabled()) {
                sendVerificationCode()
                return
            }
            return
        }
        view!!.setSubmitEnabled(false)
    }

    override fun onStart() {
        sendVerificationCode()
    }

    override fun onStop() {
        // Cancelling is ignored while a verification request is still running
        val disposable = subscription
        // The check reduces to a pending, undisposed subscription. A null or disposed one falls
        // through to the cancel path.
        if (disposable != null && (disposable == null || !disposable.isDisposed())) {
            return
        }
        AnalyticsTracker.instance.trackEvent("Registration", "Cancelled", null)
        // Session data is cleared with a flag that is true only when VIP is disabled.
        userService!!.clearSessionData(!configProvider!!.isVipEnabled())
        view!!.onBack()
    }

    override fun onPause() {
        view!!.onSecondaryAction()
    }

    override fun onResume() {
        analyticsManager!!.trackEvent("Registration", "New SMS", null)
        view!!.setHidden(true)
        // The view is hidden for the request, and doFinally unhides it on both success and error.
        secondFactorService!!.requestRegistrationChallenge()
            .doFinally({ view!!.setHidden(false) })
            .subscribe({ view!!.onNewSmsSent() }, object : Consumer<Throwable> {
                override fun accept(it: Throwable) {
                    val errorResponse = ErrorResponse.fromThrowable(it)
                    view!!.onInfo(errorResponse.getLocalizedMessage())
                }
            })
    }

    override fun onCreate() {
        view!!.setExtraOptionVisible(configProvider!!.isExtraOptionEnabled())
        if (configProvider!!.isSmsEnabled()) {
            view!!.setSubmitVisible(false)
        }
        val session = userService!!.getSession()
        if (session != null) {
            when (session.registrationType) {
                // A null or NONE registration type leaves the view as configured above.
                null, RegistrationType.NONE -> {
                }
                RegistrationType.SMS -> {
                    view!!.showSmsChallenge()
                    // The warning shows for both false and null, since only an explicit true
                    // suppresses it.
                    if (session.smsSentSuccessfully != true) {
                        view!!.onInfo("An SMS security code challenge is required, but we are not able to send you an SMS. Please contact us.")
                    }
                }
                RegistrationType.VIP -> {
                    // For VIP, onViewChanged runs even after onDismiss when a details id exists.
                    // With VIP disabled, onMenu and onRemove run instead.
                    if (configProvider!!.isVipEnabled()) {
                        if (session.hasDetailsId()) {
                            view!!.onDismiss()
                        }
                        view!!.onViewChanged()
                        return
                    }
                    view!!.onMenu()
                    view!!.onRemove()
                    return
                }
                RegistrationType.OTP -> {
                    view!!.onKill()
                    return
                }
            }
        }
    }

    companion object
}
