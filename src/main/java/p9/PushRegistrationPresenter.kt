/*
 * Drives the push registration screen: it shows the session's push credential names, can ask the
 * server to resend push requests, and polls the session's push transaction until it is approved,
 * denied, expired or cancelled. Both onCreate and a successful resend lead to pollAuthentication,
 * which reads the transaction ID from the session, so the resend stores the new registration
 * before polling. Subscriptions are held in one CompositeDisposable, which onDestroy clears after
 * stopping the poller.
 */
package p9

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import timber.log.Timber
import app.auth.ErrorResponse
import authentication.PushRegistration
import com.valnonix.mobilebankingkit.model.vip.VipCredential
import com.valnonix.mobilebankingkit.service.DeviceService2
import com.valnonix.mobilebankingkit.service.ResendPushService
import com.valnonix.mobilebankingkit.service.UserService
import com.valnonix.mobilebankingkit.service.VipCredentialManager

class PushRegistrationPresenter(
  private val view: VipAuthView,
  private val userService: UserService,
  private val deviceService: DeviceService2,
  private val secondFactorService: ResendPushService,
  private val pushAuthenticationPoller: PushAuthenticationPoller,
  private val symantecService: VipCredentialManager
) : VipAuthPresenter {

  private val disposables = CompositeDisposable()

  override fun onCreate() {
    // With no session or no push registration, nothing is shown and no polling starts.
    val credentialNames = userService.getSession()?.pushRegistration?.credentialNames
    if (credentialNames != null) {
      view.showCredentials(
          ArrayList(
              credentialNames
          )
      )
      pollAuthentication()
    }
  }

  override fun onDestroy() {
    pushAuthenticationPoller.stop()
    disposables.clear()
  }

  override fun registerForPush() {
    disposables.add(secondFactorService.resendPushOnDeviceRegistration()
        .subscribe(
            Consumer { pushRegistrationResponse ->
              userService.setPushRegistration(
                  PushRegistration(
                      pushRegistrationResponse.transactionId,
                      pushRegistrationResponse.pushCredentialNames
                  )
              )
              view.showAvailableMessage()
              view.showToast("Push authentication requests have been sent")
              pollAuthentication()
            },
            Consumer { throwable ->
              val error = ErrorResponse.fromThrowable(throwable)
              view.showToast(error.getLocalizedMessage())
            }
        ))
  }

  private class CredentialsLoadedHandler(
    private val presenter: PushRegistrationPresenter
  ) : Consumer<List<VipCredential>> {
    /**
     * An empty credential list cancels back. Otherwise session credentials are cleared and the
     * user is sent home, and with exactly one credential the device is marked as requiring an OTP,
     * so a list of two leaves that setting unchanged.
     */
    override fun accept(credentials: List<VipCredential>) {
      if (credentials.isEmpty()) {
        presenter.view.onCancel()
      } else {
        presenter.view.showToast("Your access to register has been approved.")

        if (credentials.size == 1) {
          presenter.deviceService.setRequiresOtp(true)
        }

        presenter.userService.clearSessionCredentials()
        presenter.view.onRetry()
      }
    }
  }

  private class PushErrorHandler(private val presenter: PushRegistrationPresenter) :
    Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
      presenter.view.onCancel()
      Timber.e(throwable)
    }
  }

  /**
   * The four lambdas are the accepted, declined, timeout and cancelled callbacks. On acceptance
   * the user's credentials are fetched and handled by CredentialsLoadedHandler, and any fetch
   * error cancels back.
   */
  private fun pollAuthentication() {
    val transactionId = userService.getSession()?.pushRegistration?.factor2PushTransactionId
    if (transactionId != null) {
      disposables.add(pushAuthenticationPoller.startPolling(
          transactionId,
          { symantecService.fetchUserCredentials()
              .subscribe(CredentialsLoadedHandler(this), PushErrorHandler(this)) },
          {
            view.showToast("You access to register has been denied.")
            view.onCancel()
          },
          {
            // Expires
            view.showAuthExpired()
          },
          { view.showAuthCancelled() }))
    }
  }
}
